/*
 * Holds app-wide constants: the backend base URL and the page URLs built on it, a debug switch
 * that the billing code checks, and helpers for the toolbar height and the primary theme colour.
 */
package app.common;

import android.content.Context;

import com.dalrania.chat.base.base.DaisyApp;

import app.daisy.common.ColorIds;
import app.session.AppUtils;

public final class AppConfig {
    /**
     * Constant false, so billing calls run and baseUrl defaults to the production URL unless the
     * property is set.
     */
    public final static Boolean debugMode = false;

    /**
     * The system property daisy.baseUrl points the app at another backend, such as the backend
     * stand-in on this machine.
     */
    public final static String baseUrl = System.getProperty("daisy.baseUrl", debugMode ? "http://staging.service.example:8098" : "https://api.service.example");

    public static String appId = "YOUR_APP_ID";
    public static String projectNumber = "YOUR_PROJECT_NUMBER";

    public final static String privacyPolicyUrl = baseUrl + "/chat/privacy-policy?app=Daisy";

    public final static String termsUrl = baseUrl + "/chat/terms-conditions?app=Daisy";

    static {
        String agreementUrl = baseUrl + "/chat/agreement?app=Daisy";
    }

    /**
     * Converts 55 dp to pixels for the current screen density.
     */
    public static int getBarHeight(Context context) {
        return AppUtils.dpToPx(context, 55);
    }

    public static int getPrimaryColor() {
        return DaisyApp.appContext.getResources().getColor(ColorIds.PRIMARY);
    }
}
