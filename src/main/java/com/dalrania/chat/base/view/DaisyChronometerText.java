package com.dalrania.chat.base.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * The call timer: shows the elapsed call time as mm:ss from startTiming; getTimeCount() is the
 * seconds counted, up to the stop once stopped.
 */
public class DaisyChronometerText extends Chronometer {

    private boolean counting = false;
    private long stoppedAt = 0L;

    public DaisyChronometerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startTiming() {
        setBase(SystemClock.elapsedRealtime());
        counting = true;
        start();
    }

    public void stopTiming() {
        if (!counting) return;
        counting = false;
        stoppedAt = SystemClock.elapsedRealtime();
        stop();
    }

    public long getTimeCount() {
        long end = counting ? SystemClock.elapsedRealtime() : stoppedAt;
        return Math.max(0L, end - getBase()) / 1000L;
    }
}
