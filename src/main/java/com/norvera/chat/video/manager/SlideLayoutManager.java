/*
 * Lays adapter items out as a stack of cards at one spot and lets the front card be swiped.
 * onLayoutChildren scraps all views, then adds at most four positions from the highest down to
 * position 0, so position 0 is added last and drawn on top. Cards behind it are scaled down and
 * pushed downward by a share of their height. Only position 0 gets itemTouchListener, which uses
 * the recyclerView and touchHelper passed to the constructor to start an ItemTouchHelper swipe on
 * press-down.
 */
package com.norvera.chat.video.manager;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;

public class SlideLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Calls to touchHelper.startSwipe are made only from itemTouchListener, on a press-down on the top
     * card.
     */
    public ItemTouchHelper touchHelper;
    /**
     * Used only to map a touched view back to its view holder for startSwipe.
     */
    public RecyclerView recyclerView;


    /**
     * Only the top card gets this listener. It returns false, so the touch still reaches the
     * view's own handling after startSwipe is called.
     */
    public View.OnTouchListener itemTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(v);
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                touchHelper.startSwipe(childViewHolder);
            }
            return false;
        }
    };

    public SlideLayoutManager(RecyclerView recyclerView, ItemTouchHelper touchHelper) {
        this.recyclerView = checkNotNull(recyclerView);
        this.touchHelper = checkNotNull(touchHelper);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns its argument unchanged so it can wrap an assignment; a null argument throws a
     * NullPointerException with no message.
     */
    public final <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }


    /**
     * 这里使用最粗暴的方式  即层叠摆放 然后边距缩小
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //将所有的item全部回收到recyleBin中
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        // With four or more items only positions 3 down to 0 get views; higher positions are not
        // laid out in this pass.
        if (itemCount > 3) {
            //把最上面的4个子View加入到RecyclerView中,顺序是从上到下的，
            // 显示时将最下面的View先显示，这样离用户最近的View就会在最上层展示。
            for (int i = 3; i >= 0; i--) {
                View childView = recycler.getViewForPosition(i);
                addView(childView);
                measureChildWithMargins(childView, 0, 0);
                //计算摆放的位置(x,y)
                int dx = getWidth() - getDecoratedMeasuredWidth(childView);
                int dy = getHeight() - getDecoratedMeasuredHeight(childView);
                // Every card gets the same frame: centred horizontally, with a fifth of the spare
                // height above it. Example: a 1080x1920 parent and a 900x1500 child give dx 180
                // and dy 420, so l is 90 and t is 84.
                int l = dx / 2;
                int t = dy / 5;
                int r = l + getDecoratedMeasuredWidth(childView);
                int b = t + getDecoratedMeasuredHeight(childView);
                layoutDecoratedWithMargins(childView, l, t, r, b);
                // Position 3 takes the scale and offset of position 2 (count 2, scale 0.8), so it
                // sits exactly behind the third card.
                if (i == 3) {
                    int count = i - 1;
                    float scaleValue = 1 - 0.1f * count;
                    childView.setScaleX(scaleValue);
                    childView.setScaleY(scaleValue);
                    // Integer maths: a 1400 px tall card with count 2 is moved down 1400*2/14 =
                    // 200 px.
                    childView.setTranslationY(childView.getMeasuredHeight() * count / 14);
                } else if (i <= 0) {
                    // The loop stops at 0, so this branch is reached only for the front card,
                    // which alone can start a swipe.
                    childView.setOnTouchListener(itemTouchListener);
                } else {
                    // Position 1 becomes 0.9 scale moved down one fourteenth of its height;
                    // position 2 becomes 0.8 moved down two fourteenths.
                    float scaleValue = 1 - 0.1f * i;
                    childView.setScaleX(scaleValue);
                    childView.setScaleY(scaleValue);
                    childView.setTranslationY(childView.getMeasuredHeight() * i / 14);
                }
            }
        } else {
            // Zero to three items: all are laid out in the same back-to-front order; with zero
            // items the loop does not run.
            for (
                    int i = itemCount - 1;
                    i >= 0;
                    i--
            ) {
                View childView = recycler.getViewForPosition(i);
                addView(childView);
                measureChildWithMargins(childView, 0, 0);
                //计算摆放的位置(x,y)
                int dx = getWidth() - getDecoratedMeasuredWidth(childView);
                int dy = getHeight() - getDecoratedMeasuredHeight(childView);
                int l = dx / 2;
                int t = dy / 5;
                int r = l + getDecoratedMeasuredWidth(childView);
                int b = t + getDecoratedMeasuredHeight(childView);
                layoutDecoratedWithMargins(childView, l, t, r, b);
                if (i > 0) {
                    float scaleValue = 1 - 0.1f * i;
                    childView.setScaleX(scaleValue);
                    childView.setScaleY(scaleValue);
                    childView.setTranslationY(childView.getMeasuredHeight() * i / 14);
                } else {
                    childView.setOnTouchListener(itemTouchListener);
                }

            }
        }

    }

    ;

}
