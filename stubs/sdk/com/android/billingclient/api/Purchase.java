// Stand-in for Google Play Billing (answers unpaid); see README.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;

/**
 * Stand-in for Play Billing's Purchase: a completed purchase made through {@link BillingClient}'s
 * billing flow, with its order id, token, original JSON and signature; see README.
 */
public final class Purchase {

    /**
     * Purchase.PurchaseState.PURCHASED; every purchase made here is complete.
     */
    private static final int STATE_PURCHASED = 1;

    private final String orderId;
    private final String sku;
    private final String purchaseToken;
    private final String originalJson;
    private final String signature;

    Purchase(String orderId, String packageName, String sku, String purchaseToken, long purchaseTime,
             String obfuscatedAccountId, String obfuscatedProfileId) {
        this.orderId = orderId;
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", orderId);
            json.put("packageName", packageName);
            json.put("productId", sku);
            json.put("purchaseTime", purchaseTime);
            json.put("purchaseState", 0);
            json.put("purchaseToken", purchaseToken);
            json.putOpt("obfuscatedAccountId", obfuscatedAccountId);
            json.putOpt("obfuscatedProfileId", obfuscatedProfileId);
            json.put("acknowledged", false);
            this.originalJson = json.toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        this.signature = sign(originalJson);
    }

    /**
     * A Base64 SHA-256 digest of the JSON, standing in for the store's RSA signature.
     */
    private static String sign(String json) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Base64.getEncoder().encodeToString(digest.digest(json.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public int getPurchaseState() {
        return STATE_PURCHASED;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }

    /**
     * The answer of {@link BillingClient#queryPurchases(String)}.
     */
    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchasesList;

        PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            this.billingResult = billingResult;
            this.purchasesList = purchasesList;
        }

        public BillingResult getBillingResult() {
            return billingResult;
        }

        public int getResponseCode() {
            return billingResult.getResponseCode();
        }

        /**
         * null unless the response code is OK.
         */
        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
