/*
 * Binds the footer tips item: it inflates the footer layout and reads nothing from the bean, only
 * widening the row across all grid columns when fullSpan is set.
 */
package app.list.adapter.misc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valdevia.chat.bean.bean.common.DaisyFooterTipsBean;

import app.daisy.common.LayoutIds2;

import me.drakeet.multitype.ItemViewBinder;

public class FooterAdapter extends ItemViewBinder<DaisyFooterTipsBean, FooterAdapter.FooterHolder> {

    /**
     * When true, a StaggeredGridLayoutManager is required, since onBindViewHolder casts the row's
     * layout params to that type.
     */
    public boolean fullSpan;

    public FooterAdapter() {
        this(false);
    }

    public FooterAdapter(boolean fullSpan) {
        this.fullSpan = fullSpan;
    }

    // inflates the item view
    @Override
    public FooterHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        final View view = layoutInflater.inflate(LayoutIds2.item_footer_tips, viewGroup, false);
        return new FooterHolder(view);
    }

    // binds the item to the holder
    @Override
    public void onBindViewHolder(FooterHolder viewHolder, DaisyFooterTipsBean footer) {
        // This only ever sets full span to true; with fullSpan false the params are not touched.
        if(fullSpan){
            ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    public static class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
}
