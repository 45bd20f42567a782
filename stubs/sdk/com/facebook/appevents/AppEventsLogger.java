// Stand-in for Facebook app events; see README.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for Facebook's AppEventsLogger: logs each app event with android.util.Log (tag
 * "AppEventsLogger") instead of sending it; see README.
 */
public class AppEventsLogger {

    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    /**
     * The context is not needed to log, so it may be null.
     */
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        if (purchaseAmount == null) {
            throw new IllegalArgumentException("purchaseAmount cannot be null");
        }
        if (currency == null) {
            throw new IllegalArgumentException("currency cannot be null");
        }
        StringBuilder line = new StringBuilder("fb_mobile_purchase ")
                .append(purchaseAmount.toPlainString()).append(' ').append(currency.getCurrencyCode());
        if (parameters != null) {
            for (String key : parameters.keySet()) {
                line.append(' ').append(key).append('=').append(parameters.get(key));
            }
        }
        Log.i(TAG, line.toString());
    }
}
