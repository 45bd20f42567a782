/*
 * Holds one row view for BaseRecyclerAdapter; setText returns the holder so that calls chain.
 */
package app.chat.module.core.recycler;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of BaseRecyclerAdapter. */
public class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The view is looked up on every call; the id must name a TextView inside this row.
     */
    public ItemViewHolder setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
        return this;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
