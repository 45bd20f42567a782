// Stand-in for Google Play Billing (answers unpaid); see README.
package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingResult: the response code of one billing call; see README.
 */
public final class BillingResult {

    private final int responseCode;

    BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * One of {@link BillingClient.BillingResponseCode}.
     */
    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + responseCode + "}";
    }
}
