/*
 * Runs one side of a one-to-one video call: it joins the channel, shows the peer's remote video
 * and keeps the call paid for by renewing the channel token on a timer. Once the peer joins, a
 * token is renewed at once and then every 60 seconds, and each successful renewal deducts diamonds
 * from the local balance. When the renewal reports 120 seconds or less left, a one-shot on-screen
 * countdown starts. An official-account message of type 0 clears that countdown and allows it to
 * start again. Every end path goes through endCall, which reports the call to the server and opens
 * one of two finish screens depending on the balance it returns.
 */
package com.norvera.chat.video.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdevia.chat.bean.api.DaisyCallApi;
import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.api.DaisyUserShowApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.common.DaisyOfficialMessage;
import com.valdevia.chat.bean.bean.dcall.DaisyCallDetailBean;
import com.valdevia.chat.bean.bean.dcall.DaisyCallTokenBean;
import com.valdevia.chat.bean.bean.dparams.DaisyGiftParams;
import com.valdevia.chat.bean.bean.enums.common.DaisyFollowEnum;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;
import com.valdevia.chat.bean.bean.giftwall.DaisyGiftSendBean;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.dalrania.chat.base.view.DaisyChronometerText;
import com.dalrania.chat.base.view.DaisyGiftSelectorLayout;

import app.res.AttrRes;
import app.res.DaisyStringRes;
import app.res.LayoutIds;
import app.res.ViewIds;
import match.dialog.TipDialog;
import app.ui.dialog.DiamondRechargeDialog;
import app.ui.dialog.ReportDialog;
import app.rtc.RtcManager;
import app.session.AppSession;
import app.session.AppUtils;
import app.session.CountdownDialog;
import app.common.AppConfig;
import app.common.DialogManager;
import app.common.GsonHelper;
import app.common.LoopSoundPlayer;
import app.chat.im.ImClient;
import app.chat.im.ImMessageDispatcher;

import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.concurrent.TimeUnit;

/**
 * Registered under this route so the activity can be opened by path through ARouter.
 */
@Route(path = "/DsyVideo/DsyVideoChatAct")
public class DaisyVideoViewAct extends DaisyBaseActivity {

    // ===== 视图字段（applyBindings 填充）=====
    public View giftButton;
    public DaisyChronometerText callTimer;
    public FrameLayout videoContainer;
    public FrameLayout rootFrame;
    public ConstraintLayout controlLayout;
    public ImageView callButton;
    public ImageView followIcon;
    public View followButton;
    public TextView countdownText;
    public DaisyGiftSelectorLayout giftSelector;
    public ImageView reportButton;

    /**
     * Subscription of the 60-second renewal interval, captured in onSubscribe so endCall and
     * onDestroy can stop it.
     */
    public io.reactivex.disposables.Disposable renewDisposable;
    /**
     * Subscription of the per-second countdown, replaced each time startCountdown runs.
     */
    public io.reactivex.disposables.Disposable countdownDisposable;
    /**
     * Becomes true only after completeCall succeeds, so a second completeCall response is ignored
     * and the hang-up button then just finishes the screen.
     */
    public boolean callStarted = false;
    public int remainingSeconds;
    /**
     * Lets renewToken start the countdown once; it is cleared when a countdown starts and set
     * again by an official type 0 message.
     */
    public boolean tokenRenewable = true;

    // ===== Extras =====
    public Long channelId;
    public String avatarUrl;
    public String nickName;
    public Long viewedId;
    /**
     * Read from the session when the activity is constructed, so a user must already be stored
     * there before this screen opens.
     */
    public final Long selfUid = AppSession.getInstance().getUserInfo().getUid();
    public boolean isCaller = false;
    public boolean isMatch = false;

    // ===== API（bindClickHandlers 填充）=====
    public DaisyCallApi callApi;
    public DaisyUserShowApi userShowApi;
    public DaisyUCenterApi uCenterApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityVideoView);
        applyWindowFlags();
        bindClickHandlers();
        readExtras();
        applyBindings();
        wireEvents();
        // The join token comes straight from the intent, and the channel is joined with this
        // user's uid as the local id.
        String token = getIntent().getStringExtra("ds_token");
        RtcManager.getInstance().setupLocalVideo(this, videoContainer);
        RtcManager.getInstance().joinChannel(token, channelId, selfUid);
        queryFollowState();
    }

    @Override
    public void onDestroy() {
        // Detaches the RTC listener so callbacks that arrive after destruction no longer touch the
        // released views, and stops both timers this class tracks itself.
        super.onDestroy();
        giftSelector.release();
        RtcManager.getInstance().stopPreview();
        RtcManager.getInstance().setListener(null);

        if (renewDisposable != null) {
            renewDisposable.dispose();
        }

        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Left empty so the system back key does nothing; the call can only be left through the
     * hang-up button or the end-call paths.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Creates the three Retrofit service clients used for call, follow and gift requests; it makes
     * no click bindings.
     */
    public final void bindClickHandlers() {
        callApi = DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class);
        userShowApi = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class);
        uCenterApi = DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class);
    }

    /**
     * Missing long extras become 0, so an absent channel id joins channel 0 and the ID label shows
     * "ID: 0".
     */
    public final void readExtras() {
        avatarUrl = getIntent().getStringExtra("ds_avatar");
        nickName = getIntent().getStringExtra("ds_nickName");
        isCaller = getIntent().getBooleanExtra("ds_isCaller", false);
        channelId = getIntent().getLongExtra("ds_channelId", 0L);
        viewedId = getIntent().getLongExtra("ds_viewedId", 0L);
        isMatch = getIntent().getBooleanExtra("ds_isMatch", false);
    }

    /**
     * Pauses the shared looping sound player before the call view appears.
     */
    public final void applyWindowFlags() {
        LoopSoundPlayer.getInstance().pause();
        // FLAG_SECURE, FLAG_KEEP_SCREEN_ON
        getWindow().addFlags(8192);
        getWindow().addFlags(128);
    }

    public final void applyBindings() {
        giftButton = findViewById(ViewIds.giftButton);
        callTimer = findViewById(ViewIds.callTimer);
        videoContainer = findViewById(ViewIds.videoContainer);
        rootFrame = findViewById(ViewIds.rootFrame);
        controlLayout = findViewById(ViewIds.controlLayout);
        callButton = findViewById(ViewIds.callButton);
        followIcon = findViewById(ViewIds.followIcon);
        followButton = findViewById(ViewIds.followButton);
        countdownText = findViewById(ViewIds.countdownText);
        giftSelector = findViewById(ViewIds.giftSelector);
        reportButton = findViewById(ViewIds.reportButton);

        // The avatar URL is resized to the bar height so the loaded image matches the size it is
        // shown at.
        int imageSize = AppConfig.getBarHeight(this);
        String resized = AppUtils.toResizedUrl(avatarUrl, imageSize);
        ImageView avatarView = findViewById(ViewIds.avatarImage);
        DaisyImageLoadUtil.loadImage(this, resized, avatarView);

        TextView nameText = findViewById(ViewIds.nickNameText);
        nameText.setText(nickName);

        TextView idText = findViewById(ViewIds.idText);
        idText.setText("ID: " + viewedId);
    }

    public final void wireEvents() {
        // Root-frame taps toggle the overlay controls, and the camera button switches cameras
        // directly through RtcManager.
        callButton.setOnClickListener(v -> onCallButtonClick(v));
        rootFrame.setOnClickListener(v -> onRootClick(v));
        followButton.setOnClickListener(v -> onFollowClick(v));
        reportButton.setOnClickListener(v -> onReportClick(v));
        giftButton.setOnClickListener(v -> onGiftButtonClick(v));
        findViewById(ViewIds.helpButton).setOnClickListener(v -> onHelpClick(v));
        findViewById(ViewIds.switchCameraButton).setOnClickListener(v -> RtcManager.getInstance().switchCamera());

        // A selected gift is sent to the viewed user, whose id is passed as a string; a null
        // selection is ignored.
        giftSelector.setiGridViewClickListener(new DaisyGiftSelectorLayout.GiftSelectListener() {
            @Override
            public void onGiftSelect(DaisyGiftResource resource) {
                if (resource != null) {
                    DaisyVideoViewAct.this.sendGift(resource, viewedId + "");
                }
            }
        });

        // RTC callbacks are moved onto the UI thread with runOnUiThread. The exception is the
        // token-expiry warning, whose timer already delivers on the main thread.
        RtcManager.getInstance().setListener(new RtcManager.RtcListener() {
            @Override
            public void onRemoteVideoStateChanged2(int uid) {
                runOnUiThread(() -> setupRemoteView(uid));
            }

            @Override
            public void onUserOffline2() {
                runOnUiThread(() -> vibrateAndEndCall());
            }

            @Override
            public void onRequestToken2() {
                runOnUiThread(() -> endCallOnTokenRequest());
            }

            @Override
            public void onConnectionLost2() {
                runOnUiThread(() -> endCallForConnectionLost());
            }

            @Override
            public void onUserJoined2() {
                runOnUiThread(() -> showCountdownDialog());
            }

            @Override
            public void onTokenWillExpire() {
                startInitialRenewTimer();
            }

            @Override
            public void onJoinSuccess() {
            }
        });

        // Bound to this activity's lifecycle, so messages are received only while the screen is
        // active. Only messages whose target id, with the IM prefix removed, equals the official
        // account id are handled.
        LiveEventBus.get("ds_message_receive", Message.class).observe(this, new Observer<Message>() {
            @Override
            public void onChanged(Message message) {
                // 官方账号消息
                if (message != null && message.getTargetId() != null && ImClient.removePrefix(message.getTargetId()).equals("100001")) {
                    // The content is cast to TextMessage and its text is parsed as JSON into an
                    // official message.
                    TextMessage textMessage = (TextMessage) message.getContent();
                    String content = textMessage.getContent();
                    DaisyOfficialMessage mes = GsonHelper.getInstance().fromJson(content, DaisyOfficialMessage.class);
                    int type = mes.getType();
                    // Type 0 stops the countdown, hides and clears its label, and re-arms
                    // tokenRenewable so a later low-expiry renewal can start a new countdown.
                    if (type == 0) {
                        if (countdownDisposable != null) {
                            countdownDisposable.dispose();
                        }
                        tokenRenewable = true;
                        countdownText.setVisibility(View.INVISIBLE);
                        countdownText.setText("");
                    }
                }
            }
        });
    }

    /**
     * Does nothing when the gift is null or the receiver id is empty. Otherwise the id is parsed
     * as a long, so a non-numeric value throws NumberFormatException.
     */
    public final void sendGift(DaisyGiftResource r, String value) {

        if (r == null || TextUtils.isEmpty(value)) {
            return;
        }

        DaisyGiftParams params = new DaisyGiftParams();
        params.setGiftId(r.getGiftId());
        params.setRecvId(Long.parseLong(value));
        params.setChannelId(channelId);
        // The request signature is the MD5 hex of the receiver id, a fixed salt and the gift id,
        // joined in that order.
        params.setSign(AppUtils.md5Hex(value + "*SIGN_SALT*" + r.getGiftId()));
        subscribeObserver(uCenterApi.sendGift(params), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyGiftSendBean>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyGiftSendBean> data) {
                // On success, the gift's diamond price is deducted from the local balance and the
                // selector's balance is refreshed. A gift dialog is queued, the gift is announced
                // to the peer over IM with the anchor income from the response, and the selector
                // is hidden. On failure, only the server message is shown as a toast.
                if (data.wuKongOk()) {
                    DaisyGiftSendBean bean = data.getData();
                    AppSession.getInstance().deductBalance(r.getDiamond());
                    giftSelector.refreshBalance();
                    DialogManager.getInstance().enqueueDialog(DaisyVideoViewAct.this, r.getName());
                    ImMessageDispatcher.sendGiftMessage(viewedId + "", bean.getGiftId(), r.getIconUrl(), bean.getAnchorIncome(), r.getName());
                    giftSelector.hide();
                } else {
                    AppUtils.showToast(data.getMsg());
                }
            }
            @Override
            public void onError(Throwable throwable) {}
            @Override
            public void onComplete() {}
        });
    }

    /**
     * Attaches a remote video only while rootFrame is empty, so the first remote user to publish
     * keeps the view and later state changes are ignored.
     */
    private void setupRemoteView(int uid) {
        synchronized (this) {

            if (rootFrame.getChildCount() > 0) {
                return;
            }

            RtcManager.getInstance().setupRemoteVideo(this, rootFrame, (long) uid);
        }
    }

    /**
     * The peer left, so the call is completed with the peer's id as the target; the two methods
     * below pass this user's own uid instead.
     */
    private void vibrateAndEndCall() {
        vibratePhone();
        endCall(getString(DaisyStringRes.peerLeftTip), viewedId);
    }

    private void endCallOnTokenRequest() {
        endCall(getString(DaisyStringRes.hangUpTip), selfUid);
    }

    private void endCallForConnectionLost() {
        endCall(getString(DaisyStringRes.connectionLostTip), selfUid);
    }

    /**
     * Renews once, 25 seconds after the expiry warning. The subscription goes into the inherited
     * disposables collection, not renewDisposable, so endCall does not cancel it.
     */
    public final void startInitialRenewTimer() {
        io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.timer(25, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(l -> onRenewTick(l));
        disposables.add(disposable);
    }

    /**
     * Called when the remote user joins. It shows a three-count dialog and vibrates, then renews
     * immediately so the first paid minute is charged. After that it schedules renewals every 60
     * seconds and starts the on-screen call timer.
     */
    private void showCountdownDialog() {
        new CountdownDialog(this, LayoutIds.dialogCountdown, 3).show();
        vibratePhone();
        renewToken();
        startPeriodicRenew();
        callTimer.startTiming();
    }

    /**
     * With a repeat index of -1 the pattern plays once: wait 200 ms, vibrate 200 ms, wait 200 ms,
     * vibrate 200 ms.
     */
    public final void vibratePhone() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {200, 200, 200, 200};
        vibrator.vibrate(pattern, -1);
    }

    private void onRenewTick(Long l) throws Exception {
        renewToken();
    }

    /**
     * The button is disabled at once to block double taps. Before the call is completed, a confirm
     * dialog either ends the call or re-enables the button on cancel. After completion the screen
     * just closes after 510 ms.
     */
    private void onCallButtonClick(View v) {
        callButton.setEnabled(false);
        if (!callStarted) {
            TipDialog.show(this, new TipDialog.Listener() {
                @Override
                public void onConfirm() {
                    endCall(getString(DaisyStringRes.hangUpTip), selfUid);
                }

                @Override
                public void onCancel() {

                    callButton.setEnabled(true);
                }
            });
        } else {
            finishAfterDelay(510L);
        }
    }

    /**
     * Stops the timer, leaves the channel and cancels periodic renewal before the server request,
     * so billing stops even if the request fails. The button is re-enabled when the request errors
     * or completes.
     */
    public final void endCall(String tip, Long targetId) {

        callTimer.stopTiming();
        AppUtils.showLongToast(tip);
        RtcManager.getInstance().leaveChannel();

        if (renewDisposable != null) {
            renewDisposable.dispose();
            renewDisposable = null;
        }

        subscribeObserver(callApi.completeCall(channelId, targetId), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyCallDetailBean>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyCallDetailBean> data) {
                // Guards against duplicate responses: only the first successful completion opens a
                // finish screen.
                if (callStarted) {

                    return;
                }

                if (data.wuKongOk()) {
                    callStarted = true;
                    DaisyCallDetailBean bean = data.getData();

                    // A successful response with no body still sets callStarted, so a later
                    // hang-up tap closes the screen instead of retrying.
                    if (bean == null) {
                        AppUtils.showToast(getString(DaisyStringRes.callDetailEmpty));
                        return;
                    }

                    long balance = bean.getBalance();
                    String mJson = GsonHelper.getInstance().toJson(bean);
                    Long mId = viewedId;
                    String avatar = avatarUrl;
                    String userName = nickName;
                    boolean caller = isCaller;

                    // The threshold is 60 diamonds, the cost of one non-match renewal. For
                    // example, a balance of 75 opens the normal finish screen, while 40 opens the
                    // recharge variant.
                    if (balance >= 60) {
                        DaisyVideoFinishAct.start(mJson, mId, avatar, userName, caller);
                    } else {
                        DaisyVideoFinishRechargeAct.start(mJson, mId, avatar, userName, caller);
                    }

                    finish();
                } else {
                    AppUtils.showToast(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                callButton.setEnabled(true);
            }

            @Override
            public void onComplete() {
                callButton.setEnabled(true);
            }
        });
    }

    private void onRootClick(View v) {
        toggleControls();
    }

    private void onFollowClick(View v) {
        requestFollow();
    }

    private void onReportClick(View v) {
        new ReportDialog(this, getLocalClassName(), viewedId).show();
    }

    private void onGiftButtonClick(View v) {
        giftSelector.show(this);
    }

    private void onHelpClick(View v) {
        DiamondRechargeDialog.showIfAlive(this, DaisyStringRes.rechargeTip, null);
    }

    /**
     * Asks whether this user follows the viewed user; failure messages are shown as a toast and
     * network errors are ignored.
     */
    public final void queryFollowState() {
        subscribeObserver(userShowApi.checkFollow(viewedId), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Integer>>() {
            @Override
            public void onNext(DaisyBaseBean<Integer> data) {
                if (data.wuKongOk()) {
                    updateFollowIcon(data.getData());
                } else {
                    AppUtils.showToast(data.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * A state of 0 shows the follow icon and any other value hides it; a successful follow passes
     * 1 to hide it.
     */
    public final void updateFollowIcon(Integer state) {
        followIcon.setVisibility((state == 0) ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends a follow request; the toast shows a success string or the server's message.
     */
    public final void requestFollow() {
        subscribeObserver(userShowApi.followUser(viewedId, DaisyFollowEnum.FOLLOW.getValue()), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onNext(DaisyBaseBean<Boolean> data) {
                String msg;
                if (data.wuKongOk()) {
                    updateFollowIcon(1);
                    msg = getString(DaisyStringRes.followSuccess);
                } else {
                    msg = data.getMsg();
                }
                AppUtils.showToast(msg);
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Also hides the gift selector first. The controls, follow button and report button always
     * share one visibility and one animation. isShown is true only if the control layout and all
     * its ancestors are visible.
     */
    public final void toggleControls() {

        int visibility;
        Animation animation;

        giftSelector.hide();

        if (controlLayout.isShown()) {
            visibility = View.INVISIBLE;
            animation = AnimationUtils.loadAnimation(this, AttrRes.secondAttrId);
        } else {
            visibility = View.VISIBLE;
            animation = AnimationUtils.loadAnimation(this, AttrRes.firstAttrId);
        }

        controlLayout.setAnimation(animation);
        controlLayout.setVisibility(visibility);
        followButton.setAnimation(animation);
        followButton.setVisibility(visibility);
        reportButton.setAnimation(animation);
        reportButton.setVisibility(visibility);

        int uiOptions;

        // While the controls are visible the layout extends under the status bar; when they are
        // hidden the status bar itself is hidden.
        if (visibility == View.VISIBLE) {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        rootFrame.setSystemUiVisibility(uiOptions);
    }

    /**
     * Each successful renewal with token data passes the new token to the RTC engine. It then
     * deducts 50 diamonds for a match call or 60 otherwise and refreshes the selector balance.
     */
    public final void renewToken() {
        subscribeObserver(callApi.renewToken(channelId), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyCallTokenBean>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyCallTokenBean> data) {
                if (data.wuKongOk()) {
                    DaisyCallTokenBean tokenInfo = data.getData();
                    if (tokenInfo != null) {
                        // The countdown starts only once until re-armed. For example, an expireTs
                        // of 90 with tokenRenewable true starts a 90-second countdown, and a later
                        // 60 is skipped because the flag is now false.
                        if (tokenInfo.getExpireTs() <= 120 && tokenRenewable) {
                            startCountdown(tokenInfo.getExpireTs());
                            tokenRenewable = false;
                        }

                        RtcManager.getInstance().renewToken(tokenInfo.getToken());
                        AppSession.getInstance().deductBalance(isMatch ? 50 : 60);
                        giftSelector.refreshBalance();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * The first tick comes 60 seconds after subscription, which follows the immediate renewal in
     * showCountdownDialog, so renewals land at about 0, 60 and 120 seconds.
     */
    public final void startPeriodicRenew() {
        io.reactivex.Observable.interval(60, 60, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                renewDisposable = d;
            }

            @Override
            public void onNext(Long yyy) {
                renewToken();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Shows the controls if they are hidden so the countdown label is visible. The label starts at
     * the given seconds before the first tick.
     */
    public final void startCountdown(int seconds) {
        if (!controlLayout.isShown()) {
            toggleControls();
        }

        countdownText.setVisibility(View.VISIBLE);
        countdownText.setText(String.valueOf(seconds));

        // Each call replaces countdownDisposable with the new subscription, so only the latest
        // countdown can be stopped through this field.
        io.reactivex.Observable.interval(1, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer<Long>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

                countdownDisposable = d;
            }

            @Override
            public void onNext(Long aLong) {
                // The tick index counts from 0 one second after subscribing. With seconds = 90,
                // tick 0 shows 90 and tick 60 reaches 30 and opens the recharge dialog. Tick 90
                // shows 0, and tick 91 gives -1 and stops the countdown with the label left at 0.
                remainingSeconds = seconds - aLong.intValue();

                if (remainingSeconds == 30) {
                    DiamondRechargeDialog.showIfAlive(DaisyVideoViewAct.this, DaisyStringRes.rechargeTip, null);
                }

                if (remainingSeconds >= 0) {
                    countdownText.setText(String.valueOf(remainingSeconds));
                    return;
                }

                if (countdownDisposable != null) {
                    countdownDisposable.dispose();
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
