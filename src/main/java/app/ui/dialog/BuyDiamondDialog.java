/*
 * Shows a diamond purchase dialog that cannot be cancelled. It displays one product with a
 * struck-through reference price, the product's own price and its diamond count. show3 builds the
 * dialog and shows it. onCreate inflates the layout and must run initViews before bindPrices,
 * because bindPrices writes into the views that initViews looks up. The constructor overwrites the
 * product's local price with BillingManager.productPrice, and bindPrices prefers that price over
 * the formatted current price. Both buttons report to the BuyCallback and then dismiss, and
 * dismiss drops the activity and callback references.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfoVo;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;

import app.daisy.common.DrawableIds;
import app.daisy.common.LayoutIds2;
import app.daisy.common.StyleIds;
import app.daisy.common.ViewIds;
import app.session.AppSession;
import app.session.AppUtils;
import app.billing.BillingManager;

/**
 * <p>实现功能: 购买钻石弹窗<p/>
 */
public class BuyDiamondDialog extends Dialog {
    /*
     * 购买钻石价格
     */
    public TextView originalPriceView, priceView;
    /*
     * 购买钻石数目
     */
    public TextView diamondView;
    /*
     * 购买按钮
     */
    public View buyButton;
    /*
     * 关闭按钮
     */
    public ImageView closeButton;
    /*
     * 图标
     */
    public ImageView iconView;
    /*
     * 购买事件回调
     */
    public BuyCallback callback;
    /*
     * 上下文
     */
    public Activity activity;
    /*
     * 钻石产品信息
     */
    public DaisyProductInfo product;

    /**
     * The product passed in is changed in place: its local price becomes
     * BillingManager.productPrice, so the caller's object carries that price afterwards.
     */
    public BuyDiamondDialog(Activity activity, DaisyProductInfo product, BuyCallback callback) {
        super(activity, StyleIds.ds_radius_dialog_style2);
        this.callback = callback;
        this.activity = activity;
        this.product = product;
        this.product.setLocalPrice(BillingManager.productPrice);
    }

    /**
     * The callback runs before dismiss because dismiss sets callback to null; calling dismiss
     * first would mean the close notification is never sent.
     */
    private void onCloseClick(View v) {
        if (callback != null) {
            callback.close();
        }
        dismiss();
    }

    /**
     * Same order as onCloseClick: onBuy must be called while callback is still set, since dismiss
     * clears it.
     */
    private void onBuyClick(View v) {
        if (callback != null) {
            callback.onBuy(product);
        }
        dismiss();
    }

    /**
     * Uses the currency of the dialog's own product, so the reference price in bindPrices is shown
     * in this product's currency even when its amount comes from another product.
     */
    public final String formatPrice(Long price) {
        return AppUtils.currencySymbol(product.getCurrency()) + AppUtils.formatPrice(price);
    }

    /**
     * The reference price comes from the first diamond product in the session: its local price if
     * set, else its formatted current price. With no session product info or an empty diamond list
     * it falls back to formatPrice(218L). The main price follows the same local-then-current rule
     * on the product field, because the local product variable exists only inside the first
     * branch.
     */
    public final void bindPrices() {
        DaisyProductInfoVo products = AppSession.getInstance().getProductInfo();
        if (products != null && !AppUtils.isEmpty(products.getDiamonds())) {
            DaisyProductInfo product = products.getDiamonds().get(0);
            if (TextUtils.isEmpty(product.getLocalPrice())) {
                originalPriceView.setText(formatPrice(product.getCurrentPrice()));
            } else {
                originalPriceView.setText(product.getLocalPrice());
            }
        } else {
            originalPriceView.setText(formatPrice(218L));
        }
        if (TextUtils.isEmpty(product.getLocalPrice())) {
            priceView.setText(formatPrice(product.getCurrentPrice()));
        } else {
            priceView.setText(product.getLocalPrice());
        }
        diamondView.setText(String.valueOf(this.product.getDiamond()));
    }

    public final void initViews() {
        diamondView = findViewById(ViewIds.tv_diamond);
        originalPriceView = findViewById(ViewIds.tv_original_price);
        priceView = findViewById(ViewIds.tv_price);
        buyButton = findViewById(ViewIds.btn_buy);
        closeButton = findViewById(ViewIds.iv_close);
        iconView = findViewById(ViewIds.iv_bg);
        DaisyImageLoadUtil.loadImage(activity, iconView, DrawableIds.ds_double_diamond_dialog_bg2);
        // setFlags replaces the paint's whole flag set, so only strike-through and anti-aliasing
        // remain on the reference price text.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        closeButton.setOnClickListener(this::onCloseClick);
        buyButton.setOnClickListener(this::onBuyClick);
    }

    @Override
    public void dismiss() {
        // Clearing activity and callback after dismissal stops the dialog from holding the
        // Activity, and any later button handler finds callback null and skips it.
        super.dismiss();
        this.activity = null;
        this.callback = null;
    }

    /**
     * 购买事件回调
     */
    public interface BuyCallback {
        /**
         * 购买时回调
         * @param product 钻石产品
         */
        void onBuy(DaisyProductInfo product);

        /**
         * 关闭弹窗时回调
         */
        void close();
    }

    /**
     * 显示购买钻石弹窗
     * @param activity 上下文
     * @param product 产品
     * @param callback 购买事件回调
     */
    public static void show3(Activity activity, DaisyProductInfo product, BuyCallback callback) {
        BuyDiamondDialog dialog = new BuyDiamondDialog(activity, product, callback);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds2.ds_double_diamond_dialog2);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back presses and outside taps cannot close it, so the only exits are the two buttons,
        // and both reach the callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
        bindPrices();
    }
}
