/*
 * Hosts the signed-in main screen: it builds the tab fragments, connects chat, real-time messaging
 * and Google Play billing, and releases all of them in onDestroy. onCreate fixes the setup order:
 * API clients first, then a user-session check that can stop everything, then views and the first
 * tab, the connections, event observers, the ring-sound timer, receipt upload and the daily
 * check-in request. Most later work is driven by LiveEventBus keys and ChatViewModel LiveData
 * registered in observeEvents, each routed to a small private handler tied to this activity's
 * lifecycle. Purchases flow through onPurchasesUpdated into BillingManager, while locally stored
 * receipts and orders are sent to the payment API and DbManager is updated from the responses.
 */
package com.solradex.chat.daisy.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.android.billingclient.api.Purchase;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.api.DaisyPaymentCenterApi;
import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.common.CheckInResult;
import com.valdevia.chat.bean.bean.dcall.DaisyVideoNotifyInfo;
import com.valdevia.chat.bean.bean.dparams.DaisyReceiptParams;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.valdevia.chat.bean.bean.msg.DaisyMessageExtraResponse;
import com.valdevia.chat.bean.bean.msg.DaisyMockVideoMessageDb;
import com.valdevia.chat.bean.bean.paymsg.GooglePaymentOrder;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.bcastreceiver.DaisyLangChangeReceiver;
import com.dalrania.chat.base.service.DaisyHeartService;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyVideoNotifyView;
import com.solradex.chat.daisy.R;
import com.solradex.chat.daisy.view.MainBottomTabView;

import app.billing.BillingManager;
import app.chat.im.ImClient;
import app.common.LoopSoundPlayer;
import app.common.SoundPlayer;
import app.daisy.common.DaisyRouter;
import app.rtc.RtcManager;
import app.rtc.RtmManager;
import app.session.AppSession;
import app.session.AppUtils;
import app.session.DateUtils;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.PrivacyPolicyDialog;
import app.ui.statusbar.StatusBarHelper;
import app.viewmodel.ChatViewModel;
import app.widget.storage.DbManager;
import app.widget.storage.KeyValueStore;
import androidx.fragment.app.FragmentTransaction;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import g.r.a.a.dialog.FreeVideoChatDialog;
import g.r.a.a.dialog.SignInDialog;
import home.tab.ChatTabFragment;
import home.tab.MainTabFragment;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DaisyMainActivity extends DaisyBaseActivity implements PurchasesUpdatedListener {

    public MainBottomTabView bottomTabView;
    public DaisyCommonBizApi commonBizApi;
    public MainTabFragment tabFragment1;
    public MainTabFragment tabFragment2;
    public MainTabFragment tabFragment3;
    public MainTabFragment tabFragment5;
    public DaisyPaymentCenterApi paymentCenterApi;
    public DaisyLangChangeReceiver langChangeReceiver;
    public DaisyVideoNotifyView videoNotifyView;
    /**
     * Last tab passed to switchTab (1, 2, 4 or 5); onResume reads it to pick the status bar style,
     * dark only for 5. Type 3 never reaches it because onTabSelected opens the post-feed screen
     * instead.
     */
    public int currentTab;
    /**
     * Time of the last back press that only showed the exit toast; 0 means none yet, so the first
     * press always falls outside the 2000 ms window.
     */
    public long lastBackPressTime = 0L;
    /**
     * Polls sound pool readiness once a second; it stays null when the pool was already ready in
     * startCallRingTimer, which is why onDestroy checks it.
     */
    public io.reactivex.disposables.Disposable callRingTimer;

    public static MainBottomTabView getBottomTabView(DaisyMainActivity activity) {
        return activity.bottomTabView;
    }

    /**
     * Tab 3 is an action rather than a page: it opens the post-feed screen and leaves the current
     * tab and fragments unchanged.
     */
    private void onTabSelected(int type) {
        if (type == 3) {
            DaisyActivityPostFeed.launch();
        } else {
            switchTab(type);
        }
    }

    private void connectBilling(Object data) {
        BillingManager.getInstance().connect(this, this);
    }

    private void onBillingConsumeSuccess(Object data) {
        submitGoogleReceipts();
    }

    /**
     * Reports a trade event for the given timestamp; the response and any error are ignored, and
     * the observer disposes itself on completion.
     */
    private void reportAppsFlyerEvent(Long ts) {
        subscribeObserver(paymentCenterApi.reportTradeEvent(ts), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {

            @Override
            public void onNext(DaisyBaseBean<Boolean> t) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    /**
     * Sends locally stored Google orders that are not yet flagged as reported to the payment API.
     */
    private void reportPendingGoogleOrders(Object ignore) {
        List<GooglePaymentOrder> orders = DbManager.getOrders();
        if (AppUtils.isEmpty(orders)) {
            return;
        }
        // These two delayed posts fire whenever any order is stored, before the loop runs: after
        // 1500 ms the account info is reloaded through loadUserInfo, and after 2000 ms
        // submitGoogleReceipts runs through onBillingConsumeSuccess.
        LiveEventBus.get("ds_update_user_account_info").postDelay("report payment successful", 1500L);
        LiveEventBus.get("daisy_google_billing_consume_success").postDelay("report consume success", 2000L);
        for (GooglePaymentOrder order : orders) {
            // Orders already flagged as reported are not sent again; only those created more than
            // 1800000 ms (30 minutes) ago go back through saveOrder, e.g. an order created 31
            // minutes ago is saved, while one from 10 minutes ago is left as is.
            if (order.getReported() > 0) {
                long millis = System.currentTimeMillis() - order.getCreatedTime();
                if (millis > 1800000L) {
                    DbManager.saveOrder(order);
                }
                continue;
            }
            // Any onNext marks the order reported and removes it, without checking the response
            // body; an error leaves the order in DbManager for the next run.
            subscribeObserver(paymentCenterApi.reportGoogleOrder(order), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {

                @Override
                public void onNext(DaisyBaseBean<Boolean> t) {
                    order.setReported(1);
                    DbManager.removeOrder(order);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                    dispose();
                }
            });
        }
    }

    /**
     * Posted when the real-time messaging login fails; confirming the dialog finishes this
     * activity.
     */
    private void showBasicDataError(Boolean ignore) {
        MessageDialog.createWithConfirm(this, R.string.daisy_str_basic_data_error, this::finish);
    }

    /**
     * Receives the result that requestDailySignIn posted to ChatViewModel and opens the sign-in
     * dialog with the total number of days checked in.
     */
    private void showCheckInDialog(CheckInResult data) {
        int num = data.getTotalCheckInDays();
        SignInDialog.open(this, num);
    }

    private void showPolicyDialog(Object ignore) {
        PrivacyPolicyDialog.showIfNeeded(this);
    }

    /**
     * Events whose payload is not a DaisyMessageExtraResponse are dropped without any message.
     */
    private void onInsertResponseMessage(Object data) {
        if (!(data instanceof DaisyMessageExtraResponse)) {
            return;
        }
        DaisyMessageExtraResponse response = (DaisyMessageExtraResponse) data;
        sendAnswerDelayed(response);
    }

    private void showVideoNotify(final DaisyVideoNotifyInfo info) {
        videoNotifyView.showVideo(info);
    }

    /**
     * Forced re-login: the stored auth token is cleared before the splash screen opens, then chat
     * is logged out and this activity finishes.
     */
    private void onReLoginEvent(Object data) {
        KeyValueStore.clearAuthToken();
        DaisySplashActivity.launch();
        ImClient.logout3();
        finish();
    }

    /**
     * Rong login, message clearing and new messages all end in the same unread-count refresh for
     * the bottom tab badge.
     */
    private void onRongLoginSuccess(Object data) {
        refreshUnreadCount();
    }

    private void onMessageClearSuccess(Object data) {
        refreshUnreadCount();
    }

    private void onMessageReceive(Object data) {
        refreshUnreadCount();
    }

    private void onUserAccountUpdate(Object data) {
        loadUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_main);
        // FLAG_SECURE keeps this window's content out of screenshots and screen recordings.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        commonBizApi = DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class);
        paymentCenterApi = DaisyRetrofitUtil.getInstance().create(DaisyPaymentCenterApi.class);
        // Without a cached user the screen cannot work, so the token is dropped and setup stops
        // before initViews; bottomTabView, videoNotifyView, the receiver and the timer then stay
        // null, which onDestroy has to tolerate.
        if (AppSession.getInstance().getUserInfo() == null) {
            KeyValueStore.clearAuthToken();
            MessageDialog.createWithConfirm(this, R.string.daisy_str_basic_data_error, this::finish);
            return;
        }
        initViews();
        // Tab 1 is created and shown first, and the bottom bar is told that tab 1 is selected, so
        // its state matches the visible fragment.
        switchTab(1);
        bottomTabView.setupTab(1, this::onTabSelected);
        ImClient.connectToServer();
        RtmManager.getInstance().login();
        // This activity is the billing listener, and its override onPurchasesUpdated receives purchase updates.
        BillingManager.getInstance().connect(this, this);
        FreeVideoChatDialog.showIfEligible(this);

        registerLocaleReceiver();
        // observeEvents must come after initViews, because it uses videoNotifyView and
        // ChatViewModel.instance, and initViews sets both up.
        observeEvents();
        startCallRingTimer();
        // Receipts left from earlier sessions are retried at every start, not only after a consume
        // event.
        submitGoogleReceipts();
        requestDailySignIn();

        AppUtils.checkAppUpdate(this, false);
    }

    @Override
    public void onDestroy() {
        // Releases every connection and player opened during the session; it also runs after the
        // early return in onCreate, so the fields set later are null-checked.
        super.onDestroy();
        RtcManager.getInstance().releaseEngine();
        RtmManager.getInstance().logout2();
        LoopSoundPlayer.getInstance().release();
        SoundPlayer.getInstance().release();
        BillingManager.getInstance().disconnect();
        ImClient.logout3();
        stopService(new Intent(this, DaisyHeartService.class));
        if (callRingTimer != null) {
            callRingTimer.dispose();
        }
        if (langChangeReceiver != null) {
            try {
                // Wrapped in try/catch because unregisterReceiver throws for a receiver that is
                // not registered, and teardown should continue regardless.
                unregisterReceiver(langChangeReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Existing purchases are queried again on every resume, not only once at connect time.
        BillingManager.getInstance().queryExistingPurchases();
        // Reapplies the status bar style of the current tab, since switchTab sets it only when the
        // tab changes.
        if (currentTab != 5) {
            StatusBarHelper.setLightStatusBar(this);
        } else {
            StatusBarHelper.setDarkStatusBar(this);
        }
        // The heart service is started only while the app is in the foreground, and onDestroy
        // stops it.
        if (AppUtils.isAppInForeground(this)) {
            startService(new Intent(this, DaisyHeartService.class));
        }
    }





    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Exiting takes two presses within 2000 ms: a press at 0 ms shows the toast and stores the
        // time, a second at 1500 ms exits, while one at 2500 ms just shows the toast again and
        // restarts the window.
        if (currentTime - lastBackPressTime < 2000) {
            super.onBackPressed();
        } else {
            AppUtils.showToastRes(R.string.daisy_str_double_click_exit);
            lastBackPressTime = currentTime;
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Deliberately saves nothing, so fragments are not restored
    }

    /**
     * 根据请求码处理任务
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        结果集
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 处理失败
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 处理数据缺失
        if (data == null) {
            AppUtils.showToastRes(R.string.daisy_str_error_data);
            return;
        }
        // 处理最终的结果
        if (requestCode == 1001) {
            // Request code 1001 is the photo picker; only the first selected photo's path is used,
            // and it is broadcast as the new avatar on ds_update_avatar_success.
            ArrayList<Photo> photos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (AppUtils.isEmpty(photos)) {
                AppUtils.showToastRes(R.string.daisy_str_error_data);
                return;
            }
            String avatar = photos.get(0).path;
            LiveEventBus.get("ds_update_avatar_success", String.class).post(avatar);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Response code 0 is the Play Billing OK code; cancelled or failed results and empty
        // purchase lists are ignored here.
        if (billingResult.getResponseCode() == 0 && !AppUtils.isEmpty(purchases)) {
            for (Purchase purchase : purchases) {
                BillingManager.getInstance().handlePurchase(purchase);
            }
        }
    }

    public final void refreshUnreadCount() {
        // The badge falls back to 0 when the count cannot be read, so an error never leaves a
        // stale number behind.
        ImClient.getUnreadCount2(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer unreadCount) {
                getBottomTabView(DaisyMainActivity.this).setNumber(unreadCount);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                getBottomTabView(DaisyMainActivity.this).setNumber(0);
            }
        });

    }

    /**
     * Shows one tab by hiding every created fragment, then either showing the cached fragment or
     * creating and adding it once; fragments are never removed, so each tab keeps its state
     * between switches.
     */
    public final void switchTab(int type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideAllFragments(transaction);
        currentTab = type;
        if (type != 5) {
            StatusBarHelper.setLightStatusBar(this);
        } else {
            StatusBarHelper.setDarkStatusBar(this);
        }
        // Types other than 1, 2, 4 and 5 match no case, which leaves every fragment hidden in the
        // committed transaction.
        switch (type) {
            case 1:
                if (tabFragment1 != null) {
                    transaction.show(tabFragment1);
                } else {
                    tabFragment1 = new MainTabFragment();
                    tabFragment1.setTabType(type);
                    transaction.add(R.id.container, tabFragment1, "Fragment_01");
                }
                break;
            case 2:
                if (tabFragment2 != null) {
                    transaction.show(tabFragment2);
                } else {
                    // The chat tab uses ChatTabFragment, held in a MainTabFragment field like the
                    // others.
                    tabFragment2 = new ChatTabFragment();
                    tabFragment2.setTabType(type);
                    transaction.add(R.id.container, tabFragment2, "Fragment_02");
                }
                break;
            case 4:
                if (tabFragment3 != null) {
                    transaction.show(tabFragment3);
                } else {
                    tabFragment3 = new MainTabFragment();
                    tabFragment3.setTabType(type);
                    transaction.add(R.id.container, tabFragment3, "Fragment_03");
                }
                break;
            case 5:
                if (tabFragment5 != null) {
                    transaction.show(tabFragment5);
                } else {
                    tabFragment5 = new MainTabFragment();
                    tabFragment5.setTabType(type);
                    // Tab 5 is tagged Fragment_04 and tab 4 is tagged Fragment_03, so the tags do
                    // not match the tab numbers.
                    transaction.add(R.id.container, tabFragment5, "Fragment_04");
                }
                break;
        }
        transaction.commit();
    }

    /**
     * 获取用户个人信息
     */
    public final void loadUserInfo() {
        subscribeObserver(DaisyRetrofitUtil
                .getInstance().create(DaisyUCenterApi.class)
                .loadUserInfoBasic(),
                new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyUserInfo>>() {
                    @Override
                    public void onNext(DaisyBaseBean<DaisyUserInfo> baseBean) {
                        // Only a successful response that carries data updates the session and
                        // notifies listeners on daisy_after_update_user_account_info; any other
                        // response is ignored.
                        if (!baseBean.wuKongOk()) {
                            return;
                        }
                        DaisyUserInfo bean = baseBean.getData();
                        if (bean == null) {
                            return;
                        }
                        AppSession.getInstance().setUserInfo(bean);
                        LiveEventBus.get("daisy_after_update_user_account_info").post("");
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }
                });
    }

    public final void requestDailySignIn() {
        // return if already popup on today
        long lastSignInTime = KeyValueStore.readLong("daisy_sign_in_dialog");
        if (DateUtils.isToday(lastSignInTime)) {
            return;
        }
        // if not, check now.
        KeyValueStore.writeLong("daisy_sign_in_dialog", System.currentTimeMillis());
        subscribeObserver(commonBizApi.checkIn(0), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<CheckInResult>>() {
            @Override
            public void onNext(DaisyBaseBean<CheckInResult> t) {
                if (!t.wuKongOk()) {
                    return;
                }
                CheckInResult data = t.getData();
                if (data == null) {
                    return;
                }
                // When getCanCheckIn is 0, the result goes to ChatViewModel, whose observer opens
                // the sign-in dialog, and 800 ms later ds_policy_success brings up the privacy
                // policy dialog; any other value shows nothing.
                if (data.getCanCheckIn() == 0) {
                    ChatViewModel.instance.getCheckInResult().postValue(data);
                    LiveEventBus.get("ds_policy_success").postDelay("ds_policy_successful", 800L);
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    /**
     * Uploads each receipt stored in DbManager with its own request. A success is passed to
     * DbManager.saveReceiptParams, an invalid token opens the re-login dialog, and any other
     * server code shows its message as a toast; network errors leave DbManager untouched.
     */
    public final void submitGoogleReceipts() {
        List<DaisyReceiptParams> paramList = DbManager.getReceiptParams();
        if (AppUtils.isEmpty(paramList)) {
            return;
        }
        DaisyPaymentCenterApi api = DaisyRetrofitUtil.getInstance().create(DaisyPaymentCenterApi.class);
        for (DaisyReceiptParams receipt : paramList) {
            subscribeObserver(api.submitGoogleReceipt(receipt), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
                @Override
                public void onNext(DaisyBaseBean<Boolean> t) {
                    if (t.wuKongOk()) {
                        DbManager.saveReceiptParams(receipt);
                        return;
                    }
                    if (t.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        MessageDialog.showReloginDialog(DaisyMainActivity.this);
                    } else {
                        AppUtils.showToast(t.getMsg());
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    /**
     * Null fields are skipped, so this also works on the first switch, when no fragment exists
     * yet.
     */
    public final void hideAllFragments(FragmentTransaction transaction) {
        if (tabFragment1 != null) {
            transaction.hide(tabFragment1);
        }
        if (tabFragment2 != null) {
            transaction.hide(tabFragment2);
        }
        if (tabFragment3 != null) {
            transaction.hide(tabFragment3);
        }
        if (tabFragment5 != null) {
            transaction.hide(tabFragment5);
        }
    }

    /**
     * Every observer is bound to this activity as lifecycle owner, so handlers stop receiving
     * events once it is destroyed.
     */
    public final void observeEvents() {
        LiveEventBus.get("ds_re_login_event").observe(this, (Object data) -> onReLoginEvent(data));
        LiveEventBus.get("ds_rongyun_login_success").observe(this, (Object event) -> onRongLoginSuccess(event));
        LiveEventBus.get("ds_message_clear_status_success").observe(this, (Object event) -> onMessageClearSuccess(event));
        LiveEventBus.get("ds_message_receive").observe(this, (Object event) -> onMessageReceive(event));
        // Only a mock video message with a non-empty URL opens the callee screen, and that message
        // is then stored.
        LiveEventBus.get("ds_message_download_virtual_video_success", DaisyMockVideoMessageDb.class).observe(this, (DaisyMockVideoMessageDb db) -> {
            if (db != null && !TextUtils.isEmpty(db.getUrl())) {
                DaisyRouter.openMockCallee(db.getUid(), db.getUrl(), db.getExtra());
                DbManager.saveMockVideoMessage(db);
            }
        });
        LiveEventBus.get("ds_update_user_account_info").observe(this, (Object event) -> onUserAccountUpdate(event));
        // googlePlay
        LiveEventBus.get("daisy_google_play_reconnect_msg").observe(this, (Object event) -> connectBilling(event));
        LiveEventBus.get("daisy_google_billing_consume_success").observe(this, (Object data) -> onBillingConsumeSuccess(data));
        // The posted Long is passed on as the timestamp for reportTradeEvent.
        LiveEventBus.get("daisy_af_fb_event_reported", Long.class).observe(this, (ts) -> reportAppsFlyerEvent(ts));
        LiveEventBus.get("daisy_google_order_reported").observe(this, (Object ignore) -> reportPendingGoogleOrders(ignore));
        LiveEventBus.get("daisy_agora_rtm_login_failure", Boolean.class).observe(this, (Boolean ignore) -> showBasicDataError(ignore));

        ChatViewModel.instance.getCheckInResult().observe(this, this::showCheckInDialog);
        LiveEventBus.get("ds_policy_success").observe(this, (Object ignore) -> showPolicyDialog(ignore));

        LiveEventBus.get("ds_insert_a_response_message").observe(this, (Object data) -> onInsertResponseMessage(data));
        ChatViewModel.instance.getVideoNotifyInfo().observe(this, (DaisyVideoNotifyInfo info) -> showVideoNotify(info));
        // The notification view is started only after its LiveData observer has been registered.
        videoNotifyView.start();
    }

    @SuppressLint("NonConstantResourceId")
    public final void initViews() {
        // ChatViewModel.init has to run before observeEvents and showCheckInDialog read
        // ChatViewModel.instance.
        ChatViewModel.init(this);
        bottomTabView = findViewById(R.id.bottom_navigation);
        videoNotifyView = findViewById(R.id.view_video_notify);
    }

    /**
     * Once the pool is ready, the ring sound is loaded and callRingTimer.dispose() is called. Until
     * then, each tick calls createSoundPool again.
     */
    private void onCallRingTick(Long aLong) throws Exception {
        if (LoopSoundPlayer.getInstance().isReady()) {
            LoopSoundPlayer.getInstance().loadSound(DaisyMainActivity.this, R.raw.daisy_sound_call_ring);
            callRingTimer.dispose();
        } else {
            LoopSoundPlayer.getInstance().createSoundPool();
        }
    }

    /**
     * Loads the ring sound at once if the pool is ready. Otherwise it polls once a second, at most
     * 5 times through take(5), with ticks delivered on the main thread, so callRingTimer is
     * already assigned when onCallRingTick first runs; if the pool is still not ready after the
     * fifth tick, the sound is never loaded.
     */
    public final void startCallRingTimer() {
        if (LoopSoundPlayer.getInstance().isReady()) {
            LoopSoundPlayer.getInstance().loadSound(DaisyMainActivity.this, R.raw.daisy_sound_call_ring);
        } else {
            callRingTimer = io.reactivex.Observable.interval(1, 1, TimeUnit.SECONDS).take(5).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(aLong -> onCallRingTick(aLong));
        }
    }

    /**
     * Listens for system locale changes for as long as the activity lives; onDestroy unregisters
     * the receiver.
     */
    public final void registerLocaleReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        langChangeReceiver = new DaisyLangChangeReceiver();
        registerReceiver(langChangeReceiver, intentFilter);
    }
}
