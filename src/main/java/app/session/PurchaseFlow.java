/*
 * Runs one product purchase. start records the product and payment choices, then createOrder asks
 * the payment-center API for an order. The returned channel decides whether the order goes to
 * Google billing or to an in-app web page. Product id, uid and the API client are held in static
 * fields, so the latest start call decides what the order callback sends to billing. A loading
 * dialog covers the request and is dismissed when it finishes or fails, as long as the activity is
 * still alive.
 */
package app.session;

import android.app.Activity;

import com.valdevia.chat.bean.api.DaisyPaymentCenterApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dparams.DaisyOrderParams;
import com.valdevia.chat.bean.bean.paymsg.DaisyPaymentOrderBean;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;

import app.daisy.common.DaisyRouter;
import app.ui.dialog.LoadingDialog;
import app.billing.BillingManager;

public class PurchaseFlow {


    public String channelId;         // Channel
    public String methodCode;        // Payment Method Name
    public String country;           // Country
    public DaisyProductInfo productInfo;
    /**
     * Shared across instances and overwritten by every start call; read back in createOrder's
     * callback through getProductId and getUid2.
     */
    public static String currentProductId = "";
    public static Long currentUid;
    public static DaisyPaymentCenterApi paymentApi;

    public static String getProductId(){
        return currentProductId;
    }

    public static Long getUid2(){
        return currentUid;
    }

    public static PurchaseFlow create() {

        return new PurchaseFlow();

    }

    public void start(Activity activity, DaisyProductInfo info, String channelId, String methodCode, String country) {
        // A null product aborts before any state changes; otherwise start requires AppSession to
        // hold user info, because its uid is read here.
        if (info == null) {
            return;
        }

        this.productInfo = info;
        this.channelId = channelId;
        this.methodCode = methodCode;
        this.country = country;
        currentProductId = info.getProductId();
        currentUid = AppSession.getInstance().getUserInfo().getUid();
        // A fresh API client is created on every start before createOrder uses it, so createOrder
        // relies on start having run first.
        paymentApi = DaisyRetrofitUtil.getInstance().create(DaisyPaymentCenterApi.class);

        createOrder(activity);
    }

    public final <T> void subscribe(io.reactivex.Observable<T> observable, io.reactivex.observers.DisposableObserver<T> observer) {
        // Request work runs on the io scheduler and callbacks on the main thread, so the callbacks
        // may touch the dialog and the activity.
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public final void createOrder(Activity activity) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.show();

        // The order request carries the product id together with the channel, method code and
        // country passed to start.
        DaisyOrderParams body = new DaisyOrderParams();
        body.setProductId(productInfo.getProductId());
        body.setChannelId(channelId);
        body.setMethodCode(methodCode);
        body.setCountry(country);

        subscribe(
                paymentApi.createProductOrder(body),
                new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyPaymentOrderBean>>() {
                    @Override
                    public void onNext(DaisyBaseBean<DaisyPaymentOrderBean> resp) {
                        if (resp.wuKongOk()) {
                            DaisyPaymentOrderBean order = resp.getData();
                            if (order == null) return;

                            // Only the exact channel name "google" takes the billing route, with
                            // the product id prefixed by "daisy_" and the uid sent as a string;
                            // any other channel opens the returned page URL, titled with the
                            // product title.
                            if ("google".equals(order.getChannelName())) {
                                BillingManager.getInstance().launchPurchaseFlow(activity, "daisy_" + PurchaseFlow.getProductId(), order.getOrderId(), String.valueOf(PurchaseFlow.getUid2()));
                            } else {
                                DaisyRouter.INSTANCE.openWebPage(PurchaseFlow.getProductInfo(PurchaseFlow.this).getTitle(), order.getPageUrl());
                            }
                        } else {
                            // A non-OK response shows the server's message as a toast; an OK
                            // response with no order data does nothing.
                            AppUtils.showToast(resp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dispose();
                        // The activity must be neither destroyed nor finishing before the dialog
                        // is dismissed, so the dialog is left alone once its activity is going
                        // away.
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            AppUtils.dismissDialog(dialog);
                        }
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                            AppUtils.dismissDialog(dialog);
                        }
                    }
                }
        );
    }

    /**
     * Static accessor that the anonymous observer uses to read this instance's product info
     * through PurchaseFlow.this.
     */
    public static DaisyProductInfo getProductInfo(PurchaseFlow flow) {
        return flow.productInfo;
    }
}
