package com.dalrania.chat.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 解决ViewPager 与 SwipeRefreshLayout 手势冲突问题
 */
public class DaisyVpSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Touch event starting point X coordinates
     */
    public float downX;

    /**
     * Touch event starting point Y coordinates
     */
    public float downY;

    /**
     * Default touch minimum threshold
     */
    public final int touchSlop;

    /**
     * Is the horizontal touch event
     * true: the horizontal touch event
     * False: The vertical touch event
     */
    public boolean isHorizontalDrag;

    /**
     * The slop is scaled for screen density. Movement within it does not count as a drag.
     */
    public DaisyVpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Interceptor: To judge the level and vertical touch event
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // getAction is not masked, so extra-finger pointer events match no case and go straight to
        // super.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //Get the touch event points y coordinate
                downY = event.getY();
                //Get the touch event x coordinate
                downX = event.getX();
                //Reset the drag state
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture is judged horizontal it stays so until the next down, up or
                // cancel. The refresh never takes over mid-swipe.
                if (isHorizontalDrag) {
                    //If horizontal drag, SwipeRefreshLayout untreated
                    return false;
                }

                //Get the corresponding touch point y coordinate
                float moveY = event.getY();
                //Get the corresponding touch point x coordinate
                float moveX = event.getX();

                //Calculates calls dragging distance x
                float xDiff = Math.abs(moveX - downX);
                //Calculates calls dragging distance y
                float yDiff = Math.abs(moveY - downY);

                //If x-axis dragging distance is greater than the specified minimum threshold and x-axis dragging distance is greater than y-axis dragging distance, the drag throttling horizontal event
                if (xDiff > touchSlop && xDiff > yDiff) {
                    //Is horizontal dragging event
                    isHorizontalDrag = true;
                    //Give up SwipeRefreshLayout processing
                    return false;
                }

                break;
            case MotionEvent.ACTION_UP:
                // Resetting on up and cancel means the next gesture starts undecided.
                isHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                isHorizontalDrag = false;
                break;
        }

        // Vertical or undecided moves go to SwipeRefreshLayout. A tie, where xDiff equals yDiff,
        // counts as vertical.
        return super.onInterceptTouchEvent(event);
    }

}
