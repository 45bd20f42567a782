/*
 * NestedScrollView that forwards each scroll change, after the base handling, to one optional
 * listener with the new and previous x and y offsets.
 */
package com.dalrania.chat.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class DaisyNestedScrollView extends NestedScrollView {
    public ScrollListener scrollListener;

    public DaisyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DaisyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * Replaces any previous listener; null stops the callbacks.
     */
    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public interface ScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }
}
