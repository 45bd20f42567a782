// Stand-in for Google Play Billing (answers unpaid); see README.
package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's BillingClientStateListener: hears how startConnection ended; see README.
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
