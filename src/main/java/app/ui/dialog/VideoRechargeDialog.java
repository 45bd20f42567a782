/*
 * Shows a recharge dialog that cannot be cancelled, loops a bundled video and offers the first
 * diamond product from the session. show sets the callback and shows the dialog. onCreate then
 * looks up the views, starts the video and binds the product, in that order, because bindProduct
 * writes into views that initViews finds. Buying dismisses the dialog and passes the bound product
 * to the callback. Any dismissal also releases every player video.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.dalrania.chat.base.view.video.JZMediaSystemAssertFolder;
import com.dalrania.chat.base.view.video.JzStdAssert;

import app.daisy.common.LayoutIds2;
import app.daisy.common.StyleIds;
import app.daisy.common.ViewIds;
import app.session.AppSession;
import app.session.AppUtils;

/**
 * <p>实现功能: 视频充值弹窗<p/>
 */
public class VideoRechargeDialog extends Dialog {
    /*
     * 价格
     */
    public TextView priceView;
    /*
     * 钻石数量
     */
    public TextView diamondCountView;
    /*
     * 购买按钮
     */
    public View buyButton;
    /*
     * 关闭按钮
     */
    public ImageView closeButton;

    /*
     * 购买事件回调
     */
    public PurchaseCallback callback;
    /*
     * 商品信息
     */
    public DaisyProductInfo product = null;

    public VideoRechargeDialog(Context context) {
        super(context, StyleIds.ds_radius_dialog_style2);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * callback is set only through setCallback, which show calls, so a dialog shown another way
     * needs it set before a buy tap.
     */
    private void onBuyClick(View v) {
        dismiss();
        callback.onBuy(product);
    }

    /**
     * 显示视频充值弹窗
     *
     * @param activity 上下文
     * @param callback 回调
     */
    public static void show(Activity activity, PurchaseCallback callback) {
        VideoRechargeDialog dlg = new VideoRechargeDialog(activity);
        dlg.setCallback(callback);
        dlg.show();
    }

    public final void bindProduct() {
        // Expects the session to hold product info with at least one diamond product; the first
        // one is the product offered.
        product = AppSession.getInstance().getProductInfo().getDiamonds().get(0);
        String localPrice = product.getLocalPrice();
        String price = AppUtils.currencySymbol(product.getCurrency());
        // Example: for currency symbol S, no local price and a current price formatted as 1.99,
        // the text is S1.99; a non-empty local price replaces the whole string, symbol included.
        if (TextUtils.isEmpty(localPrice)) {
            price += AppUtils.formatPrice(product.getCurrentPrice());
        } else {
            price = localPrice;
        }
        priceView.setText(price);
        diamondCountView.setText(String.valueOf(product.getDiamond()));
    }

    public final void setupVideo() {
        JzStdAssert video = findViewById(ViewIds.jzVideo);
        // The clip is a named asset played through the asset-folder media class rather than from a
        // URL.
        video.setUp("daisy_recharge_buy_video.mp4", "", 1, JZMediaSystemAssertFolder.class);
        Jzvd.setVideoImageDisplayType(1);
        video.jzDataSource.looping = true;
        // On auto-completion the UI is switched back to its clear playing state; prepared and
        // error events are ignored.
        video.setStateCallBack(new JzStdAssert.StateCallBack() {
            @Override
            public void onAutoComplete() {
                video.changeUiToPlayingClear();
            }

            @Override
            public void onPrepared() {

            }

            @Override
            public void onError() {

            }
        });
        // startVideo is posted so it runs in a later main-thread pass, after onCreate has finished
        // setting up the dialog.
        video.post(video::startVideo);
    }

    public final void initViews() {
        diamondCountView = findViewById(ViewIds.tv_diamond);
        priceView = findViewById(ViewIds.tv_recharge_price);
        buyButton = findViewById(ViewIds.btn_buy);
        closeButton = findViewById(ViewIds.iv_close);

        closeButton.setOnClickListener(this::onCloseClick);
        buyButton.setOnClickListener(this::onBuyClick);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Releasing all videos stops every player, not only this dialog's, and happens after the
        // window is dismissed.
        Jzvd.releaseAllVideos();
    }

    /**
     * 设置充值弹窗回调
     *
     * @param callback 回调
     */
    public void setCallback(PurchaseCallback callback) {
        this.callback = callback;
    }

    /**
     * 视频充值弹窗回调
     */
    public interface PurchaseCallback {
        /**
         * 点击购买回调
         *
         * @param product 商品信息
         */
        void onBuy(DaisyProductInfo product);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds2.ds_video_recharge_dialog2);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
        setupVideo();
        bindProduct();
        // Asks the player library to resume its current video once setup is done.
        Jzvd.goOnPlayOnResume();
    }

}
