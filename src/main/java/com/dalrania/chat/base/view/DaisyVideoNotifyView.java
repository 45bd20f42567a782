/*
 * Runs two repeating loops for video call prompts; start begins both. The fetch loop works like
 * this: scheduleShow arms a timer, the tick calls requestAnchorVideo, and each outcome arms the
 * next timer through scheduleShow with a delay chosen by callCount. A fetched notice with showType
 * 0 is posted to ChatViewModel's LiveData; any other showType is preloaded and stored as a mock
 * video message. The mock loop posts a delayed Daisy_MockVideoCall event; showMockVideo handles it
 * and posts it again. Timers and requests share one CompositeDisposable, which is cleared on
 * detach.
 */
package com.dalrania.chat.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import cn.jzvd.Jzvd;

import com.valdevia.chat.bean.api.DaisyCallApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.base.DaisyBasicData;
import com.valdevia.chat.bean.bean.dcall.DaisyVideoNotifyInfo;
import com.valdevia.chat.bean.bean.enums.common.DaisyOnlineEnum;
import com.valdevia.chat.bean.bean.msg.DaisyMessageExtra;
import com.valdevia.chat.bean.bean.msg.DaisyMockVideoMessageDb;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.dalrania.chat.base.view.video.JZMediaExo;
import com.dalrania.chat.base.view.video.JzStdAssert;

import cn.jzvd.JZDataSource;

import app.daisy.common.AttrIds;
import app.daisy.common.DrawableIds;
import app.daisy.common.LayoutIds2;
import app.daisy.common.StringIds2;
import app.daisy.common.ViewIds;
import app.ui.dialog.PeekSheetDialog;
import app.ui.dialog.ProductDialog;
import app.daisy.common.DaisyRouter;
import app.session.AppSession;
import app.session.AppUtils;
import app.widget.storage.DbManager;
import app.common.GsonHelper;
import app.common.SoundPlayer;
import media.proxycache.Preloader;
import media.proxycache.ProxyCacheManager;
import app.viewmodel.ChatViewModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class DaisyVideoNotifyView extends ConstraintLayout {
    public ImageView backgroundView;
    public ImageView avatarView;
    public TextView nameText;
    public TextView ageText;
    public JzStdAssert videoPlayer;
    public TextView stateText;
    public ImageView closeButton;
    public DaisyVideoNotifyInfo info;
    /**
     * Passed to scheduleShow to pick the next delay, and its parity picks the state text in
     * showVideo.
     */
    public int callCount = 0;
    public final Random random = new Random();
    public final DaisyCallApi callApi;
    /**
     * Holds the pending timers and the in-flight request, so clearing it stops the fetch loop.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    public DaisyVideoNotifyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaisyVideoNotifyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(LayoutIds2.daisy_view_video_notify, this, true);
        callApi = DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class);
        // The sound pool is created only when not ready, but loadSound runs on every construction.
        if (!SoundPlayer.getInstance().isReady()) {
            SoundPlayer.getInstance().createSoundPool();
        }
        //加载声音
        SoundPlayer.getInstance().loadSound(getContext());
        // The cast needs the context to be a LifecycleOwner such as an activity, and it binds the
        // observer to that lifecycle.
        LiveEventBus.get("Daisy_MockVideoCall").observe((LifecycleOwner) context, this::onMockVideoEvent);
        initViews();
    }

    private void onProfileClick(View view) {
        // Does nothing until showVideo has stored some info.
        if (info == null) return;
        DaisyRouter.openCallerVideo(
                getContext(),
                DaisyOnlineEnum.ONLINE.getValue(),
                info.getUid(),
                info.getAvatar(),
                info.getNickName(),
                info.getAge(),
                info.getGender()
        );
    }

    private void onReplyClick(View view) {
        if (info == null) return;
        // Takes the country code from the session, not from info.
        String countryCode = AppSession.getInstance().getCountryCode();
        DaisyRouter.openUserSelf(info.getUid(), DaisyOnlineEnum.ONLINE.getValue(),
                info.getAvatar(),
                info.getNickName(),
                countryCode
        );
    }

    private void onCloseClick(View view) {
        dismissView();
    }

    private void onMockVideoEvent(Object obj) {
        showMockVideo();
    }

    private void playVideo() {
        videoPlayer.startVideo();
    }

    private void onTimerTick(Long o) throws Exception {
        // Clearing disposes every pending timer and any earlier request, so overlapping schedules
        // collapse into the single request started here.
        disposables.clear();
        requestAnchorVideo();
    }

    public final void showMockVideo() {
        final DaisyBasicData basicData = AppSession.getInstance().getBasicData();
        // Skips showing when the balance is at least 60, do-not-disturb is on, or no activity is
        // started, but it still reschedules so the loop keeps going.
        if (AppSession.getInstance().getUserInfo().getBalance() >= 60
                || TextUtils.equals(basicData.getDontDisturbMode(), "opened")
                || DaisyApp.startedActivityCount.get() <= 0
        ) {
            scheduleMockCall();
            return;
        }

        // Queries with 1 first and falls back to 0 when that returns nothing.
        List<DaisyMockVideoMessageDb> mockVideoDbList = DbManager.getMockVideoMessages(1);
        //没找到可以播放的
        if (AppUtils.isEmpty(mockVideoDbList)) {
            mockVideoDbList = DbManager.getMockVideoMessages(0);
        }

        for (DaisyMockVideoMessageDb db : mockVideoDbList) {
            // Skips messages stored for any user other than the current one.
            if (!DbManager.getUserInfo().getUid().equals(db.getMyUid())) continue;
            com.danikula.videocache.HttpProxyCacheServer proxy = ProxyCacheManager.instance.getProxy(DaisyApp.appContext);
            //如果没有缓存，先缓存
            if (proxy == null || !proxy.isCached(db.getUrl())) {
                final String proxyUrl = proxy.getProxyUrl(db.getUrl());
                Preloader.preload(proxyUrl, null);
            } else {
                //有缓存
                //并且屏幕没有弹窗
                if (!ProductDialog.isShowing && !PeekSheetDialog.isShowing) {
                    //弹出
                    if (!DaisyApp.currentActivityName.contains("Mock") && !DaisyApp.currentActivityName.contains("Video") && !DaisyApp.currentActivityName.contains("VipCenter") && !DaisyApp.currentActivityName.contains("DiamondCenter")) {
                        // Posted only when neither dialog is showing and the current activity name
                        // contains none of these substrings.
                        LiveEventBus.get("ds_message_download_virtual_video_success", DaisyMockVideoMessageDb.class).post(db);
                    }
                }
                // The first cached message ends the loop, whether or not it was posted.
                break;
            }
        }
        //再安排
        scheduleMockCall();
    }

    /**
     * Passes callCount before incrementing it, so the first dismissal passes 0 and waits 15
     * seconds.
     */
    public final void dismissView() {
        setAnimation(AnimationUtils.loadAnimation(getContext(), AttrIds.video_notify_exit));
        setVisibility(INVISIBLE);
        Jzvd.releaseAllVideos();
        scheduleShow(callCount++);
    }

    public final void initViews() {
        avatarView = findViewById(ViewIds.iv_avatar);
        closeButton = findViewById(ViewIds.iv_close);
        nameText = findViewById(ViewIds.tv_name);
        ageText = findViewById(ViewIds.tv_age);
        videoPlayer = findViewById(ViewIds.video_player);
        stateText = findViewById(ViewIds.tv_state);
        backgroundView = findViewById(ViewIds.iv_background);

        DaisyImageLoadUtil.loadImage(getContext(), backgroundView, DrawableIds.bg_video_notify);
        //默认头像
        DaisyImageLoadUtil.loadImage(getContext(), avatarView, DrawableIds.ic_default_avatar);

        //查看主播
        avatarView.setOnClickListener(this::onProfileClick);
        findViewById(ViewIds.btn_reply).setOnClickListener(this::onReplyClick);
        closeButton.setOnClickListener(this::onCloseClick);
    }

    public final void requestAnchorVideo() {
        // Unlike showMockVideo, this skips only when do-not-disturb is on and the balance is also
        // below 60; -1 means a 90-second wait.
        if (TextUtils.equals(AppSession.getInstance().getBasicData().getDontDisturbMode(), "opened")
                && AppSession.getInstance().getUserInfo().getBalance() < 60
                ) {
            scheduleShow(-1);
            return;
        }

        // Runs on the io scheduler, delivers on the main thread, and resubscribes once after a
        // first error before onError fires.
        final Observable<DaisyBaseBean<DaisyVideoNotifyInfo>> ob = callApi.loadAnchorVideo().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).retry(1L);
        io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyVideoNotifyInfo>> o = new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyVideoNotifyInfo>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                scheduleShow(-1);
            }

            @Override
            public void onNext(DaisyBaseBean<DaisyVideoNotifyInfo> dcallAnchorVideoInfoRespBean) {
                DaisyVideoNotifyInfo info = dcallAnchorVideoInfoRespBean.getData();
                // Any failed or empty response, or a missing ChatViewModel, falls back to the
                // 90-second retry.
                if (!dcallAnchorVideoInfoRespBean.wuKongOk() || info == null || ChatViewModel.instance == null) {
                    scheduleShow(-1);
                    return;
                }
                // This branch arms no timer; the next fetch waits for a later scheduleShow, such
                // as the one in dismissView.
                if (info.getShowType() == 0) {
                    ChatViewModel.instance.getVideoNotifyInfo().postValue(dcallAnchorVideoInfoRespBean.getData());
                } else {
                    // Preloading through the proxy caches the video, so showMockVideo can later
                    // find it with isCached.
                    final String proxyUrl = ProxyCacheManager.instance.getProxy(DaisyApp.appContext).getProxyUrl(
                            info.getVideoUrl()
                    );
                    Preloader.preload(proxyUrl, null);
                    final DaisyMockVideoMessageDb db = new DaisyMockVideoMessageDb();
                    db.setUid(info.getUid());
                    db.setUrl(info.getVideoUrl());
                    db.setMyUid(AppSession.getInstance().getUserInfo().getUid());
                    db.setReceivedTime(System.currentTimeMillis());
                    db.setFromType(0);
                    final DaisyMessageExtra extra = new DaisyMessageExtra();
                    extra.setAnswerNeeded(info.getAnswerNeeded());
                    extra.setAnswerItem1(info.getAnswerItem1());
                    extra.setAnswerItem2(info.getAnswerItem2());
                    extra.setReplyItem1(info.getReplyItem1());
                    extra.setReplyItem2(info.getReplyItem2());
                    db.setExtra(GsonHelper.getInstance().toJson(extra));
                    DbManager.updateMockVideoMessage(db);
                    // Stored messages count toward callCount the same way dismissals do, so the
                    // delays grow.
                    scheduleShow(callCount++);
                }
            }
        };
        ob.subscribeWith(o);
        // DisposableObserver implements Disposable, so the observer itself can be cleared along
        // with the timers.
        io.reactivex.disposables.Disposable disposable = (io.reactivex.disposables.Disposable) o;
        disposables.add(disposable);
    }

    public void showVideo(DaisyVideoNotifyInfo info) {
        // Each rejection below arms a 90-second retry so the fetch loop does not stop.
        if (info == null || getContext() == null) {
            scheduleShow(-1);
            return;
        }
        if (videoPlayer == null || nameText == null || avatarView == null || closeButton == null) {
            scheduleShow(-1);
            return;
        }
        // A notice that arrives while one is already visible is dropped, not queued.
        if (getVisibility() == VISIBLE) {
            scheduleShow(-1);
            return;
        }

        SoundPlayer.getInstance().playSound(getContext());
        this.info = info;
        backgroundView.setVisibility(VISIBLE);
        nameText.setText(info.getNickName());
        ageText.setText(String.valueOf(info.getAge()));
        stateText.setText(callCount % 2 == 1 ? StringIds2.video_notify_state_odd : StringIds2.video_notify_state_even);

        videoPlayer.setStateCallBack(new JzStdAssert.StateCallBack() {
            @Override
            public void onPlaying() {
                backgroundView.setVisibility(INVISIBLE);
            }

            @Override
            public void onComplete() {
                // Dismissal comes 2 seconds after playback ends, or 3.5 seconds after an error.
                videoPlayer.postDelayed(this::dismissSoon, 2000);
            }

            @Override
            public void onError() {
                videoPlayer.postDelayed(this::dismissLater, 3500);
            }

            private void dismissLater() {
                dismissView();
            }

            private void dismissSoon() {
                dismissView();
            }
        });
        final JZDataSource ds = new JZDataSource(this.info.getVideoUrl(), "");
        videoPlayer.setUp(ds, 0, JZMediaExo.class);
        Jzvd.setVideoImageDisplayType(2);
        videoPlayer.setEnabled(false);
        // With looping off, playback reaches onComplete, which leads to dismissal.
        videoPlayer.jzDataSource.looping = false;
        // Playback starts 1.5 seconds after setup; the background image stays until onPlaying
        // hides it.
        videoPlayer.postDelayed(this::playVideo, 1500);
        setAnimation(AnimationUtils.loadAnimation(getContext(), AttrIds.video_notify_enter));
        setVisibility(VISIBLE);
    }

    /**
     * Delay table: 0→15 s, 1→30, 2→45, 3→60, 4→75; negative values and 5 through 14 → 90 s; 15 or
     * more arms no timer. Example: callCount 7 waits 90 s, and reaching 15 ends the fetch loop.
     */
    public void scheduleShow(int count) {
        int delay = 90;
        if (count == 0) {
            delay = 15;
        } else if (count == 1) {
            delay = 30;
        } else if (count == 2) {
            delay = 45;
        } else if (count == 3) {
            delay = 60;
        } else if (count == 4) {
            delay = 75;
        } else if (count >= 15) {
            return;
        }
        final io.reactivex.disposables.Disposable disposable = Observable.timer(delay, TimeUnit.SECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(this::onTimerTick);
        disposables.add(disposable);
    }

    public final void scheduleMockCall() {
        // Gives a random delay of 70 to 119 seconds.
        final int timeDuration = 70 + random.nextInt(50);
        // The delayed event reaches onMockVideoEvent through the observer registered in the
        // constructor, which closes the mock loop.
        LiveEventBus.get("Daisy_MockVideoCall").postDelay("mock video", timeDuration * 1000);
    }

    public void start() {
        //定时获取视频
        scheduleShow(0);
        //模拟视频
        scheduleMockCall();
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear, unlike dispose, leaves the container usable, so later scheduleShow calls can
        // still add to it.
        disposables.clear();
        super.onDetachedFromWindow();
    }
}
