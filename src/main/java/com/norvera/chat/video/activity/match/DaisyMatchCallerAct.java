package com.norvera.chat.video.activity.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valdevia.chat.bean.bean.common.DaisyCallInvitationBean;
import com.valdevia.chat.bean.bean.dcall.DaisyCallTypeEnum;
import com.valdevia.chat.bean.bean.enums.oths.DaisyGenderEnum;
import com.valdevia.chat.bean.bean.match.DaisyCallMatchVo;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;
import com.norvera.chat.video.R;
import app.chat.match.CallMatchViewModel;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import app.ui.dialog.MessageDialog;
import app.session.AppSession;
import app.session.AppUtils;
import app.widget.storage.DbManager;
import app.chat.im.ImMessageDispatcher;
import app.common.GsonHelper;
import app.common.LoopSoundPlayer;
import app.daisy.common.DaisyRouter;
import app.rtc.RtcManager;
import app.rtc.RtmManager;
import com.dalrania.chat.base.view.DaisyGenderAgeView;
import com.dalrania.chat.base.view.DaisyHeadImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * description : 匹配发起者
 */
public class DaisyMatchCallerAct extends DaisyBaseActivity {

    /**
     * Parsed from the "daisyCallMatchVo" JSON extra. It may be null, and the view setup, 30 s
     * timeout and cancel paths check for that.
     */
    public DaisyCallMatchVo callMatchVo;
    public CallMatchViewModel matchViewModel;
    /**
     * Set when the callee accepts. While it is true, onPause leaves the camera preview running.
     */
    public boolean callConnected = false;
    /**
     * Lets only the first refuse or cancel send a status message. Later setCallStatus calls return
     * early.
     */
    public boolean hangUpHandled = false;
    /**
     * Used when the intent has no "matchType". It is sent as the invitation's callType and passed
     * back to DaisyMatchingAct on retry.
     */
    public int matchType = DaisyCallTypeEnum.MATCH_PAID.getValue();

    /**
     * Index into the dots array. It is reset to 0 when the animation starts and advances once per
     * tick.
     */
    public int dotIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The RTM listener is registered before the invitation goes out, so an answer arriving
        // right away is not missed. The invitation is sent last, after the preview is set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_match_caller);
        matchType = getIntent().getIntExtra("matchType", matchType);
        String callMatchVoStr = getIntent().getStringExtra("daisyCallMatchVo");
        callMatchVo = GsonHelper.getInstance().fromJson(callMatchVoStr, DaisyCallMatchVo.class);
        if (callMatchVo != null) {
            // Stores the callee's id, nickname and avatar in the local database. This is skipped
            // when parsing produced nothing.
            DbManager.saveRemoteUser(callMatchVo.getCalleeId().toString(), callMatchVo.getCalleeNickName(), callMatchVo.getCalleeAvatar());
        }

        // 观察ViewModel
        observeViewModel();
        // 初始化视图
        initViews();
        // 注册匹配监听
        registerMatchListener();
        // 启动定时器
        startTimerTasks();
        // 初始化视频通话
        initVideo();
        // 发送通话邀请
        sendCallInvitation();
    }

    /**
     * 观察ViewModel
     */
    public final void observeViewModel() {
        // ViewModel初始化
        matchViewModel = getViewModel(CallMatchViewModel.class);
        // 错误码观察者
        matchViewModel.getErrorCode().observe(this, integer -> AppUtils.showToastRes(integer));
        // 取消通话观察者
        matchViewModel.getCancelResult().observe(this, aBoolean -> onRetryMatch());
        // 匹配失败观察者
        matchViewModel.getMatchFailure().observe(this, aBoolean -> onHangUpConfirm());
        // 开始Loading动画
        startLoadingAnimation();
    }

    /**
     * 启动Loading动画
     */
    public final void startLoadingAnimation() {
        // Starts the cycle at ".". With 4 entries the text runs ".", "..", "...", "" and then
        // repeats.
        dotIndex = 0;
        String[] dots = new String[]{".", "..", "...", ""};
        TextView tvDots = findViewById(R.id.tvLoading2);
        // The first tick comes after 800 ms, then one every 800 ms. Ticks are observed on the main
        // thread because they set view text.
        Disposable matchDisposable = Observable
                .interval(800, 800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> cycleDots(dots, tvDots, aLong));
        disposables.add(matchDisposable);
    }

    /**
     * 启动定时器
     */
    public final void startTimerTasks() {
        // 20秒后提示呼叫超时
        Disposable disposable1 = Observable.timer(20, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onFirstTimeout());
        disposables.add(disposable1);
        // 30后主动取消匹配
        Disposable disposable2 = Observable.timer(30, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onSecondTimeout());
        // Both timers count from onCreate, so the cancel comes 10 s after the timeout toast.
        disposables.add(disposable2);
    }

    /**
     * 初始化视频通话
     */
    public final void initVideo() {
        // 配置视频
        RtcManager.getInstance().configureVideo();
        // 设置预览画面
        RtcManager.getInstance().setupLocalVideo(this, findViewById(R.id.flLocalCover));
        // The preview restarts here. onPause stops it again unless the call has connected.
        RtcManager.getInstance().restartPreview();
    }

    /**
     * Each reply is posted to the UI thread because the handlers touch views and finish the
     * activity.
     */
    public final void registerMatchListener() {
        RtmManager.getInstance().setLocalListener(new RtmManager.LocalCallListener() {
            @Override
            public void onAccepted() {
                runOnUiThread(() -> handleAccepted());
            }

            @Override
            public void onRefused() {
                runOnUiThread(() -> handleRefused());
            }

            @Override
            public void onCanceled() {
                runOnUiThread(() -> handleCanceled());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!callConnected) {
            RtcManager.getInstance().stopPreview();
        }
        LoopSoundPlayer.getInstance().pause();
        RtmManager.getInstance().setLocalListener(null);
    }

    public final void initViews() {
        if (callMatchVo != null) {
            DaisyHeadImageView userAvatar = findViewById(R.id.ivUserAvatar);
            userAvatar.setAvatar(callMatchVo.getCalleeAvatar());
            TextView userName = findViewById(R.id.tvName);
            userName.setText(callMatchVo.getCalleeNickName());
            DaisyGenderAgeView genderAge = findViewById(R.id.llGenderAge);
            // Gender is always shown as female, whatever the match data holds. Only the age comes
            // from callMatchVo.
            genderAge.setGenderAge(DaisyGenderEnum.FEMALE.getValue(), callMatchVo.getCalleeAge());
        }
        findViewById(R.id.hangup_btn).setOnClickListener(v -> onHangUpClick());
        setupFullscreenToggle();
    }

    /**
     * 发送通话邀请
     */
    public final void sendCallInvitation() {
        // The ringback sound loops until onPause pauses it.
        LoopSoundPlayer.getInstance().playLooping(this);
        String avatar = AppSession.getInstance().getUserInfo().getAvatar();
        String nickName = AppSession.getInstance().getUserInfo().getNickName();
        int gender = AppSession.getInstance().getUserInfo().getGender();
        int age = AppSession.getInstance().getUserInfo().getAge();
        DaisyCallInvitationBean callInvitationBean = new DaisyCallInvitationBean();
        callInvitationBean.setAvatar(avatar);
        callInvitationBean.setNickName(nickName);
        // Only the callee token comes from the match data. Avatar, name, gender and age are the
        // current user's session profile.
        callInvitationBean.setCalleeToken(callMatchVo.getCalleeToken());
        callInvitationBean.setGender(gender);
        callInvitationBean.setAge(age);
        callInvitationBean.setCallType(matchType);
        String content = GsonHelper.getInstance().toJson(callInvitationBean);
        // Sent to the callee id on the matched channel, with the JSON payload as content.
        RtmManager.getInstance().sendInvitation(callMatchVo.getCalleeId().toString(), callMatchVo.getChannelId(), content);
    }

    // 循环动画
    private void cycleDots(String[] dots, TextView tvDots, Long aLong) throws Exception {
        // Post-increment then modulo keeps the index in 0..3. For example, the 6th tick uses
        // dotIndex 5, and 5 % 4 = 1, which shows "..".
        int dotCount = dotIndex++ % dots.length;
        String dot = dots[dotCount];
        tvDots.setText(dot);
    }

    /**
     * 呼叫超时
     */
    private void onFirstTimeout() throws Exception {
        AppUtils.showLongToast(getString(R.string.daisy_match_timeout_message));
    }

    /**
     * 呼叫超时Timer触发
     */
    private void onSecondTimeout() throws Exception {
        // Without match data there is no invitation to cancel, so the page closes after 500 ms.
        if (callMatchVo == null) {
            finishAfterDelay(500);
            return;
        }
        RtmManager.getInstance().cancelLocalInvitation2();
    }

    /**
     * 设置全屏预览
     */
    public final void setupFullscreenToggle() {
        View root = findViewById(R.id.flLocalCover);
        root.setOnClickListener(v -> {
            // The clicks alternate. From 0 (VISIBLE) the first click sets FULLSCREEN. The next
            // click finds FULLSCREEN, which is neither checked value, and sets LAYOUT_FULLSCREEN.
            // The click after that sets FULLSCREEN again.
            if (root.getSystemUiVisibility() != View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    && root.getSystemUiVisibility() != View.SYSTEM_UI_FLAG_VISIBLE) {
                root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                root.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            }
        });
    }

    /**
     * 挂断通话确认
     */
    private void onHangUpConfirm() {
        // The page finishes only from the dialog's confirm action.
        MessageDialog.createWithConfirm(this,
                R.string.daisy_match_failure,
                this::finish);
    }

    private void handleAccepted() {
        setCallConnected(true);
        // The video chat opens only when both the callee id and the channel are present. The page
        // finishes either way.
        if (callMatchVo.getCalleeId() != null && callMatchVo.getChannelId() != null) {
            // 刷新首页列表
            LiveEventBus.get("daisy_refresh_homepage_match").post("refresh");
            // This passes the caller token, not the callee token that went into the invitation.
            DaisyRouter.openVideoChat(callMatchVo.getChannelId(), callMatchVo.getCallerToken(),
                    callMatchVo.getCalleeId(), callMatchVo.getCalleeAvatar(), callMatchVo.getCalleeNickName(), true, true);
        }
        finish();
    }

    private void handleRefused() {
        AppUtils.showLongToast(getString(R.string.daisy_call_other_refuse_tip));
        setCallStatus(DaisyVideoCallStatusMessage.Status.OTHER_HANG_UP);
        // Posting to cancelResult reaches the onRetryMatch observer on the main thread. That
        // reopens the matching page and closes this one.
        matchViewModel.getCancelResult().postValue(true);
    }

    private void handleCanceled() {
        if (callMatchVo != null) {
            matchViewModel.cancelCall(callMatchVo.getChannelId());
            setCallStatus(DaisyVideoCallStatusMessage.Status.MY_HANG_UP);
        } else {
            AppUtils.showLongToast(getString(R.string.daisy_call_local_cancel_tip));
            finishAfterDelay(500);
        }
    }

    /**
     * 重新继续匹配
     */
    private void onRetryMatch() {
        DaisyMatchingAct.start(matchType);
        finish();
    }

    /**
     * 主动挂断通话
     */
    private void onHangUpClick() {
        // Cancels the invitation the same way the 30 s timer does.
        RtmManager.getInstance().cancelLocalInvitation2();
    }

    /**
     * 上报拨打状态
     *
     * @param status 通话状态
     */
    public final void setCallStatus(DaisyVideoCallStatusMessage.Status status) {
        // The first status wins. A refuse followed by a cancel sends only OTHER_HANG_UP.
        if (hangUpHandled) {
            return;
        }
        hangUpHandled = true;
        // The duration is always "00:00". This is only called from refuse or cancel, before any
        // connection.
        ImMessageDispatcher.sendCallStatus(callMatchVo.getCalleeId().toString(), "00:00", status.getStatus());
    }

    private void setCallConnected(boolean connected) {
        callConnected = connected;
    }

    /**
     * Starting from the application context requires FLAG_ACTIVITY_NEW_TASK. The match data
     * travels as JSON.
     */
    public static void startCallerPage(DaisyCallMatchVo daisyCallMatchVo, int matchType) {
        Context context = DaisyApp.appContext;
        context.startActivity(new Intent(context, DaisyMatchCallerAct.class).putExtra("daisyCallMatchVo", GsonHelper.getInstance().toJson(daisyCallMatchVo)).putExtra("matchType", matchType).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
