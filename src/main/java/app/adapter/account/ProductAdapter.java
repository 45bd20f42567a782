/*
 * Binds one purchasable diamond product tile. The icon background is chosen from the product id,
 * the text shows the diamond count, and a tap opens the payment channel dialog for that product.
 * The holder exposes its views through static accessors, which the bind code uses.
 */
package app.adapter.account;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;

import app.daisy.common.LayoutIds2;
import app.daisy.common.ViewIds;
import app.ui.dialog.PaymentChannelDialog;
import app.session.AppUtils;

import me.drakeet.multitype.ItemViewBinder;

public class ProductAdapter extends ItemViewBinder<DaisyProductInfo, ProductAdapter.ProductHolder> {
    @Override // ItemViewBinder
    public ProductHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ProductHolder(layoutInflater.inflate(LayoutIds2.item_diamond_product, viewGroup, false));
    }

    @Override // ItemViewBinder
    public void onBindViewHolder(final ProductHolder productHolder, final DaisyProductInfo daisyProductInfo) {
        // AppUtils picks the icon background from the product id, so the mapping from product to
        // artwork lives there.
        AppUtils.setDiamondBackground(ProductHolder.getProductIcon(productHolder), daisyProductInfo.getProductId());
        ProductHolder.getDiamondText(productHolder).setText(String.valueOf(daisyProductInfo.getDiamond()));
        // The host Activity is taken from the icon's context by a cast, so the list must be
        // inflated with an Activity context for the dialog to open. The product itself is passed
        // to the dialog.
        ProductHolder.getContainer(productHolder).setOnClickListener(view -> PaymentChannelDialog.create().show2((Activity) ProductHolder.getProductIcon(productHolder).getContext(), daisyProductInfo, false));
    }

    public static class ProductHolder extends RecyclerView.ViewHolder {
        public ImageView productIcon;
        public TextView diamondText;
        public View container;

        /**
         * The static accessors simply return the holder's fields.
         */
        public static ImageView getProductIcon(ProductHolder item) {
            return item.productIcon;
        }

        public static TextView getDiamondText(ProductHolder item) {
            return item.diamondText;
        }

        public static View getContainer(ProductHolder item) {
            return item.container;
        }

        public ProductHolder(View view) {
            super(view);
            this.container = view.findViewById(ViewIds.product_container);
            this.diamondText = view.findViewById(ViewIds.diamond_text);
            this.productIcon = view.findViewById(ViewIds.product_icon);
        }
    }
}
