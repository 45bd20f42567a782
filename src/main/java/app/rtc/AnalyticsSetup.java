/*
 * Static entry points that start the app's libraries: the router, the file downloader, Flurry, the
 * live event bus, MMKV, the local database manager, AppsFlyer and the IM client. Each method only
 * passes its Context or Application to one library's setup call, so the caller chooses the order.
 * The two methods that take an AppsFlyer key do nothing when that key is null or empty.
 */
package app.rtc;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.flurry.android.FlurryAgent;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.tencent.mmkv.MMKV;

import app.chat.im.ImClient;
import app.widget.storage.DbManager;

import com.liulishuo.filedownloader.FileDownloader;

import java.util.Map;

public final class AnalyticsSetup {

    public static void initRouter(Application application) {
        // 初始化路由框架
        ARouter.init(application);
    }

    public static void initAppsFlyer(Context context, String appsFlyerKey) {
        // A null or empty key skips both init and tracking, so attribution stays off instead of
        // starting without a key.
        if (TextUtils.isEmpty(appsFlyerKey)) {
            return;
        }
        // All four callbacks are empty, so conversion and attribution results arrive but are
        // discarded.
        AppsFlyerConversionListener listener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
            }

            @Override
            public void onConversionDataFail(String s) {
                // AF 获取数据失败
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
            }

            @Override
            public void onAttributionFailure(String s) {
            }
        };
        AppsFlyerLib.getInstance()
                .init(appsFlyerKey, listener, context);
        // Tracking starts only after init has registered the key and listener on the same shared
        // instance.
        AppsFlyerLib.getInstance()
                .startTracking(context);
    }

    public static void initBaseSdk(Context context) {
        FileDownloader.setup(context);
    }

    public static void initFlurry(Context context) {
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(context, "YOUR_FLURRY_API_KEY");
    }

    public static void initEventBus(Context context) {
        LiveEventBus.config()
                .autoClear(true)
                .setContext(context);
    }

    public static void initMmkv(Context context) {
        MMKV.initialize(context);
    }

    public static void initAppModule(Context context) {
        DbManager.init(context);
    }

    public static void trackInstall(Context context, String appsFlyerKey) {
        // Uses the same empty-key guard as initAppsFlyer, then passes the key on to the IM
        // client's init.
        if (TextUtils.isEmpty(appsFlyerKey)) {
            return;
        }
        ImClient.init(context, appsFlyerKey);
    }

}
