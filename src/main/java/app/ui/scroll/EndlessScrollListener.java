/*
 * Calls onLoadMore when a RecyclerView comes to rest with its last item visible after a downward
 * scroll. onScrolled records whether the latest scroll event had dy > 0, and onScrollStateChanged
 * checks the last position once the state becomes idle (0).
 */
package app.ui.scroll;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public int[] lastPositions;

    public boolean scrolledDown = false;

    public abstract void onLoadMore();

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        int totalItems;
        int lastVisible;

        // GridLayoutManager extends LinearLayoutManager, so grids take this branch and need their
        // last item completely visible.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (newState != 0) {
                return;
            }
            totalItems = llm.getItemCount();
            lastVisible = llm.findLastCompletelyVisibleItemPosition();
            if (scrolledDown && lastVisible == totalItems - 1) {
                onLoadMore();
            }
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sgm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            sgm.invalidateSpanAssignments();
            if (lastPositions == null) {
                // Allocated once with the span count and reused for every lookup.
                lastPositions = new int[sgm.getSpanCount()];
            }
            if (newState != 0) {
                return;
            }
            totalItems = sgm.getItemCount();
            // One last position per span is returned, partly visible items included; e.g. spans
            // reporting 18 and 19 with 20 items give 19, which equals 20 - 1 and triggers a load.
            int[] lastVisiblePositions = sgm.findLastVisibleItemPositions(lastPositions);
            // The largest entry across all spans is the last visible position.
            lastVisible = -1;
            for (int position : lastVisiblePositions) {
                lastVisible = Math.max(lastVisible, position);
            }
            if (scrolledDown && lastVisible == totalItems - 1) {
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        scrolledDown = dy > 0;
    }
}
