/*
 * Footer row that lets the user request the next page by tapping its label. No data from the item
 * is used; the bind only wires the click to the listener given at construction.
 */
package app.adapter.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.common.DaisyLoadingBean;

import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;

import me.drakeet.multitype.ItemViewBinder;

public class LoadMoreAdapter extends ItemViewBinder<DaisyLoadingBean, LoadMoreAdapter.LoadMoreHolder> {
    /**
     * Final but may be null; a null listener makes the footer inert.
     */
    public final OnLoadMoreListener loadMoreListener;

    public static class LoadMoreHolder extends RecyclerView.ViewHolder {
        public TextView label;

        public LoadMoreHolder(View view) {
            super(view);
            this.label = view.findViewById(ViewIds.load_more_text);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreAdapter(OnLoadMoreListener onLoadMoreListener) {
        this.loadMoreListener = onLoadMoreListener;
    }

    @Override // ItemViewBinder
    public LoadMoreHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new LoadMoreHolder(layoutInflater.inflate(LayoutIds2.item_load_more, viewGroup, false));
    }

    @Override // ItemViewBinder
    public void onBindViewHolder(LoadMoreHolder loadMoreHolder, DaisyLoadingBean daisyLoadingBean) {
        // Rebinding replaces the click listener, so each tap calls onLoadMore once. Nothing here
        // tracks whether a load is already running.
        loadMoreHolder.label.setOnClickListener(view -> notifyLoadMore(view));
    }

    private void notifyLoadMore(View view) {
        if (this.loadMoreListener != null) {
            this.loadMoreListener.onLoadMore();
        }
    }
}
