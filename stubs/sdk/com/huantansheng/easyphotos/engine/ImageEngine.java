// Stand-in for EasyPhotos (com.huantansheng.easyphotos, not served here): see README.
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

/** Stand-in for EasyPhotos' ImageEngine: how the picker shows a picture. */
public interface ImageEngine {

    void loadPhoto(Context context, Uri uri, ImageView imageView);
}
