/*
 * Drives a stack of cards in a RecyclerView through ItemTouchHelper. A swiped item is removed from
 * the shared list, the adapter is refreshed and a listener is told, and while a card moves it is
 * tilted and the cards beneath are scaled up. Swipes and drags started by the user are off, and
 * swipe directions are offered only when the layout manager is SlideLayoutManager. The list passed
 * in must be the one the adapter reads, because onSwiped removes from it by layout position and
 * then checks the adapter's count to detect emptiness.
 */
package match.swipe;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.norvera.chat.video.manager.SlideLayoutManager;

import androidx.recyclerview.widget.ItemTouchHelper;

import java.util.List;
import java.util.Objects;

public class SwipeCardCallback<T> extends ItemTouchHelper.Callback {

    public final RecyclerView.Adapter recyclerAdapter;
    /**
     * Shared with the caller and shrunk by one item on each swipe.
     */
    public List<T> dataList;
    public SwipeListener<T> listener;

    public SwipeCardCallback(RecyclerView.Adapter adapter, List<T> usersBeanList) {

        this.recyclerAdapter = checkNotNull(adapter);
        this.dataList = checkNotNull(usersBeanList);

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // 不支持拖动
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // 不支持用户手动滑动
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        viewHolder.itemView.setOnTouchListener(null);

        int layoutPosition = viewHolder.getLayoutPosition();
        // Layout position indexes straight into the list, so the list order must match what the
        // adapter shows.
        T usersBean = dataList.remove(layoutPosition);

        recyclerAdapter.notifyDataSetChanged();

        // A left swipe (4) is reported to the listener as 1, and every other direction as 4.
        if (listener != null) {
            // 页面中处理滑动回调方法
            listener.onSwiped(viewHolder, usersBean,
                    direction == 4 ? 1 : 4);

        }
        // 滑完最后一个数据
        if (recyclerAdapter.getItemCount() == 0) {
            if (listener != null) {
                // 页面中进行显示没有数据的UI变化
                listener.onEmpty();
            }
        }

    }

    // 对布局进行缩放，旋转操作。这是最主要的UI效果部分
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        View view = viewHolder.itemView;

        // 1：滑动状态
        if (actionState == 1) {
            // Ratio is drag distance over the threshold distance: with a width of 1000 and the
            // default half-width threshold, dX 250 gives 0.5 and a 7.5 degree tilt, and anything
            // past 500 clamps to 1, which is 15 degrees.
            float ratio = dX / getSwipeThreshold(recyclerView, viewHolder);
            // 控制最大旋转角度
            if (ratio > 1) {
                ratio = 1;
            } else if (ratio < -1) {
                ratio = -1;
            }
            view.setRotation(15 * ratio);

            int childCount = recyclerView.getChildCount();
            // With more than three children, child 0 is left unscaled; otherwise every child but
            // the last is adjusted.
            if (childCount > 3) {
                for (int i = 1; i < childCount - 1; i++) {
                    View item = recyclerView.getChildAt(i);
                    // Index is depth counted from the last child; at depth 1 the scale goes from
                    // 0.9 at rest to 1.0 at full ratio, and the downward offset from height/14 to
                    // 0, so each card rises into the slot above it.
                    float index = childCount - i - 1;
                    float scale = 1.0f - index * 0.1f + Math.abs(ratio) * 0.1f;
                    item.setScaleX(scale);
                    item.setScaleY(scale);
                    item.setTranslationY((index - Math.abs(ratio)) * view.getMeasuredHeight() / 14.0f);
                }
            } else {
                for (int i = 0; i < childCount - 1; i++) {
                    View item = recyclerView.getChildAt(i);
                    float index = childCount - i - 1;
                    float scale = 1.0f - index * 0.1f + Math.abs(ratio) * 0.1f;
                    item.setScaleX(scale);
                    item.setScaleY(scale);
                    item.setTranslationY((index - Math.abs(ratio)) * view.getMeasuredHeight() / 14.0f);
                }
            }

        }

    }

    // 返回拖动和滑动方向的标志
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;
        if (recyclerView.getLayoutManager() instanceof SlideLayoutManager) {
            // 滑动方向的支持：12 为左右滑动
            dragFlags = 0;
            swipeFlags = 12;
        } else {
            // Other layout managers get no swipe directions, so no swipe can run there.
            dragFlags = 0;
            swipeFlags = 0;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Resets the tilt set in onChildDraw so the view is not left rotated.
        viewHolder.itemView.setRotation(0f);
    }

    // 滑动阈值对应的距离
    public final float getSwipeThreshold(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Takes its fraction from the single-argument overload, so changing that moves both the
        // swipe trigger point and the tilt scale in onChildDraw.
        return recyclerView.getWidth() * getSwipeThreshold(viewHolder);
    }

    // 传入滑动监听接口
    public void setSwipeListener(SwipeListener<T> listener) {
        this.listener = listener;
    }

    /**
     * Its own type parameter hides the class's T; a null argument throws NullPointerException, so
     * the constructor fails at once.
     */
    public final <T> T checkNotNull(T value) {
        return Objects.requireNonNull(value);
    }
}
