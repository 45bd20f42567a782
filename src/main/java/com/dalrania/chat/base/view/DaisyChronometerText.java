package com.dalrania.chat.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * The call timer: counts the seconds since startTiming and shows them as mm:ss.
 */
public class DaisyChronometerText extends AppCompatTextView {

    private long timeCount = 0;
    private boolean running = false;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            timeCount++;
            show();
            postDelayed(this, 1000L);
        }
    };

    public DaisyChronometerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts counting from 00:00; a running timer is left as it is. */
    public void startTiming() {
        if (running) {
            return;
        }
        running = true;
        timeCount = 0;
        show();
        postDelayed(tick, 1000L);
    }

    public void stopTiming() {
        running = false;
        removeCallbacks(tick);
    }

    /** Seconds counted. */
    public long getTimeCount() {
        return timeCount;
    }

    private void show() {
        setText(String.format(Locale.US, "%02d:%02d", timeCount / 60, timeCount % 60));
    }
}
