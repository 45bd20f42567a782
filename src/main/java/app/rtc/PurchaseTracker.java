/*
 * Reports a completed purchase to AppsFlyer, Adjust and the Facebook app-events logger, then
 * announces the order on the live event bus. In debug mode nothing goes to the three trackers, but
 * the bus event is posted either way, so listeners learn that the order's reporting step ran.
 * Revenue arrives in cents and is turned into a decimal amount for each tracker.
 */
package app.rtc;

import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.base.DaisyApp;

import com.facebook.appevents.AppEventsLogger;

import app.common.AppConfig;
import app.session.AppSession;
import app.session.AppUtils;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

public final class PurchaseTracker {

    /**
     * One logger is built from the application context when the class loads, and every call shares
     * it.
     */
    public static final AppEventsLogger facebookLogger = AppEventsLogger.newLogger(
            DaisyApp.appContext);

    /**
     * adjustRevenue also feeds AppsFlyer's af_revenue. price goes into the content-type field.
     * currency must be an ISO 4217 code, because Currency.getInstance throws on anything else.
     */
    public static void trackPurchase(Long orderId,
                                     String channel,
                                     String skuId,
                                     String price,
                                     Long adjustRevenue,
                                     Long facebookRevenue,
                                     String currency) {
        if (!AppConfig.debugMode) {
            String afAppKey = AppSession.getInstance()
                    .getBasicData()
                    .getAfAppId();
            // AppsFlyer events are sent only when the session's basic data has an AppsFlyer app
            // id. A null adjustRevenue gives an empty af_revenue string.
            if (!TextUtils.isEmpty(afAppKey)) {
                Map<String, Object> eventValues = new HashMap<>();
                eventValues.put("af_payment_channel", channel);
                eventValues.put("af_market_code", "google");
                eventValues.put("af_currency", currency);
                eventValues.put("af_content_type", price);
                eventValues.put("af_content_id", skuId);
                eventValues.put("af_revenue", AppUtils.formatPrice(adjustRevenue));
                AppsFlyerLib.getInstance()
                        .trackEvent(DaisyApp.appContext, "af_purchase", eventValues);
                Map<String, Object> successValues = new HashMap<>();
                successValues.put("af_payment_result", "success");
                // A second event is named after the channel: channel "gp" gives
                // "af_payment_gp_success".
                AppsFlyerLib.getInstance()
                        .trackEvent(DaisyApp.appContext, String.format("af_payment_%s_success", channel),
                                successValues);
            }
            Boolean enabled = Adjust.isEnabled();
            // A boxed null from isEnabled counts as disabled, which avoids an unboxing
            // NullPointerException.
            boolean boEnabled = (enabled != null) && enabled;
            if (boEnabled && (adjustRevenue != null)) {
                AdjustEvent adjustEvent = new AdjustEvent("YOUR_ADJUST_EVENT_TOKEN");
                // Cents become currency units: 1999 becomes 19.99.
                adjustEvent.setRevenue(adjustRevenue / 100.0, currency);
                adjustEvent.setOrderId(String.valueOf(orderId));
                Adjust.trackEvent(adjustEvent);
            }
            if (facebookRevenue != null) {
                Bundle params = new Bundle();
                params.putString("fb_payment_channel", channel);
                params.putString("fb_market_code", "google");
                params.putString("fb_content_type", price);
                params.putString("fb_content_id", skuId);
                // formatPrice gives "19.99" for 1999 or "20" for 2000, and BigDecimal parses
                // either form.
                String fbRevenue = AppUtils.formatPrice(facebookRevenue);
                BigDecimal bd = new BigDecimal(fbRevenue);
                Currency fbCurrency = Currency.getInstance(currency);
                facebookLogger.logPurchase(bd, fbCurrency, params);
            }
        }
        LiveEventBus.get(
                        "daisy_af_fb_event_reported")
                .post(orderId);
    }

}
