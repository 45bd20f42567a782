/*
 * Binds country entries into item_country rows, each with a flag, a localised name and a
 * background that marks the selected country. configure sets both the click listener and
 * selectedName, and it returns the adapter so the call can be chained. Selection is matched by
 * comparing each bean's getName with selectedName, so if configure was never called, no row is
 * highlighted and clicks do nothing.
 */
package chat.ui.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.country.DaisyCountryBean;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;

import app.daisy.common.BackgroundIds;
import chat.LayoutIds;
import app.daisy.common.ViewIds;
import app.session.AppUtils;
import app.common.AppConfig;

import me.drakeet.multitype.ItemViewBinder;

public class CountryAdapter extends ItemViewBinder<DaisyCountryBean, CountryAdapter.CountryViewHolder> {

    public CountryClickListener listener;
    /**
     * Compared against getName, not the displayed getLocalName.
     */
    public String selectedName;

    @Override
    public CountryViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds.item_country, parent, false);
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, DaisyCountryBean bean) {
        Context context = holder.itemView.getContext();
        // The flag URL is resized to the bar height reported by AppConfig before loading.
        DaisyImageLoadUtil.loadImage(context, AppUtils.toResizedUrl(bean.getIconUrl(), AppConfig.getBarHeight(context)), holder.flagView);
        // If selectedName is null, equals returns false and every row gets the normal background;
        // getName itself must be non-null.
        holder.itemLayout.setBackgroundResource(bean.getName().equals(selectedName) ? BackgroundIds.bg_country_selected : BackgroundIds.bg_country_normal);
        holder.nameView.setText(bean.getLocalName());
        // The listener gets the position read at tap time and the bean captured at bind time.
        holder.itemLayout.setOnClickListener(v -> onItemClicked(holder, bean, v));
    }

    /**
     * The highlight is only applied during bind, so after the selection changes, the rows must be
     * rebound before the new selection shows.
     */
    public CountryAdapter configure(CountryClickListener listener, String selectedName) {
        this.listener = listener;
        this.selectedName = selectedName;
        return this;
    }

    public interface CountryClickListener {
        void onCountryClick(int position, DaisyCountryBean bean);
    }

    private void onItemClicked(CountryViewHolder holder, DaisyCountryBean bean, View v) {
        if (listener != null) {
            listener.onCountryClick(holder.getBindingAdapterPosition(), bean);
        }
    }
    public static class CountryViewHolder extends RecyclerView.ViewHolder {
        public ImageView flagView;
        public TextView nameView;
        public LinearLayout itemLayout;
        public CountryViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(ViewIds.country_item);
            flagView = itemView.findViewById(ViewIds.country_flag);
            nameView = itemView.findViewById(ViewIds.country_name);
        }
    }

}
