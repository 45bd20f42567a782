/*
 * Binds product rows for a MultiType list. Each row shows a diamond count, a bonus, an icon chosen
 * by product id and a price string, and one row is marked as selected. Selection is stored only as
 * a position in selectedPosition. A tap does not change it; it reports the tapped position to the
 * listener. The indicator moves only if the caller stores a new position and the rows are bound
 * again.
 */
package app.chat.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;

import app.daisy.common.LayoutIds2;
import app.daisy.common.base.ViewIds;
import app.session.AppUtils;

import me.drakeet.multitype.ItemViewBinder;

public class ProductAdapter extends ItemViewBinder<DaisyProductInfo, ProductAdapter.ProductHolder> {
    public ItemClickListener listener;
    public int selectedPosition;

    public interface ItemClickListener {
        void onItemSelected(int position);
    }

    public ProductAdapter(ItemClickListener listener, int selectedPosition) {
        this.listener = listener;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public ProductHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(LayoutIds2.item_product, parent, false);
        return new ProductHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProductHolder holder, final DaisyProductInfo productInfo) {
        // A non-empty local price is shown as it is; otherwise the currency symbol is put before
        // the formatted current price. For example, an empty local price with symbol "$" and
        // formatPrice returning "4.99" gives "$4.99".
        String price;
        String localPrice = productInfo.getLocalPrice();
        if (TextUtils.isEmpty(localPrice)) {
            String currencySymbol = AppUtils.currencySymbol(productInfo.getCurrency());
            price = currencySymbol + AppUtils.formatPrice(productInfo.getCurrentPrice());
        } else {
            price = localPrice;
        }
        AppUtils.setDiamondBackground(holder.iconView, productInfo.getProductId());
        holder.diamondText.setText(String.valueOf(productInfo.getDiamond()));
        holder.priceText.setText(price);
        holder.bonusText.setText("+ " + productInfo.getBonus());
        // 0 is View.VISIBLE and 4 is View.INVISIBLE, so unselected rows keep the indicator's space
        // and the row size does not change with selection.
        holder.selectedIndicator.setVisibility(this.selectedPosition == holder.getBindingAdapterPosition() ? 0 : 4);
        holder.itemRoot.setOnClickListener(view -> onItemClick(holder, view));
    }

    private void onItemClick(ProductHolder holder, View v) {
        // The position is read when the tap happens, not captured at bind time, so it stays
        // current after items move; it is -1 (NO_POSITION) if the holder is no longer bound.
        this.listener.onItemSelected(holder.getBindingAdapterPosition());
    }

    /**
     * Only stores the value; rows already on screen keep their indicator until they are bound
     * again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        public TextView bonusText;
        public TextView diamondText;
        public ImageView iconView;
        public View itemRoot;
        public TextView priceText;
        public View selectedIndicator;

        public ProductHolder(View itemView) {
            super(itemView);
            this.itemRoot = itemView.findViewById(ViewIds.item_root);
            this.iconView = itemView.findViewById(ViewIds.iv_icon);
            this.selectedIndicator = itemView.findViewById(ViewIds.v_selected);
            this.bonusText = itemView.findViewById(ViewIds.tv_bonus);
            this.priceText = itemView.findViewById(ViewIds.tv_price);
            this.diamondText = itemView.findViewById(ViewIds.tv_diamond);
        }
    }
}
