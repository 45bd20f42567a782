package app.billing;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.valdevia.chat.bean.bean.dparams.DaisyReceiptParams;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfoVo;
import com.valdevia.chat.bean.bean.paymsg.GooglePaymentOrder;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.billing.receiver.b;
import app.billing.receiver.d_2;
import app.billing.receiver.e_2;
import app.billing.receiver.f_2;
import app.billing.receiver.g_2;
import app.billing.receiver.i_2;
import app.billing.receiver.j_2;
import app.common.AppConfig;
import app.daisy.common.StringIds2;
import app.session.AppSession;
import app.session.AppUtils;
import app.ui.dialog.MessageDialog;
import app.widget.storage.DbManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingManager {

    public static String defaultProductId = "diamond_00";

    private int reconnectAttempts = 0;

    public static volatile String productPrice;

    private b billingClient;

    private BillingManager() {
    }

    public static class BillingManagerHolder {
        public static final BillingManager instance = new BillingManager();

        public static BillingManager getInstance() {
            return instance;
        }
    }

    public static BillingManager getInstance() {
        return BillingManagerHolder.getInstance();
    }

    /**
     * Repeat calls for the same purchase return early here once an order with this key is found,
     * so the record is built at most once per key.
     */
    public void savePurchaseOrder(final Purchase purchase) {
        String orderId = "STATUS." + purchase.c() + "-" + purchase.a();
        GooglePaymentOrder order = DbManager.findOrderById(orderId);
        if (order != null) {
            return;
        }
        order = new GooglePaymentOrder();
        order.setOrderId(orderId);
        order.setReported(0);
        order.setContent(purchase.b());
        order.setSign(purchase.e());
        order.setCreatedTime(System.currentTimeMillis());
        DbManager.removeOrder(order);
    }

    public void handlePurchase(final Purchase purchase) {
        // Runs before the connection check, so the record is built even when the purchase cannot
        // be processed yet.
        savePurchaseOrder(purchase);
        if (!isConnected()) {
            scheduleReconnect();
            return;
        }
        // only purchased (state 1) items are consumed
        if (purchase.c() != 1) {
            return;
        }
        g_2.a params = g_2.b();
        params.b(purchase.d());
        billingClient.a(params.a(), (responseCode, id) -> {
            if (responseCode.a() == 0) {
                DaisyReceiptParams receiptParams = new DaisyReceiptParams();
                receiptParams.setReceipt(purchase.b());
                receiptParams.setSign(purchase.e());
                DbManager.updateReceiptParams(receiptParams);
                LiveEventBus.get("daisy_google_billing_consume_success").post("consume success");
            }
        });
    }

    /**
     * Synchronized so concurrent callers build at most one client. The builder and listener are
     * applied only when no client exists, so a later listener is ignored until disconnect clears
     * the client.
     */
    public synchronized void connect(Activity activity, i_2 listener) {
        if (billingClient == null) {
            b.a builder = b.e(activity);
            builder.c(listener);
            builder.b();
            billingClient = builder.a();
        }
        connectClient();
    }

    public boolean isConnected() {
        return billingClient != null && billingClient.c();
    }

    private void scheduleReconnect() {
        // The delay grows by two seconds per attempt (5 s, 7 s, 9 s, ...) until a successful setup
        // resets the counter. This only posts a message; the reconnect itself happens wherever
        // that message is handled.
        LiveEventBus.get("daisy_google_play_reconnect_msg").postDelay("reconnect", (reconnectAttempts + 5) * 1000);
        reconnectAttempts += 2;
    }

    public void launchPurchaseFlow(Activity activity, String productId, String accountId, String profileId) {
        if (AppConfig.debugMode) {
            return;
        }
        if (!isConnected()) {
            MessageDialog.createWithMessage(activity, StringIds2.BILLING_UNAVAILABLE);
            scheduleReconnect();
            return;
        }
        j_2.a paramsBuilder = j_2.c();
        paramsBuilder.b(Collections.singletonList(productId));
        paramsBuilder.c("inapp");
        // Only the first returned entry is used; a single id was queried, so at most one is
        // expected.
        billingClient.g(paramsBuilder.a(), (resultCode, skuDetailsList) -> {
            if (resultCode.a() == 0 && !AppUtils.isEmpty(skuDetailsList)) {
                e_2.a builder = e_2.e();
                builder.c(accountId);
                builder.b(profileId);
                builder.d(skuDetailsList.get(0));
                e_2 flowParams = builder.a();
                f_2 billingResult = billingClient.d(activity, flowParams);
                // 7: the item is already owned
                if (billingResult.a() == 7) {
                    MessageDialog.createWithMessage(activity, StringIds2.ITEM_ALREADY_OWNED);
                }
            }
        });
    }

    public void queryExistingPurchases() {
        if (AppConfig.debugMode) {
            return;
        }
        if (!isConnected()) {
            scheduleReconnect();
            return;
        }
        // A synchronous call on the calling thread, unlike the callback-based queries.
        Purchase.a result = billingClient.f("inapp");

        if (result.c() != 0) {
            return;
        }

        List<Purchase> purchases = result.b();
        if (AppUtils.isEmpty(purchases)) {
            return;
        }

        for (final Purchase purchase : purchases) {
            handlePurchase(purchase);
        }

    }

    private void queryProductDetails() {
        if (AppConfig.debugMode) {
            return;
        }
        if (!isConnected()) {
            scheduleReconnect();
            return;
        }
        DaisyProductInfoVo productInfo = AppSession.getInstance().getProductInfo();
        // 200 is only the initial capacity; the list grows past it if needed.
        List<DaisyProductInfo> products = new ArrayList<>(200);
        products.addAll(productInfo.getDiamonds());
        products.addAll(productInfo.getVipMembers());
        List<String> skuIds = new ArrayList<>();
        for (DaisyProductInfo product : products) {
            // Ids are queried with the "daisy_" prefix, so results are matched back with contains
            // rather than equality.
            skuIds.add("daisy_" + product.getProductId());
        }

        skuIds.add("daisy_" + defaultProductId);

        j_2.a params = j_2.c();
        params.b(skuIds);
        params.c("inapp");
        billingClient.g(params.a(), (billingResult, skuDetailsList) -> {
            if(billingResult.a() != 0 || skuDetailsList == null) {
                return;
            }
            for (SkuDetails skuDetails : skuDetailsList) {
                String sku = skuDetails.c();
                String price = skuDetails.b();
                // Checked before the product list, so a SKU containing the default id sets only
                // productPrice and never a product's local price.
                if (sku.contains(defaultProductId)) {
                    productPrice = price;
                    continue;
                }
                for (DaisyProductInfo product : products) {
                    // The first product whose id occurs in the SKU gets the price, so list order
                    // decides between overlapping ids.
                    if (sku.contains(product.getProductId())) {
                        product.setLocalPrice(price);
                        break;
                    }
                }
            }
            // The products hold the same item objects as productInfo, so the prices were set in
            // place and the same object is stored back.
            AppSession.getInstance().setProductInfo(productInfo);
        });
    }

    /**
     * The client is cleared only while connected; a client that is not connected is kept and
     * reused by the next connect.
     */
    public void disconnect() {
        if (isConnected()) {
            billingClient.b();
            billingClient = null;
        }
    }

    /**
     * Requires that connect has already built the client.
     */
    public final void connectClient() {
        if (isConnected()) {
            return;
        }
        billingClient.h(new d_2() {
            @Override
            public void a(f_2 billingResult) {
                if (billingResult.a() == 0) {
                    // The billing client is ready. You can query purchases here.
                    reconnectAttempts = 0;
                    queryExistingPurchases(); // Make sure to query purchases upon successful setup
                    queryProductDetails();
                }
            }

            @Override
            public void b() {
                // Schedule a reconnect attempt.
                scheduleReconnect();
            }
        });
    }

}
