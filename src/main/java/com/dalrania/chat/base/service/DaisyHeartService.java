/*
 * Reports the user's online state to the server as a heartbeat. onCreate starts a 60-second timer
 * and builds the API client. On each tick the service checks DaisyApp.startedActivityCount: it
 * sends ONLINE while any activity is started, or a single OFFLINE when that count has just dropped
 * to zero. onStartCommand sends ONLINE at once. sendHeartbeat limits all of these to one every 30
 * seconds and skips the request when do-not-disturb is "opened". Its request subscriptions join
 * the timer in the disposable set that onDestroy clears.
 */
package com.dalrania.chat.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dparams.DaisyHeartbeatParams;
import com.valdevia.chat.bean.bean.enums.common.DaisyOnlineEnum;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;

import app.daisy.common.StringIds2;
import app.session.AppSession;
import app.session.AppUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class DaisyHeartService extends Service {

    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Wall-clock milliseconds of the last accepted heartbeat; the starting value of 0 lets the
     * first call through.
     */
    public long lastReportTime = 0L;
    public DaisyCommonBizApi commonBizApi;
    /**
     * Records whether the timer last sent ONLINE, so OFFLINE is sent once per change to the
     * background and not every minute after that.
     */
    public boolean wasOnline = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The first tick comes 60 seconds after creation, then one every 60 seconds.
        Disposable subscribe = Observable.interval(60L, 60L, TimeUnit.SECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aLong -> reportOnlineStatus(aLong));
        disposables.add(subscribe);
        // onCreate runs before the first onStartCommand, so the client exists before any heartbeat
        // is sent.
        commonBizApi = DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class);
    }

    private void reportOnlineStatus(Long aLong) throws Exception {
        if (DaisyApp.startedActivityCount.get() > 0) {
            sendHeartbeat(DaisyOnlineEnum.ONLINE.getValue());
            wasOnline = true;
        } else {
            // For example, ticks that see counts of 2, 0 and 0 send ONLINE, then OFFLINE, then
            // nothing.
            if (!wasOnline) {
                return;
            }
            sendHeartbeat(DaisyOnlineEnum.OFFLINE.getValue());
            wasOnline = false;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        sendHeartbeat(DaisyOnlineEnum.ONLINE.getValue());
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * APP信息
     */
    public final String buildAppInfo() {
        // The result has the form "<prefix>#<version>#<language>".
        StringBuilder builder = new StringBuilder();
        builder.append(getString(StringIds2.appInfoPrefix));
        builder.append("#");
        builder.append(AppSession.getInstance().getAppVersion());
        builder.append("#");
        builder.append(AppUtils.getLanguage2());
        return builder.toString();
    }

    /**
     * 发起心跳请求
     */
    public final void sendHeartbeat(int online) {
        long currentTime = System.currentTimeMillis();
        // For example, a call 20 seconds after the last accepted one returns without sending, even
        // if it carries OFFLINE.
        if (currentTime - lastReportTime < 30000L) {
            return;
        }
        // The timestamp is updated and the event posted before the do-not-disturb check, so a
        // skipped request still uses up the 30-second window.
        lastReportTime = currentTime;
        LiveEventBus.get("daisy_google_order_reported").post("google order reporting");

        if (TextUtils.equals(AppSession.getInstance().getBasicData().getDontDisturbMode(), "opened")) {
            return;
        }
        DaisyHeartbeatParams heartbeatParams = new DaisyHeartbeatParams();
        heartbeatParams.setRole(1);
        heartbeatParams.setOnline(online);
        heartbeatParams.setAppInfo(buildAppInfo());
        Disposable subscribe = commonBizApi.reportHeartbeat(heartbeatParams)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retry(2L)
                .subscribe(new Consumer<DaisyBaseBean<Boolean>>() {
                    @Override
                    public void accept(DaisyBaseBean<Boolean> response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable response) throws Exception {
                    }
                });
        disposables.add(subscribe);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

}
