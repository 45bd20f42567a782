/*
 * Drives the activity's last permission request through a full refusal. It denies every requested
 * permission through the activity's own callback, then clicks the positive button of the newest
 * dialog. It finds the application-details settings intent started for a result and answers it
 * with RESULT_CANCELED. The main looper is idled after each step so the activity's posted work
 * runs before the next step.
 */
package daisy.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.pm.PermissionGroupInfo;
import android.os.Looper;
import android.provider.Settings;

import com.permissionx.guolindev.dialog.DefaultDialog;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * A user who refuses camera and microphone for good: the system's "deny" to the last request,
 * OK on PermissionX's settings dialog, and back from Settings with nothing granted.
 */
public final class Refused {

    public static void cameraAndMicrophone(Activity activity) {
        // A device's permission groups, which the settings dialog lists.
        for (String group : Arrays.asList("android.permission-group.CAMERA", "android.permission-group.MICROPHONE")) {
            // The groups are added to the package manager's shadow so the dialog can look them up.
            PermissionGroupInfo info = new PermissionGroupInfo();
            info.name = group;
            // The untitled string gives each group a label resource that exists on any device.
            info.labelRes = android.R.string.untitled;
            shadowOf(activity.getPackageManager()).addPermissionGroupInfo(info);
        }
        ShadowActivity shadow = shadowOf(activity);
        // The activity must already have asked for permissions, since the request's code and list
        // are reused here.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Each requested permission is answered PERMISSION_DENIED, in request order.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();
        ((DefaultDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings;
        // Started-for-result intents are read in turn, skipping others, until the settings one
        // comes up.
        do {
            settings = shadow.getNextStartedActivityForResult();
        } while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.intent.getAction()));
        // Canceled with no data: the user comes back from Settings without granting anything.
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
