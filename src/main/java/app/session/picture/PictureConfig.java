package app.session.picture;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * The photo picker's image engine: pictures are shown with Glide. One instance serves every picker.
 */
public final class PictureConfig implements ImageEngine {

    private static final PictureConfig ENGINE = new PictureConfig();

    private PictureConfig() {
    }

    public static ImageEngine getImageEngine() {
        return ENGINE;
    }

    @Override
    public void loadPhoto(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }
}
