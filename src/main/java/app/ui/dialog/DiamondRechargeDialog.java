/*
 * Offers three diamond packages in a centred dialog, chosen from the session's diamond product
 * list by region, and passes a tapped package to PaymentChannelDialog. The close button instead
 * reports firstRechargeProduct to the listener, which loadFirstRechargeProduct fills from the API
 * after onCreate has laid out the packages. A stored flag stops that request once the server has
 * answered with no offer, and dismiss drops the activity and listener references.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dhome.DaisyDiamondFirstRecharge;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;

import app.daisy.common.LayoutIds2;
import app.daisy.common.StyleIds;
import app.daisy.common.ViewIds;
import app.session.AppSession;
import app.session.AppUtils;
import app.widget.storage.KeyValueStore;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class DiamondRechargeDialog extends Dialog {
    /**
     * Set to 1 once the server reports no first-recharge data; while it reads 1 no request is
     * made.
     */
    private static final String KEY_DIAMOND_RECHARGE = "daisy_home_diamond_recharge";

    public final int titleResId;
    public DaisyCommonBizApi api;
    public OnProductSelectListener listener;
    public Activity activity;
    public DaisyProductInfo smallProduct;
    public DaisyProductInfo mediumProduct;
    public DaisyProductInfo largeProduct;
    /**
     * Null until the API response arrives, and stays null when the flag is set or the request
     * fails, so the listener can receive null.
     */
    public DaisyProductInfo firstRechargeProduct;

    public DiamondRechargeDialog(Activity activity, int titleResId, OnProductSelectListener listener) {
        super(activity, StyleIds.CenterDialog);
        this.titleResId = titleResId;
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Bound to the dialog_close view in onCreate, not to a package row.
     */
    private void onFirstRechargeClick(View view) {
        if (this.listener != null) {
            this.listener.onProductSelected(this.firstRechargeProduct);
        }
        dismiss();
    }

    private void onSmallProductClick(View view) {
        // Each package tap passes its product and the activity to
        // PaymentChannelDialog.create().show2 first, then dismisses, which clears the activity
        // afterwards.
        PaymentChannelDialog.create().show2(this.activity, this.smallProduct, false);
        dismiss();
    }

    private void onMediumProductClick(View view) {
        PaymentChannelDialog.create().show2(this.activity, this.mediumProduct, false);
        dismiss();
    }

    private void onLargeProductClick(View view) {
        PaymentChannelDialog.create().show2(this.activity, this.largeProduct, false);
        dismiss();
    }

    public static void showIfAlive(Activity activity, int titleResId, OnProductSelectListener listener) {
        // Guards showDialog, which creates and shows the dialog with no lifecycle check of its
        // own.
        if (!activity.isDestroyed() && !activity.isFinishing()) {
            showDialog(activity, titleResId, listener);
        }
    }

    public static void showDialog(Activity activity, int titleResId, OnProductSelectListener listener) {
        new DiamondRechargeDialog(activity, titleResId, listener).show();
    }

    public final <T> void subscribe(Observable<T> observable, DisposableObserver<T> observer) {
        // The request runs on the io scheduler and delivers on the main thread, with no retry.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cleared after super.dismiss() so the closed dialog holds no activity or listener; the
        // click handlers read them before calling dismiss.
        this.activity = null;
        this.listener = null;
    }


    public final void loadFirstRechargeProduct() {
        if (KeyValueStore.readInt(KEY_DIAMOND_RECHARGE) == 1) {
            return;
        }
        subscribe(this.api.diamondRecharge(), new DisposableObserver<DaisyBaseBean<DaisyDiamondFirstRecharge>>() {
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(DaisyBaseBean<DaisyDiamondFirstRecharge> result) {
                // Only an ok result is used; any other result, an error or completion leaves
                // firstRechargeProduct as it was.
                if (result.wuKongOk()) {
                    DaisyDiamondFirstRecharge first = result.getData();
                    if (first == null) {
                        KeyValueStore.writeInt(KEY_DIAMOND_RECHARGE, 1);
                        return;
                    }

                    // The offer is copied field by field into a product object so it reaches the
                    // listener like any other package.
                    firstRechargeProduct = new DaisyProductInfo();
                    firstRechargeProduct.setCurrency(first.getCurrency());
                    firstRechargeProduct.setCurrentPrice(first.getCurrentPrice());
                    firstRechargeProduct.setProductId(first.getProductId());
                    firstRechargeProduct.setTitle(first.getTitle());
                    firstRechargeProduct.setDiamond(first.getDiamond());
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.dialog_diamond_recharge);
        TextView tvTitle = findViewById(ViewIds.recharge_title);
        tvTitle.setText(this.titleResId);
        // api must exist before loadFirstRechargeProduct runs at the end of onCreate.
        this.api = DaisyRetrofitUtil.getInstance()
                .create(DaisyCommonBizApi.class);

        List<DaisyProductInfo> productList = AppSession.getInstance().getProductInfo().getDiamonds();
        String region = AppSession.getInstance().getCountryInfo().getRegion();

        int mediumIndex;
        // Region "ar" picks entries 1, 5 and 6 for small, medium and large; any other region picks
        // 0, 1 and 4, so the list needs at least 7 or 5 entries.
        if (TextUtils.equals(region, "ar")) {
            this.smallProduct = (DaisyProductInfo) productList.get(1);
            this.mediumProduct = (DaisyProductInfo) productList.get(5);
            mediumIndex = 6;
        } else {
            this.smallProduct = (DaisyProductInfo) productList.get(0);
            this.mediumProduct = (DaisyProductInfo) productList.get(1);
            mediumIndex = 4;
        }
        this.largeProduct = (DaisyProductInfo) productList.get(mediumIndex);

        // All three prices use the currency symbol of smallProduct.
        String currencySymbol = AppUtils.currencySymbol(this.smallProduct.getCurrency());
        String smallPrice = AppUtils.formatPrice(this.smallProduct.getCurrentPrice());
        String mediumPrice = AppUtils.formatPrice(this.mediumProduct.getCurrentPrice());
        String largePrice = AppUtils.formatPrice(this.largeProduct.getCurrentPrice());

        String smallLocalPrice = this.smallProduct.getLocalPrice();
        String mediumLocalPrice = this.mediumProduct.getLocalPrice();
        String largeLocalPrice = this.largeProduct.getLocalPrice();

        ((TextView) findViewById(ViewIds.recharge_small_diamond)).setText(String.valueOf(this.smallProduct.getDiamond()));
        TextView tvSmallPrice = findViewById(ViewIds.recharge_small_price);
        Object[] objArr = new Object[]{currencySymbol, smallPrice};
        // A non-empty local price string is shown as is; otherwise symbol and formatted price are
        // joined with a space, e.g. "$" and "4.99" give "$ 4.99".
        tvSmallPrice.setText(TextUtils.isEmpty(smallLocalPrice) ? String.format("%s %s", objArr) : smallLocalPrice);

        ((TextView) findViewById(ViewIds.recharge_medium_diamond)).setText(String.valueOf(this.mediumProduct.getDiamond()));
        TextView tvMediumPrice = findViewById(ViewIds.recharge_medium_price);
        objArr = new Object[]{currencySymbol, mediumPrice};
        tvMediumPrice.setText(TextUtils.isEmpty(mediumLocalPrice) ? String.format("%s %s", objArr) : mediumLocalPrice);

        ((TextView) findViewById(ViewIds.recharge_large_diamond)).setText(String.valueOf(this.largeProduct.getDiamond()));
        TextView tvLargePrice = findViewById(ViewIds.recharge_large_price);
        objArr = new Object[]{currencySymbol, largePrice};
        tvLargePrice.setText(TextUtils.isEmpty(largeLocalPrice) ? String.format("%s %s", objArr) : largeLocalPrice);

        findViewById(ViewIds.dialog_close).setOnClickListener(v -> onFirstRechargeClick(v));
        findViewById(ViewIds.recharge_small).setOnClickListener(v -> onSmallProductClick(v));
        findViewById(ViewIds.recharge_medium).setOnClickListener(v -> onMediumProductClick(v));
        findViewById(ViewIds.recharge_large).setOnClickListener(v -> onLargeProductClick(v));

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 17 is Gravity.CENTER.
        params.gravity = 17;
        getWindow().setAttributes(params);

        loadFirstRechargeProduct();
    }

    public interface OnProductSelectListener {
        void onProductSelected(DaisyProductInfo daisyProductInfo);
    }
}
