/*
 * Binds one payment channel row: icon, name, bonus and price. A tap forwards the channel id and
 * method code to an optional listener. The price text prefers a server-supplied localized string
 * and otherwise builds one from a currency symbol and a formatted amount. Long price strings are
 * then drawn at a smaller size.
 */
package app.adapter.account;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.paymsg.DaisyPaymentChannel;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;

import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;
import app.session.AppUtils;

import me.drakeet.multitype.ItemViewBinder;

public class PaymentChannelAdapter extends ItemViewBinder<DaisyPaymentChannel, PaymentChannelAdapter.PaymentChannelHolder> {
    /**
     * Set through the fluent setter and may stay null, in which case taps do nothing.
     */
    public OnChannelClickListener channelClickListener;

    public interface OnChannelClickListener {
        void onChannelSelected(String channelId, String methodCode);
    }

    public static class PaymentChannelHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout root;
        public ImageView iconView;
        public TextView nameText;
        public TextView priceText;
        public TextView bonusText;

        public PaymentChannelHolder(View view) {
            super(view);
            this.root = view.findViewById(ViewIds.payment_channel_root);
            this.bonusText = view.findViewById(ViewIds.payment_channel_bonus);
            this.priceText = view.findViewById(ViewIds.payment_channel_price);
            this.iconView = view.findViewById(ViewIds.payment_channel_icon);
            this.nameText = view.findViewById(ViewIds.payment_channel_name);
        }
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public PaymentChannelAdapter setChannelClickListener(OnChannelClickListener onChannelClickListener) {
        this.channelClickListener = onChannelClickListener;
        return this;
    }

    @Override // ItemViewBinder
    public PaymentChannelHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new PaymentChannelHolder(layoutInflater.inflate(LayoutIds2.item_payment_channel, viewGroup, false));
    }

    @Override // ItemViewBinder
    public void onBindViewHolder(PaymentChannelHolder paymentChannelHolder, final DaisyPaymentChannel daisyPaymentChannel) {
        DaisyImageLoadUtil.loadImage(paymentChannelHolder.itemView.getContext(), daisyPaymentChannel.getIconUrl(), paymentChannelHolder.iconView);
        paymentChannelHolder.nameText.setText(daisyPaymentChannel.getName());
        // The lambda reads channelClickListener at tap time, so a listener set after the row was
        // bound still receives the tap.
        paymentChannelHolder.root.setOnClickListener(view -> notifyChannelClick(daisyPaymentChannel, view));
        // The literal "+" is prepended whatever the value; for example, a bonus of 20 shows "+20".
        paymentChannelHolder.bonusText.setText("+" + daisyPaymentChannel.getBonus());
        String localPrice = daisyPaymentChannel.getLocalPrice();
        // Without a local price, the text is the currency symbol, one space, then the formatted
        // amount. For example, if currencySymbol returned "$" and formatPrice returned "4.99", the
        // row would show "$ 4.99".
        if (TextUtils.isEmpty(localPrice)) {
            String formatPrice = AppUtils.formatPrice(daisyPaymentChannel.getCurrentPrice());
            localPrice = String.format("%s %s", AppUtils.currencySymbol(daisyPaymentChannel.getCurrency()), formatPrice);
        }
        paymentChannelHolder.priceText.setText(localPrice);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. Text longer than 12 characters uses 12sp, and
        // anything else uses 14sp. For example, "$ 4.99" (6 characters) stays at 14sp.
        paymentChannelHolder.priceText.setTextSize(2, localPrice.length() > 12 ? 12.0f : 14.0f);
    }

    private void notifyChannelClick(DaisyPaymentChannel daisyPaymentChannel, View view) {
        // A null listener makes the tap a no-op rather than an error.
        if (this.channelClickListener != null) {
            this.channelClickListener.onChannelSelected(daisyPaymentChannel.getChannelId(), daisyPaymentChannel.getMethodCode());
        }
    }
}
