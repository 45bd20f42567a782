/*
 * Checks when RatingDialog.showIfEligible asks, based on the finished call's length in seconds.
 * The first call asks, a 60-second call afterwards does not, and a 300-second call does. The
 * feedback field shows at 3 stars and hides at 4, and submitting 4 stars opens the app's store
 * page. A resolve entry registered for the store's view intent gives that intent a matching
 * activity in the shadow package manager.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.daisy.common.ViewIds;
import app.widget.storage.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogTest {

    @Test
    public void firstCallAsksShortCallsDoNotAndFourStarsOpenTheStore() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The store address is built from this package's name, and the started intent must carry
        // exactly this Uri.
        Uri store = Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, store), browser);

        // The first finished call always asks; later a call of 15 to 120 seconds does not.
        RatingDialog.showIfEligible(activity, 60L);
        Dialog first = ShadowDialog.getLatestDialog();
        first.dismiss();
        RatingDialog.showIfEligible(activity, 60L);
        // The same dialog is still the latest, so the 60-second call created no new one.
        assertSame(first, ShadowDialog.getLatestDialog());
        // A 300-second call is outside the 15 to 120 range, so a new dialog is shown.
        RatingDialog.showIfEligible(activity, 300L);
        Dialog next = ShadowDialog.getLatestDialog();
        assertNotSame(first, next);
        RatingBar stars = next.findViewById(ViewIds.rating_bar);
        stars.setRating(3f);
        // Three stars show the feedback field; the next step shows that four hide it again.
        assertEquals(View.VISIBLE, next.findViewById(ViewIds.rating_feedback).getVisibility());
        stars.setRating(4f);
        assertEquals(View.GONE, next.findViewById(ViewIds.rating_feedback).getVisibility());
        // Submitting at four stars starts a view intent for the store address; the looper is
        // drained so the start is recorded.
        next.findViewById(ViewIds.rating_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(store, shadowOf(activity).getNextStartedActivity().getData());

        // After the store visit, the stored dsy_rating_dialog_count reads 999.
        assertEquals(999, KeyValueStore.readInt("dsy_rating_dialog_count"));
    }
}
