/*
 * Reporting a target through ReportDialog stores a marker in AppSession extras, keyed by screen
 * name, target id and category. It then shows a success MessageDialog, and cancelling that also
 * closes the report dialog. A second report of the same target from the same screen finds the
 * marker and answers with a toast.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.daisy.common.StringIds2;
import app.daisy.common.ViewIds;
import app.session.AppSession;

@RunWith(RobolectricTestRunner.class)
public class ReportDialogTest {

    @Test
    public void aCategoryMarksTheTargetReportedForThatScreenAndASecondReportSaysSo() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The activity's local class name is the screen part of the key.
        String screen = activity.getLocalClassName();

        ReportDialog first = new ReportDialog(activity, screen, 42L);
        first.show();
        first.findViewById(ViewIds.report_fraud).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The key joins screen, target 42 and category 1004 with no separator between screen and
        // id, then ":cateId:".
        assertTrue(AppSession.getInstance().getExtras().containsKey(screen + "42:cateId:1004"));
        // The same target under another screen name stays unmarked, so a marker holds for one
        // screen only.
        assertFalse(AppSession.getInstance().getExtras().containsKey("DiscoverFeedFragment42:cateId:1004"));
        MessageDialog confirmation = (MessageDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(StringIds2.report_success),
                ((TextView) confirmation.findViewById(ViewIds.messageDialog_message)).getText().toString());
        confirmation.findViewById(ViewIds.messageDialog_cancel).performClick();
        // Cancelling the confirmation also closes the report dialog behind it.
        assertFalse(first.isShowing());

        ReportDialog second = new ReportDialog(activity, screen, 42L);
        second.show();
        second.findViewById(ViewIds.report_fraud).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The second report finds the marker, shows the "already reported" toast, and closes
        // without a confirmation dialog.
        assertEquals(activity.getString(StringIds2.report_already), ShadowToast.getTextOfLatestToast());
        assertFalse(second.isShowing());
    }
}
