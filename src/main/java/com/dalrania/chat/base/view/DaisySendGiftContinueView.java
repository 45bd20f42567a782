/*
 * Shows a repeat-send strip for one gift, with a tap counter and a countdown bar. Each showGift
 * call either opens the strip at count 1 or raises the count and restarts a 20-second
 * ValueAnimator. That animator moves the bar from 100 down to 0, then hides the view and calls
 * onContinueFinished. The GiftContinueListener set through setFilter gates every frame through
 * isHostFinishing and receives the current gift when the send button is tapped.
 */
package com.dalrania.chat.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;

import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;

public class DaisySendGiftContinueView extends ConstraintLayout {
    public DaisyProgressBar progressBar;
    public TextView countText;
    /**
     * Consecutive showGift calls since the strip last appeared; reset to 1 when it appears from
     * INVISIBLE.
     */
    public int count;
    /**
     * The running countdown; replaced on each showGift and set to null once it reaches zero.
     */
    public ValueAnimator animator;
    public GiftContinueListener listener;
    public DaisyGiftResource giftResource;

    public DaisySendGiftContinueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaisySendGiftContinueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(LayoutIds2.daisy_view_send_gift_continue, this, true);
        initViews();
    }

    /**
     * Sends whatever gift showGift stored last, so repeated taps resend that same resource.
     */
    private void onContinueClick(View view) {
        if (listener != null) {
            listener.onContinueSend(giftResource);
        }
    }

    public final void initViews() {
        countText = findViewById(ViewIds.tv_gift_count);
        progressBar = findViewById(ViewIds.pb_gift_progress);
        // A maximum of 100 matches the animator's 0..100 range, so the animated value maps
        // straight to a percent.
        progressBar.setmMaxPecent(100);
        findViewById(ViewIds.tv_gift_send).setOnClickListener(this::onContinueClick);
    }

    /**
     * Only INVISIBLE counts as hidden; a GONE view takes the else branch and is counted but not
     * made visible. Example: three calls within 20 seconds show 1, 2, 3, and each call restarts
     * the countdown.
     */
    public synchronized void showGift(DaisyGiftResource gift) {
        this.giftResource = gift;
        if (this.getVisibility() == View.INVISIBLE) {
            this.count = 1;
            this.countText.setText(String.valueOf(1));
            this.setVisibility(View.VISIBLE);
        } else {
            this.countText.setText(String.valueOf(++this.count));
            // Cancelling stops the old animator's updates; otherwise its final frame would hide
            // the strip while the new countdown is still running.
            if (animator != null && animator.isStarted()) {
                animator.cancel();
            }
        }
        // progress runs down over 20 seconds, then the view hides itself
        animator = ValueAnimator.ofInt(0, 100);
        animator.setDuration(20 * 1000);
        animator.start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With no listener, or while it reports blocked, frames are dropped. If the last
                // frame is dropped, the view never hides and onContinueFinished is never called.
                if (listener != null && !listener.isHostFinishing()) {
                    // The animated value is inverted, e.g. 25 gives 75 percent left; only the
                    // final value 100 gives 0, the one value below 1.
                    int curPecent = 100 - (int) animation.getAnimatedValue();
                    progressBar.setmCurrentPecent(curPecent);
                    if (curPecent < 1) {
                        DaisySendGiftContinueView.this.setVisibility(View.INVISIBLE);
                        // A null animator marks that no countdown is running, so the next showGift
                        // has nothing to cancel.
                        animator = null;
                        if (listener != null) {
                            listener.onContinueFinished();
                        }
                    }
                }
            }
        });
    }

    public void setFilter(GiftContinueListener filter) {
        this.listener = filter;
    }

    public interface GiftContinueListener {
        void onContinueFinished();

        boolean isHostFinishing();

        void onContinueSend(DaisyGiftResource gift);
    }
}
