package app.ui.statusbar;

import android.app.Activity;
import android.view.View;

/**
 * The app's status-bar helper: a light bar has dark icons, a dark bar light ones.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /** Dark icons, for a screen with a light top. */
    public static void setLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Light icons, for a screen with a dark top. */
    public static void setDarkStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
