// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served here): see README.
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.Builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Stand-in for EasyPhotos, a photo picker (a device UI): the album it opens is the app's pictures
 * folder, and every picture there is picked; see {@link AlbumBuilder#start(int)}.
 */
public final class EasyPhotos {

    private EasyPhotos() {
    }

    public static AlbumBuilder createAlbum(Activity activity, boolean showCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity);
    }
}
