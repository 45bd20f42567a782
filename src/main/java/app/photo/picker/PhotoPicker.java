/*
 * Opens the EasyPhotos album through a builder. createAlbum passes its arguments straight to
 * EasyPhotos.createAlbum and wraps the AlbumBuilder. The engine can come from
 * PickerConfig.defaultConfig.
 */
package app.photo.picker;

import android.app.Activity;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.engine.ImageEngine;

import app.photo.picker.builder.PhotoPickerBuilder;

/**
 * The photo picker (EasyPhotos): createAlbum opens its album for a result.
 */
public final class PhotoPicker {

    private PhotoPicker() {
    }

    public static PhotoPickerBuilder createAlbum(Activity activity, boolean showCamera, boolean useWidth, ImageEngine imageEngine) {
        return new PhotoPickerBuilder(EasyPhotos.createAlbum(activity, showCamera, useWidth, imageEngine));
    }
}
