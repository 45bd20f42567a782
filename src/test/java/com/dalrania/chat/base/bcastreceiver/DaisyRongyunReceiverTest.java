/*
 * Simulates a tap on a push notification by broadcasting the push library's click action to the
 * app's own package. It then checks that the receiver starts the launcher activity and that no
 * notifications remain. Before the broadcast, the launcher component and its MAIN/LAUNCHER filter
 * are registered with the shadow package manager, so a launcher lookup in the test environment
 * resolves to that component.
 */
package com.dalrania.chat.base.bcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tap on a RongCloud push notification, as the push service broadcasts it. */
@RunWith(RobolectricTestRunner.class)
public class DaisyRongyunReceiverTest {

    @Test
    public void aNotificationClickOpensTheAppsLaunchScreenAndClearsTheNotifications() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch screen (DaisySplashActivity) is the app's launcher entry on a device.
        ComponentName launcher = new ComponentName(app, "com.solradex.chat.daisy.activity.DaisySplashActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification is posted so that the zero-size check afterwards shows the receiver
        // cleared it.
        notifications.notify(1, new Notification());

        // setPackage limits the broadcast to this app's receivers. Idling the main looper then
        // delivers it before the asserts run.
        app.sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_CLICKED").setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals(0, shadowOf(notifications).size());
    }
}
