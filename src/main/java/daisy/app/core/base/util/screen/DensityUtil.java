package daisy.app.core.base.util.screen;

import android.content.Context;

import app.session.AppUtils;

/**
 * Converts dp to pixels for the screen's density.
 */
public final class DensityUtil {

    /**
     * The status bar height, in dp, used where the system does not tell it.
     */
    private static int statusBarHeightDp = 24;

    private DensityUtil() {
    }

    public static void init(Context context, int statusBarHeightDp) {
        DensityUtil.statusBarHeightDp = statusBarHeightDp;
    }

    public static int dpToPx(Context context, int dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : dpToPx(context, statusBarHeightDp);
    }
}
