// Stand-in for Google Play Billing (answers unpaid); see README.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Play Billing's BillingClient: an in-process store that lists every SKU asked for and
 * answers every billing flow as cancelled by the user, unless a test has called
 * {@link #setNextPurchase(String)}; see README.
 *
 * <p>Purchases belong to the device's account, not to one client, so what is owned is kept for the
 * whole process: a purchase is owned from the billing flow that made it until it is consumed by its
 * token. Callbacks run on the calling thread before the call returns.
 */
public class BillingClient {

    /**
     * The response codes this stand-in answers with.
     */
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    /**
     * Owned purchases by token, in the order they were made.
     */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();

    /**
     * The order id the next billing flow completes with; null makes it a cancellation.
     */
    private static String nextPurchaseOrderId;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * For tests only: makes the next billing flow (of any client) complete with a purchase whose
     * order id is orderId, instead of being cancelled. Pass null to take it back.
     */
    public static void setNextPurchase(String orderId) {
        synchronized (owned) {
            nextPurchaseOrderId = orderId;
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The connection always succeeds.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Lists the purchases of the given type that are owned and not yet consumed.
     */
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        List<Purchase> purchases = new ArrayList<>();
        if ("inapp".equals(skuType)) {
            synchronized (owned) {
                purchases.addAll(owned.values());
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), purchases);
    }

    /**
     * Answers one SkuDetails, at {@link SkuDetails#DEFAULT_PRICE}, for each SKU asked.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(new SkuDetails(sku, params.getSkuType(), SkuDetails.DEFAULT_PRICE));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    /**
     * Answers ITEM_ALREADY_OWNED while the SKU is owned. Otherwise answers OK, and the purchases
     * listener then hears USER_CANCELED with no purchases, or, when a test has set the next
     * purchase, OK with that purchase, which is owned from then on.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String sku = params.getSkuDetails().getSku();
        Purchase purchase = null;
        synchronized (owned) {
            for (Purchase ownedPurchase : owned.values()) {
                if (ownedPurchase.getSku().equals(sku)) {
                    return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED);
                }
            }
            if (nextPurchaseOrderId != null) {
                purchase = new Purchase(nextPurchaseOrderId, context.getPackageName(), sku,
                        UUID.randomUUID().toString(), System.currentTimeMillis(),
                        params.getObfuscatedAccountId(), params.getObfuscatedProfileId());
                nextPurchaseOrderId = null;
                owned.put(purchase.getPurchaseToken(), purchase);
            }
        }
        if (purchase == null) {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        } else {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(purchase);
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    /**
     * Consumes the owned purchase with the given token; ITEM_NOT_OWNED when there is none.
     */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        String token = params.getPurchaseToken();
        if (!ready) {
            responseListener.onConsumeResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), token);
            return;
        }
        Purchase consumed;
        synchronized (owned) {
            consumed = owned.remove(token);
        }
        int code = consumed != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        responseListener.onConsumeResponse(new BillingResult(code), token);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(context, listener);
        }
    }
}
