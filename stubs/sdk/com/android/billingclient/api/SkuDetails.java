// Stand-in for Google Play Billing (answers unpaid); see README.
package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's SkuDetails: one SKU as the store lists it; see README. There is no
 * store catalogue here, so every SKU is listed at the same price, {@link #DEFAULT_PRICE}.
 */
public final class SkuDetails {

    /**
     * The formatted price every SKU is listed at.
     */
    public static final String DEFAULT_PRICE = "$0.99";

    private final String sku;
    private final String type;
    private final String price;

    SkuDetails(String sku, String type, String price) {
        this.sku = sku;
        this.type = type;
        this.price = price;
    }

    public String getSku() {
        return sku;
    }

    public String getType() {
        return type;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return "SkuDetails{sku=" + sku + ", type=" + type + ", price=" + price + "}";
    }
}
