package com.norvera.chat.video.activity;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.enums.oths.DaisyGenderEnum;
import com.valdevia.chat.bean.bean.msg.DaisyMessageExtra;
import com.valdevia.chat.bean.bean.msg.DaisyMessageExtraResponse;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.dalrania.chat.base.view.DaisyGenderAgeView;
import com.dalrania.chat.base.view.DaisyHeadImageView;

import app.rtc.RtcManager;
import app.rtc.RtmManager;
import app.session.AppUtils;
import app.session.IncomingMessageHandler;
import app.common.GsonHelper;
import app.common.LoopSoundPlayer;
import app.widget.storage.DbManager;
import app.chat.im.ImMessageDispatcher;
import app.permission.PermissionHelper;
import app.permission.request.PermissionRequest;
import app.video.DaisyVideoIds;
import app.video.DaisyVideoLayouts;
import app.video.DaisyVideoStrings;
import app.res.StringRes;

import java.util.concurrent.TimeUnit;

@Route(path = "/DaisyVideo/DaisyMockCalleeAct")
public class DaisyMockCalleeAct extends DaisyBaseActivity {

    public DaisyCommonBizApi bizApi;
    public long robotId;
    public String videoUrl;
    public String extraJson;
    public DaisyUserInfo userInfo;
    public ImageView hangUpView;
    public ImageView watchView;
    public boolean fetchFailed = false;
    public int dotIndex = 0;
    public boolean navigated = false;
    public volatile boolean handled = false;
    private io.reactivex.disposables.Disposable timeoutTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DaisyVideoLayouts.DAISY_ACT_MOCK_CALLEE);
        initDecorLayout();
        initCallingTip();
        startTimeoutTimer();
        initPhoneRingTip();
        initIntent();
        initViews();
        loadData();
        requestPermissions();
    }

    @Override
    public void onStop() {
        super.onStop();
        LoopSoundPlayer.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!navigated) RtcManager.getInstance().stopPreview();
        RtmManager.getInstance().setRemoteListener(null);
    }

    @Override
    public void onBackPressed() {
        //no-op
    }

    public final void initDecorLayout() {
        View decorView = findViewById(DaisyVideoIds.DAISY_ID_DECOR_LAYOUT);
        // Tapping the screen toggles between layout-fullscreen and fullscreen system UI
        decorView.setOnClickListener(v -> {
            if ((decorView.getSystemUiVisibility() != View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                    && (decorView.getSystemUiVisibility() != View.SYSTEM_UI_FLAG_VISIBLE)) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
    }

    public final void initCallingTip() {
        dotIndex = 0;
        String[] dotTips = {".", "..", "...", ""};
        TextView dotText = findViewById(DaisyVideoIds.DAISY_ID_TV_DOTS);
        io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.interval(800L, 800L, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    dotText.setText(dotTips[dotIndex++ % dotTips.length]);
                });
        disposables.add(disposable);
    }

    private void initPhoneRingTip() {
        LoopSoundPlayer.getInstance().playLooping(this);
    }

    public final void initViews() {
        hangUpView = findViewById(DaisyVideoIds.DAISY_ID_IV_HANG_UP);
        hangUpView.setEnabled(false);
        hangUpView.setOnClickListener(v -> {
            v.setEnabled(false);
            sendCallStatus(DaisyVideoCallStatusMessage.Status.MY_HANG_UP);
        });

        watchView = findViewById(DaisyVideoIds.DAISY_ID_IV_WATCH);
        watchView.setEnabled(false);
        watchView.setOnClickListener(v -> {
            if (fetchFailed || TextUtils.isEmpty(videoUrl)) {
                finish();
                return;
            }
            if (null == userInfo) return;
            String userJson = GsonHelper.getInstance().toJson(userInfo);
            navigated = true;
            DaisyMockViewAct.start(videoUrl, userJson, extraJson);
            finish();
        });
        DaisyImageLoadUtil.loadImage(this, watchView, StringRes.DAISY_IMG_PICK_UP);
    }

    // The call counts as not picked up after 20 seconds
    public final void startTimeoutTimer() {
        io.reactivex.disposables.Disposable timer = io.reactivex.Observable.timer(20L, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(t -> { sendCallStatus(DaisyVideoCallStatusMessage.Status.NOT_PICK_UP); });
        timeoutTimer = timer;
        disposables.add(timer);
    }

    public final void initIntent() {
        robotId = getIntent().getLongExtra(KEY_ROBOT_ID, 0L);
        videoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
        extraJson = getIntent().getStringExtra(KEY_EXTRA);
        bizApi = DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class);
    }

    public final void loadData() {
        subscribeObserver(bizApi.searchAnchor(robotId), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyUserInfo>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyUserInfo> t) {
                if (t.wuKongOk()) {
                    DaisyUserInfo userInfo = t.getData();
                    userInfo.setUid(robotId);
                    DbManager.saveRemoteUser(String.valueOf(robotId),
                            userInfo.getNickName(), userInfo.getAvatar());
                    showUserInfo(userInfo);
                } else {
                    fetchFailed = true;
                    AppUtils.showToast(t.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) { fetchFailed = true; }

            @Override
            public void onComplete() { }
        });
    }

    public final void showUserInfo(DaisyUserInfo userInfo) {
        this.userInfo = userInfo;
        DaisyHeadImageView headImage = findViewById(DaisyVideoIds.DAISY_ID_HIV_ANCHOR);
        headImage.setAvatar(userInfo.getAvatar());

        TextView nickText = findViewById(DaisyVideoIds.DAISY_ID_TV_NICK);
        nickText.setText(userInfo.getNickName());

        if (userInfo.getAge() == null || userInfo.getAge() == 0) {
            userInfo.setAge(AppUtils.randomAge());
        }
        DaisyGenderAgeView genderAgeView = findViewById(DaisyVideoIds.DAISY_ID_GAV_AGE);
        genderAgeView.setGenderAge(DaisyGenderEnum.FEMALE.getValue(), userInfo.getAge());
    }

    public final void requestPermissions() {
        PermissionRequest permissionRequest = PermissionHelper.with(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        permissionRequest.setRationale((permissions, details) -> {
            permissions.showRationale(details, getString(DaisyVideoStrings.DAISY_ALLOW),
                    getString(DaisyVideoStrings.DAISY_COMMON_OK),
                    getString(DaisyVideoStrings.DAISY_COMMON_CANCEL));
        });
        permissionRequest.setDenied((permissions, details) -> {
            permissions.showDenied(details, getString(DaisyVideoStrings.DAISY_OPEN_PERMISSION),
                    getString(DaisyVideoStrings.DAISY_COMMON_OK));
        });
        permissionRequest.setGranted((all, granted, deny) -> {
            if (all) {
                hangUpView.setEnabled(true);
                watchView.setEnabled(true);
                FrameLayout videoContainer = findViewById(DaisyVideoIds.DAISY_ID_VC_CONTAINER);
                RtcManager.getInstance().configureVideo();
                RtcManager.getInstance().setupLocalVideo(this, videoContainer);
                RtcManager.getInstance().restartPreview();
            } else {
                requestPermissions();
            }
        });
    }

    public final void sendCallStatus(DaisyVideoCallStatusMessage.Status status) {
        if (timeoutTimer != null) timeoutTimer.dispose();
        sendRobotAnswerResponse();
        ImMessageDispatcher.sendVideoCallStatusToUser(String.valueOf(robotId), status.getStatus(), "0", 0);
        AppUtils.showLongToast(getString(status == DaisyVideoCallStatusMessage.Status.MY_HANG_UP
                ? DaisyVideoStrings.DAISY_HANG_UP : DaisyVideoStrings.DAISY_NO_ANSWER));
        finishAfterDelay(500L);
    }

    public static final String KEY_ROBOT_ID = "ds_robotId";
    public static final String KEY_VIDEO_URL = "ds_videoUrl";
    public static final String KEY_EXTRA = "ds_extra";

    public final void sendRobotAnswerResponse() {
        if (handled) return;
        handled = true;
        if (TextUtils.isEmpty(extraJson))
            return;
        DaisyMessageExtra messageExtra = GsonHelper.getInstance().fromJson(extraJson, DaisyMessageExtra.class);
        if (messageExtra.getAnswerNeeded() == 0)
            return;
        DaisyMessageExtraResponse extraResponse = new DaisyMessageExtraResponse(messageExtra.getAnswerItem2(),
                messageExtra.getReplyItem2(), String.valueOf(robotId), "", 0L);
        LiveEventBus.get("ds_insert_a_response_message").post(extraResponse);
        if (!TextUtils.isEmpty(messageExtra.getMsgId()) && messageExtra.getSid() != null) {
            IncomingMessageHandler.sendRobotResponse(messageExtra.getMsgId(), messageExtra.getSid(), null);
        }
    }
}
