package com.dalrania.chat.base.utils.pict;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads pictures into image views with Glide.
 */
public final class DaisyImageLoadUtil {

    private DaisyImageLoadUtil() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
