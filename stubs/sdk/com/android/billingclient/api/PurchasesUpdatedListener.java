// Stand-in for Google Play Billing (answers unpaid); see README.
package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesUpdatedListener: hears the outcome of each billing flow; see
 * README.
 */
public interface PurchasesUpdatedListener {

    /**
     * purchases is null unless the result is OK.
     */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
