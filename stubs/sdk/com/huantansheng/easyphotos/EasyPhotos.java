// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served here): see README.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Stand-in for EasyPhotos, a photo picker: the album it opens lists the device's pictures
 * (MediaStore images); see {@link AlbumBuilder#start(int)}.
 */
public final class EasyPhotos {

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean showCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }
}
