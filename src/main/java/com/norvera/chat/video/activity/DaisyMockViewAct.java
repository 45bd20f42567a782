package com.norvera.chat.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.jzvd.Jzvd;

import com.valdevia.chat.bean.bean.dhome.DaisyUserShowBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.dalrania.chat.base.view.DaisyChronometerText;
import com.dalrania.chat.base.view.video.JZMediaExo;
import com.dalrania.chat.base.view.video.JzStdAssert;

import cn.jzvd.JZDataSource;

import app.ui.dialog.DiamondRechargeDialog;
import app.ui.dialog.ReportDialog;
import app.rtc.RtcManager;
import app.session.AppUtils;
import app.common.GsonHelper;
import media.proxycache.ProxyCacheManager;
import app.daisy.core.main.common.tracking.ResumeTracker;
import app.res.AttrRes;
import app.video.DaisyVideoIds;
import app.video.DaisyVideoLayouts;
import app.video.DaisyVideoStrings;
import app.res.StringRes;

public class DaisyMockViewAct extends DaisyBaseActivity {
    public ImageView coverImage;
    public ImageView introView;
    public ImageView loadingView;
    public ImageView avatarView;
    public View infoPanel;
    public View reportButton;
    public String videoUrl;
    public DaisyChronometerText timerView;
    public DaisyUserInfo userInfo;
    public FrameLayout videoContainer;
    public String extraJson;
    public ConstraintLayout controlsLayout;
    public Animation introAnimation;
    public volatile boolean finishing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(DaisyVideoLayouts.DAISY_ACT_MOCK_VIEW);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        extraJson = getIntent().getStringExtra(KEY_EXTRA);
        videoUrl = getIntent().getStringExtra(KEY_VIDEO_URL);
        String userJson = getIntent().getStringExtra(KEY_USER_INFO);
        userInfo = GsonHelper.getInstance().fromJson(userJson, DaisyUserInfo.class);
        initViews();
        initControls();
        initPlayer();
        RtcManager.getInstance().setupLocalVideo(this, videoContainer);
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.goOnPlayOnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
        ResumeTracker.trackResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Jzvd.releaseAllVideos();
        RtcManager.getInstance().stopPreview();
        RtcManager.getInstance().setListener(null);
    }

    public final void initViews() {
        infoPanel = findViewById(DaisyVideoIds.DAISY_ID_RL_INFO_PANEL);
        coverImage = findViewById(DaisyVideoIds.DAISY_ID_IV_COVER);
        introView = findViewById(DaisyVideoIds.DAISY_ID_IV_INTRO);
        avatarView = findViewById(DaisyVideoIds.DAISY_ID_IV_AVATAR);
        loadingView = findViewById(DaisyVideoIds.DAISY_ID_IV_LOADING);

        int space = AppUtils.dpToPx(this, 15);
        int wh = (DaisyApp.screenWidth - space) / DaisyUserShowBean.GRID_NUM;
        String avatarUrl = AppUtils.toResizedUrl(userInfo.getAvatar(), wh);
        DaisyImageLoadUtil.loadImage(this, avatarUrl,
                avatarView);
        DaisyImageLoadUtil.loadImage(this, coverImage, StringRes.DAISY_IMG_COVER);
        DaisyImageLoadUtil.loadImage(this, loadingView, StringRes.DAISY_IMG_LOADING);

        playIntroAnimation();
    }

    public final void initControls() {
        timerView = findViewById(DaisyVideoIds.DAISY_ID_TIMER);
        int containerId = DaisyVideoIds.DAISY_ID_FL_CONTAINER;
        videoContainer = findViewById(containerId);
        controlsLayout = findViewById(DaisyVideoIds.DAISY_ID_CL_LAYOUT);
        ImageView skipView = findViewById(DaisyVideoIds.DAISY_ID_IV_SKIP);

        reportButton = findViewById(DaisyVideoIds.DAISY_ID_REPORT_BUTTON);
        reportButton.setOnClickListener(this::onReportClick);
        skipView.setOnClickListener(v -> onSkipClick(skipView, v));
        findViewById(DaisyVideoIds.DAISY_ID_IV_SWITCH_CAMERA).setOnClickListener(v ->
                RtcManager.getInstance().switchCamera());
        findViewById(containerId).setOnClickListener(this::onScreenTap);
        findViewById(DaisyVideoIds.DAISY_ID_IV_RECHARGE).setOnClickListener(this::onRechargeClick);
    }

    public static void start(String videoUrl, String userJson, String extra) {
        DaisyApp.appContext.startActivity(new Intent(DaisyApp.appContext, DaisyMockViewAct.class)
                .putExtra(KEY_VIDEO_URL, videoUrl)
                .putExtra(KEY_USER_INFO, userJson)
                .putExtra(KEY_EXTRA, extra)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static final String KEY_VIDEO_URL = "videoUrl";
    static final String KEY_USER_INFO = "userDetailBean";
    static final String KEY_EXTRA = "extra";

    private void openFinishPage() {
        if (userInfo != null) DaisyMockFinishAct.launch(GsonHelper.getInstance().toJson(userInfo), timerView.getTimeCount(), extraJson);
        finish();
    }

    private void onReportClick(View view) {
        new ReportDialog(this, getLocalClassName(), userInfo.getUid()).show();
    }

    private void onSkipClick(ImageView skipView, View view) {
        skipView.setEnabled(false);
        finishWithDelay(500L);
    }

    private void onScreenTap(View view) {
        toggleControls();
    }

    private void onRechargeClick(View view) {
        DiamondRechargeDialog.showIfAlive(this, DaisyVideoStrings.DAISY_DIAMONDS_NOT_ENOUGH, null);
    }

    public final void toggleControls() {
        int visibility;
        if (controlsLayout.isShown()) {
            Animation animation = AnimationUtils.loadAnimation(this, AttrRes.DAISY_ANIM_HIDE);
            controlsLayout.setAnimation(animation);
            reportButton.setAnimation(animation);

            controlsLayout.setVisibility(View.INVISIBLE);
            reportButton.setVisibility(View.INVISIBLE);
            visibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
        } else {
            Animation animation = AnimationUtils.loadAnimation(this, AttrRes.DAISY_ANIM_SHOW);
            controlsLayout.setAnimation(animation);
            reportButton.setAnimation(animation);

            controlsLayout.setVisibility(View.VISIBLE);
            reportButton.setVisibility(View.VISIBLE);
            visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        videoContainer.setSystemUiVisibility(visibility);
    }

    public final synchronized void finishWithDelay(long millis) {
        if (finishing) return;
        finishing = true;
        AppUtils.showLongToast(getString(DaisyVideoStrings.DAISY_HANG_UP));
        reportButton.postDelayed(this::openFinishPage, millis);
    }

    public final void initPlayer() {
        final JzStdAssert player = findViewById(DaisyVideoIds.DAISY_ID_VIDEO_PLAYER);
        player.setStateCallBack(new JzStdAssert.StateCallBack() {
            @Override
            public void onPrepared() {
                player.changeUiToPlayingClear();
                hideLoadingView();
            }

            @Override
            public void onComplete() {
                showInfoPanel();
            }

            @Override
            public void onError() {
                showInfoPanel();
            }
        });

        String proxyUrl = ProxyCacheManager.instance.getProxy(this).getProxyUrl(videoUrl);
        player.setUp(new JZDataSource(proxyUrl, ""),
                0, JZMediaExo.class);
        Jzvd.setVideoImageDisplayType(2);
        player.jzDataSource.looping = false;
        player.setEnabled(false);
        player.postDelayed(() -> onPlayerReady(player), 1500L);
    }

    private void onPlayerReady(JzStdAssert player) {
        // A page closed within the delay has released its player already.
        if (isDestroyed()) return;
        player.startVideo();
        timerView.startTiming();
    }

    public final void hideLoadingView() {
        Animation animation = AnimationUtils.loadAnimation(this, AttrRes.DAISY_ANIM_HIDE);
        loadingView.setAnimation(animation);
        loadingView.setVisibility(View.GONE);
    }

    public final void playIntroAnimation() {
        introAnimation = AnimationUtils.loadAnimation(this, AttrRes.DAISY_ANIM_INTRO);
        introAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                introView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                introView.setVisibility(View.INVISIBLE);
                coverImage.postDelayed(() -> replayIntro(), 3000L);
            }

            private void replayIntro() {
                playIntroAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        introView.startAnimation(introAnimation);
    }

    public final void showInfoPanel() {
        timerView.stopTiming();
        Animation animation = AnimationUtils.loadAnimation(this, AttrRes.DAISY_ANIM_SHOW);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                finishWithDelay(1500L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        infoPanel.setAnimation(animation);
        infoPanel.setVisibility(View.VISIBLE);
    }
}
