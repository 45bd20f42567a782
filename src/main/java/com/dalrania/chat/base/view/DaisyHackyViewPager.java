package com.dalrania.chat.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The photo viewer's pager. A pinch on a zoomable page can hand the pager a pointer index it no
 * longer has, and ViewPager then throws; such a touch is ignored instead.
 */
public class DaisyHackyViewPager extends ViewPager {

    public DaisyHackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
