/*
 * Binds the empty-list item in a MultiType list. It inflates the empty layout, and on each bind it
 * makes the image call the retry listener when tapped. With fullSpan set, the row also stretches
 * across every column of a staggered grid.
 */
package app.list.adapter.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valdevia.chat.bean.bean.common.DaisyEmptyViewBean;

import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyAdapter extends ItemViewBinder<DaisyEmptyViewBean, EmptyAdapter.EmptyHolder> {

    /**
     * When true, the list must use a StaggeredGridLayoutManager, or the layout params cast in
     * onBindViewHolder throws ClassCastException.
     */
    public boolean fullSpan;
    public ClickListener listener;

    public EmptyAdapter(ClickListener listener) {
        this(false, listener);
    }

    public EmptyAdapter(boolean fullSpan, ClickListener listener) {
        this.fullSpan = fullSpan;
        this.listener = listener;
    }

    // inflates the item view
    @Override
    public EmptyHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        final View view = layoutInflater.inflate(LayoutIds2.item_empty, viewGroup, false);
        return new EmptyHolder(view);
    }

    // binds the item to the holder
    @Override
    public void onBindViewHolder(EmptyHolder viewHolder, DaisyEmptyViewBean empty) {
        viewHolder.image.setOnClickListener((view) -> onEmptyClick(view));
        // Full span is only ever set to true here; when fullSpan is false the params are left as
        // they are.
        if(fullSpan){
            ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    private void onEmptyClick(View view){
        // With a null listener, the tap does nothing.
        if(listener != null){
            listener.onRetry();
        }
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public EmptyHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ViewIds.empty_image);
        }
    }

    /**
     * Callback run when the empty item's image is tapped.
     */
    public interface ClickListener {
        void onRetry();
    }
}
