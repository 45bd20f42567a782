// Stand-in for SVGAPlayer (not served here): an ImageView that plays a movie's frames (drawing
// nothing), for the loops set by code or the layout's loopCount (0 = forever), and reports each
// step, repeat and the end to its callback.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private int loops;
    private SVGACallback callback;
    private SVGAVideoEntity videoItem;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int loopCount = getResources().getIdentifier("loopCount", "attr", context.getPackageName());
        if (attrs != null && loopCount != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{loopCount});
            loops = a.getInt(0, 0);
            a.recycle();
        }
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    /**
     * This only stores the movie; SVGAPlayer also sets it as the view's drawable, so here nothing
     * ever appears.
     */
    public void setVideoItem(SVGAVideoEntity videoItem) {
        this.videoItem = videoItem;
    }

    public void startAnimation() {
        stopAnimation();
        if (videoItem == null) {
            return;
        }
        final int frames = videoItem.getFrames();
        animator = ValueAnimator.ofInt(0, frames - 1);
        animator.setInterpolator(new LinearInterpolator());
        // The entity's fixed 20 frames at 20 FPS make each loop 1000 ms, not the movie's own
        // length.
        animator.setDuration(frames * 1000L / videoItem.getFPS());
        animator.setRepeatCount(loops > 0 ? loops - 1 : ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            if (callback != null) {
                int frame = (int) a.getAnimatedValue();
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator a) {
                if (callback != null) callback.onRepeat();
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (callback != null) callback.onFinished();
            }
        });
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
