/*
 * Shows an incoming video call to the callee, using the channel and caller details passed in the
 * launching Intent. While it waits, it plays a looping ringtone, animates waiting dots and asks
 * for camera and microphone permission. Both buttons stay disabled until that permission result
 * arrives. Accepting first sends an RTM acceptance. The accept HTTP call only runs when the
 * registered RTM listener reports onAccepted, and it then opens the video chat screen. Rejecting
 * calls the reject endpoint and then refuses the RTM invitation. The shared accepted flag decides
 * whether onDestroy stops the local camera preview.
 */
package com.norvera.chat.video.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdevia.chat.bean.api.DaisyCallApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dcall.DaisyCallChannelBean;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.valdevia.chat.bean.bean.enums.oths.DaisyGenderEnum;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.dalrania.chat.base.view.DaisyGenderAgeView;
import com.dalrania.chat.base.view.DaisyHeadImageView;

import app.res.DaisyStringRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.res.LayoutIds;
import app.daisy.common.DaisyRouter;
import app.ui.dialog.DiamondRechargeDialog;
import app.ui.dialog.MessageDialog;
import app.rtc.RtcManager;
import app.rtc.RtmManager;
import app.session.AppUtils;
import app.daisy.core.main.common.tracking.ResumeTracker;
import app.widget.storage.DbManager;
import app.common.LoopSoundPlayer;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;

@Route(path = "/DaisyVideo/DaisyVideoCalleeAct")
public class DaisyVideoCalleeAct extends DaisyBaseActivity {
    /**
     * Retrofit service built in onCreate and used for the accept and reject requests on channelId.
     */
    public DaisyCallApi callApi;
    public Long channelId;
    public ImageView rejectButton;
    public ImageView acceptButton;
    /**
     * Set only after the server confirms acceptance with non-null data. While it is false,
     * onDestroy stops the camera preview; once it is true, the preview is left for the video chat
     * screen.
     */
    public boolean accepted = false;
    public String callerAvatar;
    public String callerNickName;
    public int callerGender;
    public int callerAge;
    /**
     * Never read here except to be forwarded unchanged to the video chat screen on acceptance.
     */
    public String calleeToken;
    /**
     * Counter behind the dots animation. It is reset in startLoadingAnimation and only ever
     * increases, and the text shown is picked by its value modulo 4.
     */
    public int dotIndex = 0;
    public Long callerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.videoCallee);

        // getLongExtra falls back to 0 and the result is autoboxed, so channelId and callerId are
        // never null even when an extra is missing.
        channelId = getIntent().getLongExtra("ds_callee_channelId", 0);
        callerId = getIntent().getLongExtra("ds_callee_callerId", 0);
        callerAvatar = getIntent().getStringExtra("ds_callee_callerAvatar");
        callerNickName = getIntent().getStringExtra("ds_callee_callerNickName");
        // A missing gender defaults to female, and a missing age is filled from
        // AppUtils.randomAge().
        callerGender = getIntent().getIntExtra("ds_callee_callerGender", DaisyGenderEnum.FEMALE.getValue());
        callerAge = getIntent().getIntExtra("ds_callee_callerAge", AppUtils.randomAge());
        calleeToken = getIntent().getStringExtra("ds_callee_calleeToken");

        callApi = DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class);

        // The ringtone is paused in onStop; nothing here resumes it.
        LoopSoundPlayer.getInstance().playLooping(this);

        // Stores the caller's id, nickname and avatar locally before any UI is built.
        DbManager.saveRemoteUser(String.valueOf(callerId), callerNickName, callerAvatar);

        setupFullscreenToggle();
        // Registered before the permission request, so a cancel from the caller closes the screen
        // even while the permission dialog is showing.
        registerCallListener();
        startLoadingAnimation();
        // Must run before requestCallPermissions, because the permission callback enables
        // rejectButton and acceptButton, which are assigned here.
        initViews();

        requestCallPermissions();
    }

    /**
     * Back presses are ignored; the screen only closes through reject, accept, cancel or a relogin
     * path.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onResume() {
        super.onResume();
        ResumeTracker.trackResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LoopSoundPlayer.getInstance().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!accepted) {
            RtcManager.getInstance().stopPreview();
        }
        // Clears the listener so later RTM accept or cancel events no longer reach this finished
        // activity.
        RtmManager.getInstance().setRemoteListener(null);
    }

    public final void rejectCall() {
        subscribeObserver(callApi.rejectCall(channelId),
                new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyCallChannelBean>>() {
                    @Override
                    public void onNext(DaisyBaseBean<DaisyCallChannelBean> daisyCallChannelBeanResultData) {
                        // The RTM refusal and the delayed finish happen only after the server
                        // accepts the rejection.
                        if (daisyCallChannelBeanResultData.wuKongOk()) {
                            RtmManager.getInstance().refuseInvitation();
                            AppUtils.showLongToast(getString(DaisyStringRes.callRejected));
                            finishAfterDelay(500L);
                        } else {
                            // On an invalid token, only the relogin dialog is shown and the reject
                            // button stays disabled.
                            if (daisyCallChannelBeanResultData.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                                MessageDialog.showReloginDialog(DaisyVideoCalleeAct.this);
                                return;
                            }

                            // Re-enabled so the user can retry after a server-side failure;
                            // onError does the same for network errors.
                            rejectButton.setEnabled(true);
                            AppUtils.showToast(daisyCallChannelBeanResultData.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        rejectButton.setEnabled(true);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void onRejectClick(View view) {
        // Disabled until the request answers, so repeated taps cannot send duplicate reject
        // requests.
        rejectButton.setEnabled(false);
        rejectCall();
    }

    private void onAcceptClick(View view) {
        // With a balance under 60, for example 59, the recharge dialog is shown and nothing is
        // accepted; a balance of exactly 60 goes through.
        if (DbManager.getUserInfo().getBalance() < 60) {
            DiamondRechargeDialog.showIfAlive(this, DaisyStringRes.rechargeTip, null);
            return;
        }
        acceptButton.setEnabled(false);
        // Does not call acceptCall itself; that happens when the listener's onAccepted fires. The
        // button stays disabled from here on.
        RtmManager.getInstance().acceptInvitation(callerId, channelId);
    }

    /**
     * The callerId parameter shadows the field. This parameter is the value forwarded to
     * openVideoChat.
     */
    public final void acceptCall(Long callerId) {
        subscribeObserver(callApi.acceptCall(channelId),
                new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
                    @Override
                    public void onNext(DaisyBaseBean<Boolean> voidResultData) {
                        if (voidResultData.wuKongOk()) {
                            Boolean data = voidResultData.getData();
                            // A success code with null data counts as a failure: a toast is shown
                            // and the screen still finishes below.
                            if (data == null) {
                                AppUtils.showLongToast("Accept failed");
                            } else {
                                // Set before navigating, so onDestroy, which runs after the finish
                                // below, keeps the preview alive.
                                accepted = true;
                                DaisyRouter.openVideoChat(channelId, calleeToken, callerId, callerAvatar, callerNickName, false, false);
                            }

                        } else {
                            if (voidResultData.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                                MessageDialog.showReloginDialog(DaisyVideoCalleeAct.this);
                                return;
                            }
                            AppUtils.showToast(voidResultData.getMsg());
                        }
                        // Every outcome except the invalid-token one finishes the screen after 500
                        // ms, whether the call succeeded or not.
                        finishAfterDelay(500L);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AppUtils.showLongToast("Accept failed");
                        finishAfterDelay(500L);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void registerCallListener() {
        RtmManager.getInstance().setRemoteListener(new RtmManager.RemoteCallListener() {
            @Override
            public void onAccepted() {
                // Posts to the UI thread, because acceptCall and the cancel handling show toasts
                // and finish the activity.
                runOnUiThread(() -> handleAccepted());
            }

            private void handleAccepted() {
                acceptCall(callerId);
            }

            @Override
            public void onCanceled() {
                runOnUiThread(this::handleCanceled);
            }

            private void handleCanceled() {
                AppUtils.showLongToast(getString(DaisyStringRes.callCanceled));
                finishAfterDelay(500L);
            }
        });
    }

    public final void requestCallPermissions() {
        PermissionBuilder request = PermissionX.init(this).permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        );
        // The rationale dialog is shown when the system allows a reason before asking again. The
        // settings dialog covers permissions that can no longer be requested in-app.
        request.onExplainRequestReason(this::showPermissionRationale);
        request.onForwardToSettings(this::onPermissionDenied);
        request.request(this::onPermissionResult);
    }

    private void showPermissionRationale(ExplainScope rationale, List permissions) {
        rationale.showRequestReasonDialog(permissions, getString(DaisyStringRes.permissionReason), getString(DaisyStringRes.positiveButton), getString(DaisyStringRes.negativeButton));
    }

    private void onPermissionDenied(ForwardScope denied, List permissions) {
        denied.showForwardToSettingsDialog(permissions, getString(DaisyStringRes.permissionSettings), getString(DaisyStringRes.positiveButton));
    }

    private void onPermissionResult(boolean granted, List grantedPermissions, List deniedPermissions) {
        // Both buttons stay disabled until camera and microphone are granted. Then the local video
        // preview is attached to videoContainer. A denial leaves only reject.
        if (granted) {
            rejectButton.setEnabled(true);
            acceptButton.setEnabled(true);
            FrameLayout videoContainer = findViewById(ViewIds.videoContainer);
            RtcManager.getInstance().configureVideo();
            RtcManager.getInstance().setupLocalVideo(this, videoContainer);
            RtcManager.getInstance().restartPreview();
        } else {
            AppUtils.showToast(getString(DaisyStringRes.permissionSettings));
            rejectButton.setEnabled(true);
        }
    }

    public final void initViews() {
        DaisyHeadImageView avatar = findViewById(ViewIds.avatar);
        avatar.setAvatar(callerAvatar);
        TextView nickname = findViewById(ViewIds.nickname);
        nickname.setText(callerNickName);
        DaisyGenderAgeView genderAgeView = findViewById(ViewIds.genderAge);
        genderAgeView.setGenderAge(callerGender, callerAge);
        rejectButton = findViewById(ViewIds.rejectButton);
        rejectButton.setEnabled(false);
        rejectButton.setOnClickListener(this::onRejectClick);
        acceptButton = findViewById(ViewIds.acceptButton);
        acceptButton.setEnabled(false);
        acceptButton.setOnClickListener(this::onAcceptClick);
        // Loads an image into the accept button, keyed by StringRes.firstStringId.
        DaisyImageLoadUtil.loadImage(this, acceptButton, StringRes.firstStringId);
    }

    // Cycles the waiting dots every 800 ms.
    public final void startLoadingAnimation() {
        // Reset so every run of the animation starts with a single dot.
        dotIndex = 0;
        String[] dots = {".", "..", "...", ""};
        TextView textView = findViewById(ViewIds.loadingDots);
        // The first tick comes after 800 ms and then every 800 ms; ticks are moved to the main
        // thread before the TextView is touched. The subscription is kept in disposables.
        io.reactivex.disposables.Disposable timerTask = io.reactivex.Observable.interval(800, 800, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(time -> updateLoadingDots(dots, textView, time));
        disposables.add(timerTask);
    }

    private void updateLoadingDots(String[] dots, TextView textView, Long time) throws Exception {
        // dotIndex 0, 1, 2 and 3 show ".", "..", "..." and an empty string, and index 4 wraps back
        // to "." through the modulo.
        textView.setText(dots[dotIndex++ % dots.length]);
    }

    public final void setupFullscreenToggle() {
        View rootView = findViewById(ViewIds.root);
        rootView.setOnClickListener(v -> {
            // These are exact equality checks, so a visibility holding any other combination of
            // flags falls to the else branch and is set to LAYOUT_FULLSCREEN. Each tap therefore
            // alternates between FULLSCREEN and LAYOUT_FULLSCREEN.
            if (rootView.getSystemUiVisibility() == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    || rootView.getSystemUiVisibility() == View.SYSTEM_UI_FLAG_VISIBLE
            ) {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        });
    }
}
