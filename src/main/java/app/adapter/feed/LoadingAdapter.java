/*
 * Progress-spinner row shown while a list is loading. Each bind tints the indeterminate drawable
 * with the app's primary color. When the binder is built with fullSpan, the bind also stretches
 * the row across every column of a staggered grid.
 */
package app.adapter.feed;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valdevia.chat.bean.bean.common.DaisyLoadingBean;

import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;
import app.common.AppConfig;

import me.drakeet.multitype.ItemViewBinder;

public class LoadingAdapter extends ItemViewBinder<DaisyLoadingBean, LoadingAdapter.LoadingHolder> {
    /**
     * When true, the bind casts the row's layout params to
     * StaggeredGridLayoutManager.LayoutParams, so it only fits lists that use that layout manager.
     */
    public boolean fullSpan;

    public static class LoadingHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(ViewIds.loading_progress);
        }
    }

    /**
     * The default constructor leaves fullSpan false, which suits linear or plain grid layouts.
     */
    public LoadingAdapter() {
        this(false);
    }

    public LoadingAdapter(boolean fullSpan) {
        this.fullSpan = fullSpan;
    }

    @Override // ItemViewBinder
    public LoadingHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new LoadingHolder(layoutInflater.inflate(LayoutIds2.item_loading, viewGroup, false));
    }

    @Override // ItemViewBinder
    public void onBindViewHolder(LoadingHolder loadingHolder, DaisyLoadingBean daisyLoadingBean) {
        // SRC_IN keeps the drawable's shape and alpha but replaces its color. The tint is
        // reapplied on every bind.
        loadingHolder.progressBar.getIndeterminateDrawable().setColorFilter(AppConfig.getPrimaryColor(), PorterDuff.Mode.SRC_IN);
        // With fullSpan set, the params must be StaggeredGridLayoutManager.LayoutParams, or the
        // cast throws ClassCastException.
        if (this.fullSpan) {
            ((StaggeredGridLayoutManager.LayoutParams) loadingHolder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }
}
