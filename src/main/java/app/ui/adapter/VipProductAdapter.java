/*
 * Renders purchasable VIP products as title, price and bonus rows, and handles taps on them. The
 * price shows the store's localized string when one exists, and otherwise the currency symbol
 * joined to the formatted current price. A tap checks the session's VIP flag at that moment. A
 * non-VIP user is sent to the hosting activity's payment flow, and an existing VIP sees a tips
 * dialog instead.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.solradex.chat.daisy.R;
import com.solradex.chat.daisy.activity.account.DaisyVipCenterAct;

import app.session.AppSession;
import app.session.AppUtils;
import g.r.a.a.dialog.PurchaseVipTipsDialog;

import me.drakeet.multitype.ItemViewBinder;

public class VipProductAdapter extends ItemViewBinder<DaisyProductInfo, VipProductAdapter.ProductHolder> {

    /**
     * The hosting screen, used both to start payment and as the dialog's host.
     */
    public final DaisyVipCenterAct activity;

    public VipProductAdapter(DaisyVipCenterAct act) {
        this.activity = act;
    }

    @Override
    public ProductHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.daisy_lyt_product_sale_vip_view, viewGroup, false);
        return new ProductHolder(v);
    }

    @Override
    public void onBindViewHolder(ProductHolder holder, DaisyProductInfo productInfo) {
        Context cxt = holder.itemView.getContext();

        String currencySymbol = AppUtils.currencySymbol(productInfo.getCurrency());
        String fmt = AppUtils.formatPrice(productInfo.getCurrentPrice());
        String priceText = productInfo.getLocalPrice();
        // TextUtils.isEmpty treats both null and "" as missing. For example, currency code and
        // price 4.99 would show the mapped symbol followed by the formatted 4.99.
        if (TextUtils.isEmpty(priceText)) {
            priceText = currencySymbol + fmt;
        }

        holder.titleView.setText(productInfo.getTitle());
        holder.priceView.setText(priceText);
        // String concatenation prefixes the bonus with a plus sign; a bonus of 50 shows "+50".
        holder.bonusView.setText("+" + productInfo.getBonus());

        holder.itemView.setOnClickListener(v -> onProductClick(productInfo, v));
    }

    private void onProductClick(DaisyProductInfo productInfo, View v) {
        // VIP status is read on each click rather than at bind time, so a status change takes
        // effect without rebinding.
        boolean isVip = AppSession.getInstance().isVip();

        if (!isVip) {
            activity.openPayment(productInfo);
            return;
        }

        PurchaseVipTipsDialog.open(activity);
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView priceView;
        public TextView bonusView;

        public ProductHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.priceView = itemView.findViewById(R.id.tv_price);
            this.bonusView = itemView.findViewById(R.id.tv_diamond_bonus);
        }

    }
}
