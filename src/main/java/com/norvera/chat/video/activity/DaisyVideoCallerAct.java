/*
 * Drives the outgoing side of a video call: it reads the callee's profile from the intent, shows a
 * waiting screen, and once camera and microphone are granted starts the local preview and
 * ringtone, creates the call on the server, and sends an invitation through RtmManager. Replies
 * from the callee arrive through the RtmManager listener installed in onCreate and end in the
 * video chat screen, the finish screen or a plain close. The shared field channelId is null until
 * the server returns a channel, and every cancel path branches on it. hangUpSent lets at most one
 * call-status message leave this screen, and handedOff decides whether onDestroy stops the
 * preview.
 */
package com.norvera.chat.video.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdevia.chat.bean.api.DaisyCallApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.common.DaisyCallInvitationBean;
import com.valdevia.chat.bean.bean.dcall.DaisyCallChannelBean;
import com.valdevia.chat.bean.bean.dcall.DaisyCallTypeEnum;
import com.valdevia.chat.bean.bean.dparams.DaisyCallParams;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.valdevia.chat.bean.bean.enums.oths.DaisyGenderEnum;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyGenderAgeView;
import com.dalrania.chat.base.view.DaisyHeadImageView;

import app.ui.dialog.BuyDiamondDialog;
import app.ui.dialog.DiamondRechargeDialog;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.PaymentChannelDialog;
import app.daisy.common.DaisyRouter;
import app.rtc.RtcManager;
import app.rtc.RtmManager;
import app.session.AppSession;
import app.session.AppUtils;
import app.common.GsonHelper;
import app.common.LoopSoundPlayer;
import app.chat.im.ImMessageDispatcher;
import app.widget.storage.DbManager;
import app.daisy.core.main.common.tracking.ResumeTracker;
import app.video.core.base.R;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registered under this route path so the router can open it by path; the intent extras read in
 * onCreate describe the callee.
 */
@Route(path = "/DaisyVideo/DaisyVideoCallerAct")
public class DaisyVideoCallerAct extends DaisyBaseActivity {


    private FrameLayout videoContainer;
    /**
     * Read from the "ds_calleeId" extra and defaulting to 0 when absent; it is sent as a string as
     * the message and invitation target.
     */
    private Long calleeId;
    private String calleeAvatar;
    private String calleeNickName;
    private int age;
    private int gender;
    private ImageView cancelButton;
    /**
     * Null until createCall returns error code 0, and null means no invitation was sent, so cancel
     * paths just close the screen. It is volatile so a write is seen by reads on other threads.
     */
    private volatile Long channelId;
    private DaisyCallApi callApi;
    /**
     * Saved together with channelId and handed to the video chat screen when the callee accepts.
     */
    private String callerToken;
    private LoadingDialog loadingDialog;
    /**
     * Set only when the callee accepts; onDestroy then leaves the camera preview running for the
     * chat screen.
     */
    private boolean handedOff = false;
    /**
     * Set by the first sendStatus call, after which every later status is dropped, whichever
     * status it carries.
     */
    private boolean hangUpSent = false;
    /**
     * Running frame counter for the waiting dots, used modulo the frame count.
     */
    private int dotsIndex = 0;

    /**
     * The empty body swallows the back key, so only the cancel button, a server result, an RTM
     * callback or the 30 s timer can leave this screen.
     */
    @Override
    public void onBackPressed() {
        // 禁止返回键退出
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_caller_act);

        calleeId = getIntent().getLongExtra("ds_calleeId", 0L);
        calleeAvatar = getIntent().getStringExtra("ds_calleeAvatar");
        calleeNickName = getIntent().getStringExtra("ds_calleeNickName");
        // Missing extras fall back to age 21 and female, and these values are only shown in the
        // header views.
        age = getIntent().getIntExtra("ds_age", 21);
        gender = getIntent().getIntExtra("ds_Gender", DaisyGenderEnum.FEMALE.getValue());
        callApi = DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class);

        // Caches the callee's nickname and avatar under the id string before any call is
        // attempted.
        DbManager.saveRemoteUser(String.valueOf(calleeId), calleeNickName, calleeAvatar);

        videoContainer = findViewById(R.id.video_container);
        videoContainer.setOnClickListener(this::toggleFullScreen);

        // 先设置回调
        initRtm();
        // 显示动态省略号
        startDotsAnimation();
        // 启动定时器
        startTimers();

        // Must run before requestPermissions, because the createCall result handlers in startCall
        // use cancelButton, which is assigned here.
        initViews();
        // 最后申请权限
        requestPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After a hand-off the chat screen keeps using the preview, so it is stopped only when
        // this screen ends without an accepted call.
        if (!handedOff) {
            RtcManager.getInstance().stopPreview();
        }
        // Clears the listener so RTM callbacks arriving after destruction no longer reach this
        // activity.
        RtmManager.getInstance().setLocalListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        ResumeTracker.trackResume(this);
    }

    @Override
    public void onStop() {
        // Pausing on stop also silences the ringtone once a finish from any path hides the screen.
        super.onStop();
        // 停止播放响铃声音
        LoopSoundPlayer.getInstance().pause();
    }

    private void toggleFullScreen(View view) {
        // VISIBLE is 0, so the first tap (flags 0) goes to FULLSCREEN (4). The next tap sees 4,
        // which is neither value, and sets LAYOUT_FULLSCREEN (1024), and the one after that sees
        // 1024 and goes back to 4.
        if (videoContainer.getSystemUiVisibility() != View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                && videoContainer.getSystemUiVisibility() != View.SYSTEM_UI_FLAG_VISIBLE) {
            videoContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            videoContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void requestPermissions() {
        // Asks for camera and microphone together; the rationale and settings dialogs come from
        // the two callbacks, and the outcome goes to onPermissionResult.
        PermissionBuilder pr = com.permissionx.guolindev.PermissionX
                .init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        pr.onExplainRequestReason(this::showRationale);
        pr.onForwardToSettings(this::showDenied);
        pr.request(this::onPermissionResult);
    }

    /**
     * Lists the requested permissions with a confirm and a cancel button.
     */
    private void showRationale(ExplainScope rationale, List<String> permissions) {
        rationale.showRequestReasonDialog(permissions,
                getString(R.string.permission_rationale),
                getString(R.string.confirm),
                getString(R.string.cancel));
    }

    /**
     * Shown for permissions that can no longer be requested in place, with only a confirm button
     * that leads on to the settings screen.
     */
    private void showDenied(ForwardScope denied, List<String> permissions) {
        denied.showForwardToSettingsDialog(permissions,
                getString(R.string.permission_denied),
                getString(R.string.confirm));
    }

    /**
     * The call only starts once both camera and microphone are granted. A denial says so and
     * closes the screen, as no call was made.
     */
    private void onPermissionResult(boolean allGranted, List<String> granted, List<String> denied) {
        if (allGranted) {
            startCall(calleeId);
        } else {
            AppUtils.showToast(getString(R.string.permission_denied));
            finishAfterDelay(500L);
        }
    }

    /**
     * MY_HANG_UP is sent before the server call. If any status was already sent, it is silently
     * dropped. On an invalid token the screen stays open behind the relogin dialog. On a network
     * error the loading dialog is dismissed and the screen finishes.
     */
    private void hangUp() {
        sendStatus(DaisyVideoCallStatusMessage.Status.MY_HANG_UP);
        // channelId is always non-null here, because the only caller in this screen reaches hangUp
        // only after checking it.
        subscribeObserver(
                callApi.cancelCall(channelId),
                new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A network failure skips onComplete, so the loading dialog is dismissed
                        // here before closing.
                        AppUtils.dismissDialog(loadingDialog);
                        finishAfterDelay(500L);
                    }

                    @Override
                    public void onNext(DaisyBaseBean<Boolean> bean) {
                        if (bean.wuKongOk()) {
                            AppUtils.showLongToast(getString(R.string.call_canceled));
                        } else if (bean.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                            MessageDialog.showReloginDialog(DaisyVideoCallerAct.this);
                            // Returns before the delayed finish so the relogin dialog keeps this
                            // screen beneath it.
                            return;
                        } else {
                            AppUtils.showToast(bean.getMsg());
                        }
                        finishAfterDelay(500L);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext on a normal completion, so the loading dialog also
                        // goes away in the relogin case.
                        AppUtils.dismissDialog(loadingDialog);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is treated as a return from the settings screen, so the permission check
        // runs again and can start the call.
        if (requestCode == 1) {
            // 设置权限回来刷新权限
            requestPermissions();
        }
    }

    /**
     * The local video is configured, attached to videoContainer and previewed in that order before
     * the server knows of the call.
     */
    private void startCall(Long calleeId) {
        // 初始化本地视图
        RtcManager.getInstance().configureVideo();
        RtcManager.getInstance().setupLocalVideo(this, videoContainer);
        RtcManager.getInstance().restartPreview();

        DaisyCallParams callParams = new DaisyCallParams();
        callParams.setCalleeId(calleeId);
        // Marks this side as the caller in the request, next to the fixed normal video call type.
        callParams.setCallerRole(1);
        callParams.setCallType(DaisyCallTypeEnum.VIDEO_NORMAL.getValue());

        // 开始播放语音
        LoopSoundPlayer.getInstance().playLooping(this);

        subscribeObserver(
                callApi.createCall(callParams),
                new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyCallChannelBean>>() {
                    @Override
                    public void onError(Throwable e) {
                        // A transport failure sends no status message because no channel was ever
                        // created.
                        AppUtils.showToast(getString(R.string.call_failed));
                        finishAfterDelay(500L);
                    }

                    @Override
                    public void onNext(DaisyBaseBean<DaisyCallChannelBean> bean) {
                        if (bean.wuKongOk()) {
                            DaisyCallChannelBean data = bean.getData();
                            // A success code with no payload is treated as a failed call: the
                            // finish is scheduled and the callee is told NOT_PICK_UP.
                            if (data == null) {
                                AppUtils.showToast(getString(R.string.call_failed));
                                finishAfterDelay(500L);
                                // 通知对方主播挂断
                                sendStatus(DaisyVideoCallStatusMessage.Status.NOT_PICK_UP);
                                return;
                            }
                            // Error code 0 stores the channel and token and sends the invitation.
                            // Busy, unsupported or repeated calls go to the finish screen after
                            // 1.5 s with no status message. A low balance offers a recharge, and
                            // any other code sends NOT_PICK_UP and closes.
                            if (data.getErrorCode() == 0) {
                                // 保存频道id和token
                                channelId = data.getChannelId();
                                callerToken = data.getCallerToken();

                                // 获取自己的信息
                                String myAvatar = AppSession.getInstance().getUserInfo().getAvatar();
                                String myNickName =
                                        AppSession.getInstance().getUserInfo().getNickName();
                                int myGender = AppSession.getInstance().getUserInfo().getGender();
                                int myAge = AppSession.getInstance().getUserInfo().getAge();
                                // The invitation carries this user's avatar, gender, age and
                                // nickname plus the callee's token, serialized to JSON as the
                                // invitation message.
                                DaisyCallInvitationBean invitationBean =
                                        new DaisyCallInvitationBean();
                                invitationBean.setAvatar(myAvatar);
                                invitationBean.setGender(myGender);
                                invitationBean.setAge(myAge);
                                invitationBean.setNickName(myNickName);
                                invitationBean.setCalleeToken(data.getCalleeToken());
                                String msg = GsonHelper.getInstance().toJson(invitationBean);
                                // 发起呼叫
                                RtmManager.getInstance()
                                        .sendInvitation(String.valueOf(calleeId), channelId, msg);

                                // 启用取消按钮
                                cancelButton.setEnabled(true);
                            } else if (data.getErrorCode()
                                            == DaisyErrorCodeEnum.CALL_USER_BUSY_NOW.getCode()
                                    || data.getErrorCode()
                                            == DaisyErrorCodeEnum
                                                    .CALL_NOT_SUPPORT_COMMON_COMMON.getCode()
                                    || data.getErrorCode()
                                            == DaisyErrorCodeEnum
                                                    .CALL_RECORD_REPEAT_ERROR.getCode()) {
                                // 1. 主播繁忙，无法呼叫
                                // 2. 两方都不是主播，不支持呼叫
                                // 3. 限制时间内不允许重复呼叫
                                // 1.5s后跳转结束页面
                                cancelButton.postDelayed(
                                        () -> navigateToFinish(calleeId), 1500L);
                            } else if (data.getErrorCode()
                                    == DaisyErrorCodeEnum.BALANCE_NOT_ENOUGH.getCode()) {
                                // Cancel is enabled while channelId is still null, so tapping it
                                // here only closes the screen.
                                cancelButton.setEnabled(true);
                                // The recharge dialog's result goes to showBuyDialog, which closes
                                // the screen when no product comes back.
                                DiamondRechargeDialog.showDialog(
                                        DaisyVideoCallerAct.this,
                                        R.string.recharge_hint,
                                        DaisyVideoCallerAct.this::showBuyDialog);
                            } else {
                                // 通知对方主播挂断
                                sendStatus(DaisyVideoCallStatusMessage.Status.NOT_PICK_UP);
                                // 服务器错误
                                finishAfterDelay(500L);
                            }
                        } else if (bean.getCode()
                                == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                            // No status is sent and nothing is finished, so the screen waits
                            // behind the relogin dialog.
                            MessageDialog.showReloginDialog(DaisyVideoCallerAct.this);
                        } else {
                            // Any other server rejection shows the server's message, tells the
                            // callee NOT_PICK_UP and closes.
                            AppUtils.showToast(bean.getMsg());
                            // 通知对方主播挂断
                            sendStatus(DaisyVideoCallStatusMessage.Status.NOT_PICK_UP);
                            // 后台错误，直接结束就OK
                            finishAfterDelay(500L);
                        }
                    }

                    // All outcomes are handled in onNext and onError, so completion needs no
                    // action.
                    @Override
                    public void onComplete() {
                    }

                    // Opens the finish screen with the callee's id, avatar and nickname, an empty
                    // string and true, then closes this screen at once rather than after a delay.
                    private void navigateToFinish(Long calleeId) {
                        DaisyVideoFinishAct.start(
                                "", calleeId, calleeAvatar, calleeNickName, true);
                        finish();
                    }
                });
    }

    private void showBuyDialog(DaisyProductInfo info) {
        // A null product closes the screen. Otherwise the buy dialog opens a payment channel
        // dialog on purchase and leaves this screen open, and closing it schedules the finish.
        if (info == null) {
            finishAfterDelay(500L);
        } else {
            BuyDiamondDialog.show3(
                    this,
                    info,
                    new BuyDiamondDialog.BuyCallback() {
                        @Override
                        public void onBuy(DaisyProductInfo info) {
                            PaymentChannelDialog.create().show2(DaisyVideoCallerAct.this, info, false);
                        }

                        @Override
                        public void close() {
                            finishAfterDelay(500L);
                        }
                    });
        }
    }

    /**
     * Synchronized with the flag so the check and set happen together. For example, if createCall
     * fails and sends NOT_PICK_UP, a later MY_HANG_UP from hangUp is dropped. Each status goes out
     * with the fixed "00:00" string.
     */
    private synchronized void sendStatus(DaisyVideoCallStatusMessage.Status status) {
        if (hangUpSent) return;
        hangUpSent = true;
        ImMessageDispatcher.sendCallStatus(String.valueOf(calleeId), "00:00", status.getStatus());
    }

    private void initRtm() {
        // Every callback moves to the UI thread before touching views or finishing.
        RtmManager.getInstance()
                .setLocalListener(
                        new RtmManager.LocalCallListener() {
                            @Override
                            public void onAccepted() {
                                runOnUiThread(this::navigateToVideoChat);
                            }

                            @Override
                            public void onRefused() {
                                runOnUiThread(this::handleOtherHangUp);
                            }

                            @Override
                            public void onCanceled() {
                                runOnUiThread(this::handleCanceled);
                            }

                            private void handleCanceled() {
                                // A non-null channel means the server holds a call record, so it
                                // is cancelled there through hangUp; before that, there is only
                                // the local screen to close.
                                if (channelId != null) {
                                    hangUp();
                                } else {
                                    AppUtils.showLongToast(getString(R.string.call_canceled));
                                    finishAfterDelay(500L);
                                }
                            }

                            // Shows the toast, schedules this screen's close and reports
                            // OTHER_HANG_UP (dropped if a status already went out), then opens the
                            // finish screen for the same callee.
                            private void handleOtherHangUp() {
                                AppUtils.showLongToast(
                                        getString(R.string.call_other_hung_up));
                                finishAfterDelay(500L);
                                sendStatus(DaisyVideoCallStatusMessage.Status.OTHER_HANG_UP);
                                DaisyVideoFinishAct.start(
                                        "", calleeId, calleeAvatar, calleeNickName, true);
                            }

                            private void navigateToVideoChat() {
                                // Set before finish so onDestroy sees it and leaves the preview
                                // running.
                                handedOff = true;
                                // Uses the channelId and callerToken stored when createCall
                                // succeeded.
                                DaisyRouter.openVideoChat(
                                        channelId,
                                        callerToken,
                                        calleeId,
                                        calleeAvatar,
                                        calleeNickName,
                                        true,
                                        false);
                                finish();
                            }
                        });
    }

    private void initViews() {
        ((DaisyHeadImageView) findViewById(R.id.avatar)).setAvatar(calleeAvatar);
        ((TextView) findViewById(R.id.nick_name)).setText(calleeNickName);
        ((DaisyGenderAgeView) findViewById(R.id.gender_age)).setGenderAge(gender, age);
        cancelButton = findViewById(R.id.cancel_button);
        // Stays disabled until createCall returns a channel or a low-balance result, so an early
        // tap cannot race the server call.
        cancelButton.setEnabled(false);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        // With no channel there is nothing to cancel remotely. Otherwise a loading dialog is shown
        // and the local invitation is cancelled, and this field is what hangUp later dismisses.
        if (channelId == null) {
            finishAfterDelay(500L);
        } else {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show();

            RtmManager.getInstance().cancelLocalInvitation2();
        }
    }

    /** 启动等待省略号动画定时器 */
    private void startDotsAnimation() {
        // Restarts the frame sequence from the first frame.
        dotsIndex = 0;
        // Four frames: one, two and three dots, then empty, so the text appears to grow and clear.
        String[] dots = new String[] {".", "..", "...", ""};
        TextView dotsView = findViewById(R.id.waiting_text);
        // The first tick comes after 800 ms and then every 800 ms, delivered on the main thread
        // because it updates a view.
        io.reactivex.disposables.Disposable dotsDisposable =
                io.reactivex.Observable.interval(800L, 800L, TimeUnit.MILLISECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(tick -> updateDots(dots, dotsView, tick));
        // Kept in the inherited disposables container with the two call timers.
        disposables.add(dotsDisposable);
    }

    private void updateDots(String[] dots, TextView dotsView, Long tick) throws Exception {
        // Post-increment picks the frame first: a dotsIndex of 0 shows ".", 3 shows the empty
        // frame, and 4 wraps back to ".".
        dotsView.setText(dots[dotsIndex++ % dots.length]);
    }

    /**
     * Both timers start in onCreate, so they count from opening the screen, not from sending the
     * invitation, and run even while permissions are pending.
     */
    private void startTimers() {
        // 20s之后显示无人应答
        io.reactivex.disposables.Disposable timeout =
                io.reactivex.Observable.timer(20L, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::showCallTimeout);
        // The 20 s timer only shows a toast and leaves the call waiting.
        disposables.add(timeout);

        // 30s之后无论channelId是否为空，都要退出本界面
        io.reactivex.disposables.Disposable exitTimer =
                io.reactivex.Observable.timer(30L, TimeUnit.SECONDS)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::cancelIfNotConnected);
        // The 30 s timer ends the wait whether or not a channel exists.
        disposables.add(exitTimer);
    }

    private void cancelIfNotConnected(Long tick) throws Exception {
        // Without a channel the screen just closes. With one, cancelling the invitation is left to
        // RtmManager and the listener installed in initRtm.
        if (channelId == null) {
            finishAfterDelay(500L);
        } else {
            RtmManager.getInstance().cancelLocalInvitation2();
        }
    }

    private void showCallTimeout(Long tick) throws Exception {
        // Informational only; the invitation stays open until the 30 s timer or a callee reply.
        AppUtils.showLongToast(getString(R.string.call_no_answer));
    }
}
