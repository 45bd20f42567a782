/*
 * Wraps a single Google Play BillingClient. connect builds the client and starts its connection,
 * and a successful setup resets the retry counter, replays owned in-app purchases through
 * handlePurchase and fills local prices for the session's product catalogue. A purchase is
 * recorded by order id and consumed when it is in the purchased state; a consumed receipt goes to
 * DbManager and is announced on the event bus. handlePurchase and the query and launch methods
 * post a delayed reconnect message when the client is not ready, and the delay grows with each
 * attempt. connect must run before connectClient, because connectClient uses the client that
 * connect creates.
 */
package app.billing;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.valdevia.chat.bean.bean.dparams.DaisyReceiptParams;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfoVo;
import com.valdevia.chat.bean.bean.paymsg.GooglePaymentOrder;
import com.jeremyliao.liveeventbus.LiveEventBus;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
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

    /**
     * Bare product id of the fallback SKU. queryProductDetails requests it as "daisy_diamond_00"
     * and stores its price in productPrice.
     */
    public static String defaultProductId = "diamond_00";

    /**
     * Added to the base delay in scheduleReconnect. It grows by 2 for each scheduled retry and
     * goes back to 0 after a successful setup.
     */
    private int reconnectAttempts = 0;

    /**
     * Volatile so that a value written in the SKU details callback is visible to other threads. It
     * stays null until a details query returns the default SKU.
     */
    public static volatile String productPrice;

    /**
     * Created once by connect and set to null by disconnect. Methods that use it check isConnected
     * first, except connectClient, which relies on connect having run.
     */
    private BillingClient billingClient;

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
     * The key joins purchase state and order id, so one order seen in two states gives two keys;
     * state 1 and order id "A1" give "STATUS.1-A1". If DbManager already holds that key the method
     * returns early. A new record starts with reported set to 0 and carries the raw purchase JSON
     * and signature.
     */
    public void savePurchaseOrder(final Purchase purchase) {
        String orderId = "STATUS." + purchase.getPurchaseState() + "-" + purchase.getOrderId();
        GooglePaymentOrder order = DbManager.findOrderById(orderId);
        if (order != null) {
            return;
        }
        order = new GooglePaymentOrder();
        order.setOrderId(orderId);
        order.setReported(0);
        order.setContent(purchase.getOriginalJson());
        order.setSign(purchase.getSignature());
        order.setCreatedTime(System.currentTimeMillis());
        DbManager.removeOrder(order);
    }

    /**
     * Calls savePurchaseOrder first, so that step runs even when the client is not ready and
     * consuming is skipped. Consuming happens asynchronously and only for a ready client and a
     * purchased state.
     */
    public void handlePurchase(final Purchase purchase) {
        savePurchaseOrder(purchase);
        if (!isConnected()) {
            scheduleReconnect();
            return;
        }
        // only purchased (state 1) items are consumed
        if (purchase.getPurchaseState() != 1) {
            return;
        }
        ConsumeParams.Builder params = ConsumeParams.newBuilder();
        params.setPurchaseToken(purchase.getPurchaseToken());
        // Response code 0 is the library's OK. On any other code the callback stores and posts
        // nothing.
        billingClient.consumeAsync(params.build(), (responseCode, id) -> {
            if (responseCode.getResponseCode() == 0) {
                DaisyReceiptParams receiptParams = new DaisyReceiptParams();
                receiptParams.setReceipt(purchase.getOriginalJson());
                receiptParams.setSign(purchase.getSignature());
                DbManager.updateReceiptParams(receiptParams);
                LiveEventBus.get("daisy_google_billing_consume_success").post("consume success");
            }
        });
    }

    /**
     * Synchronized so that two callers cannot both build a client. The first activity and listener
     * are kept; later calls only restart the connection with the existing client.
     */
    public synchronized void connect(Activity activity, PurchasesUpdatedListener listener) {
        if (billingClient == null) {
            BillingClient.Builder builder = BillingClient.newBuilder(activity);
            builder.setListener(listener);
            builder.enablePendingPurchases();
            billingClient = builder.build();
        }
        connectClient();
    }

    public boolean isConnected() {
        return billingClient != null && billingClient.isReady();
    }

    /**
     * The delay is (reconnectAttempts + 5) seconds, and then the counter grows by 2. That gives
     * 5000 ms, then 7000, then 9000, until a setup succeeds. This method only posts the message;
     * something that observes "daisy_google_play_reconnect_msg" has to act on it.
     */
    private void scheduleReconnect() {
        LiveEventBus.get("daisy_google_play_reconnect_msg").postDelay("reconnect", (reconnectAttempts + 5) * 1000);
        reconnectAttempts += 2;
    }

    /**
     * Does nothing when AppConfig.debugMode is set. Otherwise it looks up SKU details for the one
     * product id and starts the Play purchase sheet with the first result. The purchase outcome
     * arrives through the PurchasesUpdatedListener given to connect.
     */
    public void launchPurchaseFlow(Activity activity, String productId, String accountId, String profileId) {
        if (AppConfig.debugMode) {
            return;
        }
        if (!isConnected()) {
            MessageDialog.createWithMessage(activity, StringIds2.BILLING_UNAVAILABLE);
            scheduleReconnect();
            return;
        }
        SkuDetailsParams.Builder paramsBuilder = SkuDetailsParams.newBuilder();
        paramsBuilder.setSkusList(Collections.singletonList(productId));
        paramsBuilder.setType("inapp");
        billingClient.querySkuDetailsAsync(paramsBuilder.build(), (resultCode, skuDetailsList) -> {
            // An error code or an empty list ends the flow here silently, with no dialog.
            if (resultCode.getResponseCode() == 0 && !AppUtils.isEmpty(skuDetailsList)) {
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                builder.setObfuscatedProfileId(accountId);
                builder.setObfuscatedAccountId(profileId);
                builder.setSkuDetails(skuDetailsList.get(0));
                BillingFlowParams flowParams = builder.build();
                BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
                // 7: the item is already owned
                if (billingResult.getResponseCode() == 7) {
                    MessageDialog.createWithMessage(activity, StringIds2.ITEM_ALREADY_OWNED);
                }
            }
        });
    }

    /**
     * Runs after each successful setup. queryPurchases answers synchronously, and each owned
     * purchase is recorded by handlePurchase and consumed there if it is in the purchased state.
     */
    public void queryExistingPurchases() {
        if (AppConfig.debugMode) {
            return;
        }
        if (!isConnected()) {
            scheduleReconnect();
            return;
        }
        Purchase.PurchasesResult result = billingClient.queryPurchases("inapp");

        if (result.getResponseCode() != 0) {
            return;
        }

        List<Purchase> purchases = result.getPurchasesList();
        if (AppUtils.isEmpty(purchases)) {
            return;
        }

        for (final Purchase purchase : purchases) {
            handlePurchase(purchase);
        }

    }

    /**
     * Requests SKU details for every diamond and VIP product, each with the "daisy_" prefix, plus
     * the default SKU, and writes each returned price onto the matching product. The products list
     * holds the same objects as the session's lists, so setLocalPrice changes them in place and
     * setProductInfo stores the same catalogue again.
     */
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
            skuIds.add("daisy_" + product.getProductId());
        }

        skuIds.add("daisy_" + defaultProductId);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuIds);
        params.setType("inapp");
        billingClient.querySkuDetailsAsync(params.build(), (billingResult, skuDetailsList) -> {
            if(billingResult.getResponseCode() != 0 || skuDetailsList == null) {
                return;
            }
            for (SkuDetails skuDetails : skuDetailsList) {
                String sku = skuDetails.getSku();
                String price = skuDetails.getPrice();
                // The default SKU is checked first and its price goes only to productPrice. Any
                // other SKU goes to the first product whose id appears inside the SKU string,
                // because the "daisy_" prefix rules out an exact match. For example, SKU
                // "daisy_vip_30" matches product id "vip_30".
                if (sku.contains(defaultProductId)) {
                    productPrice = price;
                    continue;
                }
                for (DaisyProductInfo product : products) {
                    if (sku.contains(product.getProductId())) {
                        product.setLocalPrice(price);
                        break;
                    }
                }
            }
            AppSession.getInstance().setProductInfo(productInfo);
        });
    }

    /**
     * Only a ready client is ended and dropped. A client that is still connecting or has
     * disconnected is kept, and a later connect reuses it.
     */
    public void disconnect() {
        if (isConnected()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }

    /**
     * A ready client returns at once; otherwise the connection starts on the client built by
     * connect.
     */
    public final void connectClient() {
        if (isConnected()) {
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // A failed setup does nothing here. No reconnect is scheduled unless the service
                // later reports a disconnect.
                if (billingResult.getResponseCode() == 0) {
                    // The billing client is ready. You can query purchases here.
                    reconnectAttempts = 0;
                    queryExistingPurchases(); // Make sure to query purchases upon successful setup
                    queryProductDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Schedule a reconnect attempt.
                scheduleReconnect();
            }
        });
    }

}
