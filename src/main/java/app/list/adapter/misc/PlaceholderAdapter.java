/*
 * Binds a spacer item whose text view height comes from the bean. Each bind converts the bean's
 * height from dp to pixels with AppUtils.dpToPx and writes it into the text view's layout params.
 * With fullSpan set, the row also spans all columns of a staggered grid.
 */
package app.list.adapter.misc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valdevia.chat.bean.bean.common.DaisyPlaceholderBean;

import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;
import app.session.AppUtils;

import me.drakeet.multitype.ItemViewBinder;

public class PlaceholderAdapter extends ItemViewBinder<DaisyPlaceholderBean, PlaceholderAdapter.PlaceholderHolder> {

    /**
     * When true, the list must use a StaggeredGridLayoutManager, because binding casts the row's
     * layout params to that type.
     */
    public boolean fullSpan;

    public PlaceholderAdapter() {
        this(false);
    }

    public PlaceholderAdapter(boolean fullSpan) {
        this.fullSpan = fullSpan;
    }

    // inflates the item view
    @Override
    public PlaceholderHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        final View view = layoutInflater.inflate(LayoutIds2.item_placeholder, viewGroup, false);
        return new PlaceholderHolder(view);
    }

    // binds the item to the holder
    @Override
    public void onBindViewHolder(PlaceholderHolder viewHolder, DaisyPlaceholderBean placeholder) {
        Context context = viewHolder.itemView.getContext();

        TextView textView = viewHolder.text;
        // The height is rewritten on every bind, so a recycled holder takes the new bean's height
        // and does not keep the last one.
        textView.getLayoutParams().height = AppUtils.dpToPx(context, placeholder.getHeight());

        if(fullSpan){
            ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    public static class PlaceholderHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public PlaceholderHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(ViewIds.placeholder_text);
        }
    }
}
