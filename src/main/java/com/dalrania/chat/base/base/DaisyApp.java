/*
 * Initializes process-wide state when the application starts. It stores the application context
 * and screen width in static fields, loads the app version into the session, sets up screen
 * scaling and a series of SDK initializers, then registers activity lifecycle callbacks. Those
 * callbacks keep a count of started activities and the name of the most recently started one,
 * which other components read to tell whether any screen is visible. They also forward each resume
 * and pause to the Adjust SDK.
 */
package com.dalrania.chat.base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;

import androidx.multidex.MultiDexApplication;

import app.rtc.AnalyticsSetup;
import app.session.AppSession;
import daisy.app.core.base.util.screen.DensityUtil;
import daisy.app.core.base.util.screen.ScreenHelper;

import java.util.concurrent.atomic.AtomicInteger;

public class DaisyApp extends MultiDexApplication {
    public static Context appContext; //上下文
    public static int screenWidth = 0; // 屏幕宽度
    /**
     * Incremented on every activity start and decremented on every stop, so a value above zero
     * means at least one activity is visible. It is atomic because threads other than the main
     * thread read it, such as the heartbeat timer.
     */
    public static AtomicInteger startedActivityCount = new AtomicInteger(0);
    /**
     * Marked volatile so readers on other threads see the latest name written on the main thread.
     */
    public static volatile String currentActivityName = ""; // 当前页面名称

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        screenWidth = appContext.getResources().getDisplayMetrics().widthPixels;
        AppSession.getInstance().loadAppVersion(appContext);
        // These helpers run after appContext is assigned, because each of them takes it as input.
        ScreenHelper.init(appContext);
        DensityUtil.init(appContext, 44);
        AnalyticsSetup.initMmkv(this);
        AnalyticsSetup.initRouter(this);
        AnalyticsSetup.initFlurry(appContext);
        AnalyticsSetup.initEventBus(appContext);
        AnalyticsSetup.initAppModule(appContext);
        AnalyticsSetup.initBaseSdk(appContext);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Android starts the next activity before it stops the previous one, so a move
                // from A to B takes the count 1 -> 2 -> 1 and never reaches zero during a normal
                // screen change.
                startedActivityCount.incrementAndGet();
                currentActivityName = activity.getLocalClassName();
            }

            @Override
            public void onActivityResumed(Activity activity) {

                // Adjust session tracking follows each activity's resume and pause.
                Adjust.onResume();

            }

            @Override
            public void onActivityPaused(Activity activity) {

                Adjust.onPause();

            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivityCount.decrementAndGet();
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
