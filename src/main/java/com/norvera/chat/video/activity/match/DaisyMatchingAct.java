/*
 * Shows a waiting screen while a call match is requested, then lets the user accept or reject the
 * match offered. onCreate reads the match type from the intent, subscribes to the
 * CallMatchViewModel results, starts a dots ticker and schedules the match request after a random
 * delay. A found match vibrates and opens CallMatchDialog. Accepting opens the caller screen and
 * closes this one, while rejecting cancels the channel, and a successful cancel schedules a new
 * request. Failures show a confirm dialog that closes the screen.
 */
package com.norvera.chat.video.activity.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.valdevia.chat.bean.bean.dcall.DaisyCallTypeEnum;
import com.valdevia.chat.bean.bean.match.DaisyCallMatchVo;
import com.norvera.chat.video.R;
import app.chat.match.CallMatchDialog;
import app.chat.match.CallMatchViewModel;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import app.ui.dialog.MessageDialog;
import app.session.AppUtils;
import com.dalrania.chat.base.view.DaisyTitleBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * description : 正在匹配页
 */
public class DaisyMatchingAct extends DaisyBaseActivity {

    // 通话匹配ViewModel
    public CallMatchViewModel matchViewModel;
    // 匹配类型
    public int matchType = DaisyCallTypeEnum.MATCH_PAID.getValue();
    public int dotIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_matching);

        // Falls back to the field's current value, MATCH_PAID, when the extra is absent.
        matchType = getIntent().getIntExtra("matchType", matchType);

        // 观察ViewModel
        observeViewModel();
        // 初始化标题栏
        setupTitleBar();
        // 启动Loading动画
        startDotsAnimation();
        // 启动匹配
        scheduleMatchTimeout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DaisyMatchView matchView = findViewById(R.id.av_match);
        matchView.stop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Clears the subscriptions added by startDotsAnimation and scheduleMatchTimeout, dropping
        // the dot ticker and any pending match timer.
        disposables.clear();
    }

    /**
     * 循环dot动画
     */
    public final void startDotsAnimation() {
        dotIndex = 0;
        String[] dots = new String[]{".", "..", "...", ""};
        TextView tvDots = findViewById(R.id.tvLoading);
        Disposable matchDisposable = Observable
                .interval(800, 800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> cycleDots(dots, tvDots, aLong));
        disposables.add(matchDisposable);
    }

    /**
     * 设置标题栏
     */
    public final void setupTitleBar() {
        DaisyTitleBar titleBar = findViewById(R.id.tbTitle);
        titleBar.setListener(this::onTitleBarAction);
    }

    /**
     * 观察LiveData
     */
    public final void observeViewModel() {
        // ViewModel初始化
        matchViewModel = getViewModel(CallMatchViewModel.class);
        // 错误码观察者
        matchViewModel.getErrorCode().observe(this, integer -> AppUtils.showToastRes(integer));
        // 匹配参与者观察者
        matchViewModel.getMatchResult().observe(this, vo -> onMatchFound(vo));
        // 取消通话结果的监听，成功则重新发起匹配
        matchViewModel.getCancelResult().observe(this, aBoolean -> onMatchResult(aBoolean));
        // 匹配失败观察者
        matchViewModel.getMatchFailure().observe(this, aBoolean -> onMatchFailed());
    }

    // 展示循环动画
    private void cycleDots(String[] dots, TextView tvDots, Long aLong) throws Exception {
        // Cycles through the four strings by counter modulo their count: ticks 0, 1, 2, 3 and 4
        // give ".", "..", "...", "" and "." again, with the first tick after 800 ms.
        int dotCount = dotIndex++ % dots.length;
        String dot = dots[dotCount];
        tvDots.setText(getString(R.string.dais_match_loading, dot));
    }

    // 进入匹配弹窗
    private void onMatchFound(DaisyCallMatchVo vo) {
        vibrate2();
        CallMatchDialog.showDialog(this, vo, new CallMatchDialog.CallMatchListener() {
            @Override
            public void onAccept(DaisyCallMatchVo vo) {
                // The match type is passed on so the caller screen uses the same mode, and
                // finishing removes this waiting screen from the back stack.
                DaisyMatchCallerAct.startCallerPage(vo, matchType);
                finish();
            }

            @Override
            public void onReject(DaisyCallMatchVo vo) {
                matchViewModel.cancelCall(vo.getChannelId());
            }
        });
    }

    // 随机延迟5到12秒后发起匹配
    public final void scheduleMatchTimeout() {
        // Math.random() lies in [0,1), so the sum lies in [5,12) and the cast truncates: 0.0 gives
        // 5 and 0.99 gives 11.93, which becomes 11, so the delay is 5 to 11 whole seconds.
        int interval = (int) (Math.random() * 7.0 + 5.0);
        Disposable matchDisposable = Observable.timer(interval, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> sendMatchRequest(aLong));
        disposables.add(matchDisposable);
    }

    // 发起匹配请求
    private void sendMatchRequest(Long aLong) throws Exception {
        matchViewModel.startMatch(matchType);
    }

    // 发起匹配失败，结束页面
    private void onMatchFailed() {
        MessageDialog.createWithConfirm(this, R.string.daisy_match_failure, this::finishAfterError);
    }

    // 匹配失败后结束页面
    private void finishAfterError() {
        finish();
    }

    // 取消过匹配，重新开启循环
    private void onMatchResult(Boolean success) {
        if (success) {
            // Each successful cancel starts a fresh random delay, so reject and retry can repeat
            // any number of times.
            scheduleMatchTimeout();
        } else {
            vibrate2();
            MessageDialog.createWithConfirm(this, R.string.daisy_match_failure, this::finishAfterDialog);
        }
    }

    public final void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        long[] timings = {200, 200, 200, 200};
        // With repeat -1 the pattern plays once: wait 200 ms, vibrate 200 ms, pause 200 ms, then
        // vibrate 200 ms.
        vibrator.vibrate(timings, -1);
    }

    private void finishAfterDialog() {
        finish();
    }

    /**
     * 标题栏动作
     *
     * @param v          标题栏视图
     * @param actionType 动作类型
     * @param title      本文
     */
    private void onTitleBarAction(View v, int actionType, String title) {
        // 2 为返回事件
        if (actionType == 2) {
            onBackPressed();
        }
    }

    public static void start(int matchType) {
        Context context = DaisyApp.appContext;
        // Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK; the type is
        // read back in onCreate.
        context.startActivity(new Intent(context, DaisyMatchingAct.class).putExtra("matchType", matchType).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
