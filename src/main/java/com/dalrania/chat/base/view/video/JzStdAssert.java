/*
 * Hooks four JzvdStd state methods. Each runs super first, then calls the matching StateCallBack
 * method if a callback is set; auto-completion calls two of them, in order.
 */
package com.dalrania.chat.base.view.video;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * Jzvd's standard player that reports its playback states to one StateCallBack. Each caller
 * overrides only the states it needs.
 */
public class JzStdAssert extends JzvdStd {
    /**
     * One callback at a time: setting another replaces it, and setting null stops the reports.
     */
    public StateCallBack stateCallBack;

    public JzStdAssert(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStateCallBack(StateCallBack stateCallBack) {
        this.stateCallBack = stateCallBack;
    }

    @Override
    public void onPrepared() {
        // super runs first, so JzvdStd's own handling of the state is done before the callback
        // runs.
        super.onPrepared();
        if (stateCallBack != null) stateCallBack.onPrepared();
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        if (stateCallBack != null) stateCallBack.onPlaying();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (stateCallBack != null) {
            stateCallBack.onAutoComplete();
            stateCallBack.onComplete();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if (stateCallBack != null) stateCallBack.onError();
    }

    /**
     * Every method has an empty default, so an implementation compiles without overriding any of
     * them.
     */
    public interface StateCallBack {
        default void onPrepared() {
        }

        default void onPlaying() {
        }

        /** Called at the end of playback, right before onComplete. */
        default void onAutoComplete() {
        }

        default void onComplete() {
        }

        default void onError() {
        }
    }
}
