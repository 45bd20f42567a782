/*
 * Daily sign-in dialog with a spinning prize wheel. Pressing sign in starts a 200 ms ticker that
 * moves a highlight around eight prize views and, at the same time, requests the check-in; the
 * response sets rewardType, which the ticker watches. After enough ticks the ticker stops on the
 * item tagged with that reward and, 200 ms later, swaps the wheel for a result panel; a failed
 * request stops it and re-enables the button instead.
 */
package g.r.a.a.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.common.CheckInResult;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.solradex.chat.daisy.R;
import com.solradex.chat.daisy.view.DaisySignInItemView;

import app.session.AppUtils;
import app.widget.storage.KeyValueStore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SignInDialog extends Dialog {
    public TextView titleView;
    public TextView signInButton;
    /**
     * Highlight order around the wheel; built by initViews, and its size is the modulus the ticker
     * uses.
     */
    public List<DaisySignInItemView> signInItems = new ArrayList<>();
    /**
     * Empty while waiting; then holds the server reward id, or the DaisySignInDialogHttpDataError
     * marker when the check-in fails.
     */
    public String rewardType = "";
    public int rewardAmount;
    public DaisyCommonBizApi api;
    /**
     * Ticker subscription, shared by onLotteryTick and dismiss; null until startLottery runs.
     */
    public Disposable subscription;
    public int days;

    public SignInDialog(Context context, int days) {
        super(context, R.style.Dialog_Daisy);
        this.days = days;
    }

    private void onSignInClicked(View view) {
        startLottery();
    }

    private void onResultOkClicked(View view) {
        dismiss();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void showResultAfterDelay(Long i) throws Exception {
        showResultView();
    }

    private void onLotteryTick(Long i) throws Exception {
        if (0 != i) {
            // Clears the highlight set on the previous tick; with eight items, tick 9 clears item
            // 0 because 8 % 8 is 0.
            final DaisySignInItemView preItem = signInItems.get((int) ((i - 1) % signInItems.size()));
            preItem.hideChoose();
        }
        // The check-in request failed: stop spinning and let the user retry
        if ("DaisySignInDialogHttpDataError".equals(rewardType)) {
            subscription.dispose();
            // Re-enabling lets a new press call startLottery, which resets rewardType and starts a
            // fresh ticker.
            signInButton.setEnabled(true);
            return;
        }

        final DaisySignInItemView currItem = signInItems.get((int) (i % signInItems.size()));
        currItem.showChoose();

        // After three full rounds, stop on the item matching the reward
        if (i > 24 && currItem.matchesTag(rewardType)) {
            // interval emits tick i about (i + 1) × 200 ms after start, so the earliest stop is
            // tick 25 at roughly 5.2 s, on item 25 % 8 = 1, which is prize_02.
            subscription.dispose();

            // The timer keeps the final highlight visible for 200 ms before the result panel
            // replaces the wheel.
            Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showResultAfterDelay);
        }
    }

    public static void open(Context context, int days) {
        new SignInDialog(context, days).show();
    }

    /**
     * No retry here; the observer passed in disposes itself in its own callbacks.
     */
    public <T> void subscribe(Observable<T> observable, io.reactivex.observers.DisposableObserver<T> observer) {
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public final void initViews() {
        titleView = findViewById(R.id.tv_title);
        signInItems.clear();
        // Add order, not the id numbers, sets the spin path: 01, 02, 03, 05, 08, 07, 06, 04,
        // walked in turn by i % 8.
        signInItems.add((DaisySignInItemView) findViewById(R.id.prize_01));
        signInItems.add((DaisySignInItemView) findViewById(R.id.prize_02));
        signInItems.add((DaisySignInItemView) findViewById(R.id.prize_03));
        signInItems.add((DaisySignInItemView) findViewById(R.id.prize_05));
        signInItems.add((DaisySignInItemView) findViewById(R.id.prize_08));
        signInItems.add((DaisySignInItemView) findViewById(R.id.prize_07));
        signInItems.add((DaisySignInItemView) findViewById(R.id.prize_06));
        signInItems.add((DaisySignInItemView) findViewById(R.id.prize_04));

        signInButton = findViewById(R.id.btn_signIn);
        signInButton.setOnClickListener(this::onSignInClicked);
        findViewById(R.id.result_ok).setOnClickListener(this::onResultOkClicked);
        findViewById(R.id.view_close).setOnClickListener(this::onCloseClicked);

        // The wheel panel is the starting state; the result panel stays invisible until
        // showResultView.
        showLotteryView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the ticker if the dialog closes mid-spin; the null check covers closing before
        // sign in was pressed.
        if (null != subscription) {
            subscription.dispose();
        }
    }

    public final void showLotteryView() {
        findViewById(R.id.cv_lottery).setVisibility(View.VISIBLE);
        findViewById(R.id.cv_result).setVisibility(View.INVISIBLE);

        titleView.setText(R.string.daisy_str_sign_in_title);

        TextView daysTextView = findViewById(R.id.tv_days);
        String daysString = String.valueOf(days);
        String currentDay = getContext().getString(days > 1 ?
                R.string.daisy_str_sign_in_days : R.string.daisy_str_sign_in_day_one, daysString);
        // Colors only the first occurrence of the day number: for 12 days the span covers the two
        // characters where '12' first appears.
        int startIndex = currentDay.indexOf(daysString);
        SpannableString daysSpannable = new SpannableString(currentDay);
        ForegroundColorSpan daysColorSpan = new ForegroundColorSpan(Color.parseColor("#ffffff"));
        daysSpannable.setSpan(daysColorSpan, startIndex, startIndex + daysString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        daysTextView.setText(daysSpannable);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_lyt_dialog_sign_in);

        // Created before initViews so api is ready before the button can lead to requestCheckIn.
        api = DaisyRetrofitUtil.getInstance()
                .create(DaisyCommonBizApi.class);
        initViews();
    }

    public final void requestCheckIn() {
        // Stores the time of this attempt under 'daisy_sign_in_dialog' before the request is sent,
        // so it is written whether or not the request succeeds.
        KeyValueStore.writeLong("daisy_sign_in_dialog", System.currentTimeMillis());
        subscribe(api.checkIn(1), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<CheckInResult>>() {
            @Override
            public void onError(Throwable t) {
                // Setting the marker makes the next tick stop the spinner and re-enable the
                // button.
                rewardType = "DaisySignInDialogHttpDataError";
                AppUtils.showToast(getContext().getString(R.string.daisy_str_error_data));
                dispose();
            }

            @Override
            public void onNext(DaisyBaseBean<CheckInResult> bean) {
                if (bean.wuKongOk()) {
                    CheckInResult result = bean.getData();
                    // An ok response with no reward id is handled like a failure, since no wheel
                    // item could be matched to it.
                    if (result == null || TextUtils.isEmpty(result.getRewardId())) {
                        rewardType = "DaisySignInDialogHttpDataError";
                        AppUtils.showToast(getContext().getString(R.string.daisy_str_error_data));
                    } else {
                        rewardType = result.getRewardId();
                        rewardAmount = result.getAmount();
                    }
                } else {
                    rewardType = "DaisySignInDialogHttpDataError";
                    AppUtils.showToast(bean.getMsg());
                }
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    public final void showResultView() {
        findViewById(R.id.cv_lottery).setVisibility(View.INVISIBLE);
        findViewById(R.id.cv_result).setVisibility(View.VISIBLE);
        titleView.setText(R.string.daisy_str_sign_in_congratulation);
        TextView tvResult;
        // Only three reward ids have a result layout; any other value returns after the panels
        // switch, leaving the new title but no box highlighted.
        switch (rewardType) {
            case "reward_diamond":
                TextView resultDiamond = findViewById(R.id.result_tv_diamond_c);
                // Diamond and VIP rewards show the amount; not_reward only highlights its box.
                resultDiamond.setText(String.valueOf(rewardAmount));
                resultDiamond.setTextColor(getContext().getResources().getColor(R.color.daisy_color_sign_in_result));
                findViewById(R.id.result_v_diamond).setBackgroundResource(R.drawable.daisy_shape_sign_in_item_choose_bg);
                tvResult = findViewById(R.id.result_tv_diamond);
                break;
            case "reward_vip":
                TextView resultVip = findViewById(R.id.result_tv_vip_c);
                resultVip.setText(String.valueOf(rewardAmount));
                resultVip.setTextColor(getContext().getResources().getColor(R.color.daisy_color_sign_in_result));
                findViewById(R.id.result_v_vip).setBackgroundResource(R.drawable.daisy_shape_sign_in_item_choose_bg);
                tvResult = findViewById(R.id.result_tv_vip);
                break;
            case "not_reward":
                findViewById(R.id.result_v_none).setBackgroundResource(R.drawable.daisy_shape_sign_in_item_choose_bg);
                tvResult = findViewById(R.id.result_tv_none);
                break;
            default:
                return;
        }
        tvResult.setTextColor(getContext().getResources().getColor(R.color.daisy_color_sign_in_result));
    }

    public final void startLottery() {
        signInButton.setEnabled(false);
        // Clears an earlier error marker so a retry does not stop on its first tick.
        rewardType = "";
        // Assigned before the request starts, so the field is set before any tick or response can
        // need it.
        subscription = Observable
                .interval(200, 200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLotteryTick);
        requestCheckIn();
    }
}
