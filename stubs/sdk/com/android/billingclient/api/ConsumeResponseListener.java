// Stand-in for Google Play Billing (answers unpaid); see README.
package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's ConsumeResponseListener; see README.
 */
public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
