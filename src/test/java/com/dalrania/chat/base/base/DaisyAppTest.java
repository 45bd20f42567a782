/*
 * Checks that application start-up has initialised the libraries the app uses and that DaisyApp
 * tracks started activities. The init checks read static state that exists once Robolectric has
 * created the application. The counter checks build a plain Activity and move it through its
 * lifecycle.
 */
package com.dalrania.chat.base.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.widget.storage.DbManager;

@RunWith(RobolectricTestRunner.class)
public class DaisyAppTest {

    @Test
    public void startRunsTheInitChainAndCountsStartedActivities() {
        DaisyApp app = (DaisyApp) RuntimeEnvironment.getApplication();

        // Robolectric has already created the DaisyApp, so appContext refers to that same
        // instance.
        assertSame(app, DaisyApp.appContext);
        assertNotNull(MMKV.defaultMMKV());
        assertNotNull(ARouter.getInstance());
        assertNotNull(LiveEventBus.get("ds_test_event"));
        assertNotNull(DbManager.boxStore);
        assertNotNull(FileDownloader.getImpl());

        // The counter is static and shared across the process, so the test compares against its
        // value before the activity starts.
        int before = DaisyApp.startedActivityCount.get();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertEquals(before + 1, DaisyApp.startedActivityCount.get());
        assertEquals(controller.get().getLocalClassName(), DaisyApp.currentActivityName);
        // Pausing and stopping the activity brings the count back to its earlier value.
        controller.pause().stop();
        assertEquals(before, DaisyApp.startedActivityCount.get());
    }
}
