package app.daisy.common.base.utils.picker;

import com.huantansheng.easyphotos.engine.ImageEngine;

import app.session.picture.PictureConfig;

/**
 * The photo picker's settings: its image engine is the app's one.
 */
public final class PickerConfig {

    private PickerConfig() {
    }

    public static ImageEngine defaultConfig() {
        return PictureConfig.getImageEngine();
    }
}
