/*
 * Receives each swiped-away item with its reported direction, and notice when none remain.
 */
package match.swipe;

import androidx.recyclerview.widget.RecyclerView;

public interface SwipeListener<T> {
    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    void onEmpty();
}
