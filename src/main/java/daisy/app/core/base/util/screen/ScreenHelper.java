package daisy.app.core.base.util.screen;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Keeps every activity on the application's display density, so that sizes in dp are the same on
 * every screen of the app.
 */
public final class ScreenHelper {

    private static DisplayMetrics appMetrics;

    private ScreenHelper() {
    }

    public static void init(Context context) {
        appMetrics = context.getApplicationContext().getResources().getDisplayMetrics();
    }

    public static void attach(Activity activity) {
        refresh(activity);
    }

    public static void refresh(Activity activity) {
        if (appMetrics == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        metrics.density = appMetrics.density;
        metrics.scaledDensity = appMetrics.scaledDensity;
        metrics.densityDpi = appMetrics.densityDpi;
    }
}
