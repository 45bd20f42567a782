package app.daisy.core.main.common.tracking;

import android.app.Activity;

import com.flurry.android.FlurryAgent;

import java.util.Collections;

/**
 * The "screen resumed" hook that screens call from onResume: logs a page view to Flurry, the app's
 * analytics (started in DaisyApp).
 */
public final class ResumeTracker {

    private ResumeTracker() {
    }

    public static void trackResume(Activity activity) {
        FlurryAgent.logEvent("page_resume", Collections.singletonMap("page", activity.getClass().getSimpleName()));
    }
}
