/*
 * Image button that turns a press-and-hold gesture into voice-recording events for a registered
 * VoiceButtonCallback. Pressing down starts recording, and lifting the finger or a cancelled
 * gesture stops it. While the finger moves, the callback learns whether it is outside the view
 * (onWillCancelRecord) or still over it (onContinueRecord). These touches are consumed here, and
 * all other actions go to the default handler.
 */
package com.valrimex.chat.message.audio.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @Description 语音按钮
 */
public class RecordAudioButton extends AppCompatImageView {

    /**
     * May be null; every event checks it before calling.
     */
    public VoiceButtonCallback callback;

    public RecordAudioButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordAudioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Whether the finger has moved past the left or right edge, or more than 40px above the top of the view
     */
    public final boolean isTouchOutside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen coordinates are compared with the view's position on screen. For example, with
        // the view at x=100, width 200 and top y=800, rawX 320 is outside, rawY 770 is inside, and
        // rawY 750 is outside. Moving below the bottom edge is never counted as outside.
        return event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < (location[1] - 40);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // getAction() is not masked, so extra-finger events carry pointer index bits and fall
        // through to the default branch.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (callback != null) callback.onStartRecord();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onStopRecord carries no cancel flag, so a receiver has to remember whether the
                // last move reported onWillCancelRecord or onContinueRecord.
                if (callback != null) callback.onStopRecord();
                break;

            case MotionEvent.ACTION_MOVE:
                if (isTouchOutside(this, event)) {
                    if (callback != null) callback.onWillCancelRecord();
                } else {
                    if (callback != null) callback.onContinueRecord();
                }
                break;


            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    public interface VoiceButtonCallback {
        void onStartRecord();

        void onContinueRecord();

        void onStopRecord();

        void onWillCancelRecord();
    }

    public final void setOnVoiceButtonCallBack(VoiceButtonCallback callback) {
        this.callback = callback;
    }
}
