package com.dalrania.chat.base.utils.pict;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads pictures into image views with Glide.
 */
public final class DaisyImageLoadUtil {

    private DaisyImageLoadUtil() {
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    /** A user's picture, cut to a circle. */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).circleCrop().into(imageView);
    }

    /** A picture with its corners rounded by the radius given in pixels. */
    public static void loadRoundedImage(Context context, String url, ImageView imageView, int radius) {
        Glide.with(context).load(url).transform(new RoundedCorners(Math.max(1, radius))).into(imageView);
    }

    /** Cancels any load still on its way into the view and leaves it empty. */
    public static void clearImage(Context context, ImageView imageView) {
        Glide.with(context).clear(imageView);
    }

    /** A still drawable resource. */
    public static void showImage(Context context, ImageView imageView, int resId) {
        clearImage(context, imageView);
        imageView.setImageResource(resId);
    }

    /** A frame-animation drawable resource, started at once. */
    public static void playAnimation(Context context, ImageView imageView, int resId) {
        showImage(context, imageView, resId);
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) imageView.getDrawable()).start();
        }
    }
}
