/*
 * Shows the screen after a video call together with an offer to buy diamonds. The Intent's
 * call-detail JSON is parsed, and its balance is copied into the session user before the views are
 * filled. After initViews, loadDiamonds picks three products from the session's product info by
 * region and binds them to a three-column grid with one selected item. checkFollowState then shows
 * or hides the follow icon. The buy button opens PaymentChannelDialog for the selected product.
 * The caller sends a call-status IM message, and a rating prompt may follow 1.5 seconds later,
 * gated by KeyValueStore.
 */
package com.norvera.chat.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.api.DaisyUserShowApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.country.DaisyCountryInfoVo;
import com.valdevia.chat.bean.bean.dcall.DaisyCallDetailBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.enums.common.DaisyFollowEnum;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;
import com.valdevia.chat.bean.bean.paymsg.DaisyProductInfo;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyHeadImageView;

import app.video.chat.core.R;
import app.chat.adapter.ProductAdapter;
import app.ui.dialog.PaymentChannelDialog;
import app.ui.dialog.RatingDialog;
import app.ui.dialog.ReportDialog;
import app.session.AppSession;
import app.session.AppUtils;
import app.session.DateUtils;
import app.widget.storage.KeyValueStore;
import app.common.GsonHelper;
import app.chat.im.ImMessageDispatcher;
import app.daisy.core.main.common.tracking.ResumeTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

public class DaisyVideoFinishRechargeAct extends DaisyBaseActivity {

    public String avatarUrl, nickName;
    /**
     * Id of the other party, 0 when the extra is missing. It is used for the label, both follow
     * requests, the report dialog and the call-status message.
     */
    public Long viewedId;
    public ImageView ivFollow;

    public DaisyUserShowApi userShowApi;

    /**
     * Products offered for purchase, filled by loadDiamonds. onBuyClick indexes it with the
     * adapter's selected position.
     */
    public List<DaisyProductInfo> productList = new ArrayList<>();
    public DaisyCallDetailBean callDetailBean;
    /**
     * Created in setupProductList with position 0 selected. It holds the selection that onBuyClick
     * reads.
     */
    public ProductAdapter diamondAdapter = null;
    public boolean isCaller = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dsy_activity_video_finish_recharge);
        nickName = getIntent().getStringExtra("nickName");
        avatarUrl = getIntent().getStringExtra("avatar");
        viewedId = getIntent().getLongExtra("viewedId", 0);
        userShowApi = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class);
        isCaller = getIntent().getBooleanExtra("isCaller", false);
        // The detail is always parsed here, and its balance is pushed into the session user before
        // any view is built.
        callDetailBean = GsonHelper.getInstance().fromJson(getIntent().getStringExtra("callDetailBean"), DaisyCallDetailBean.class);
        DaisyUserInfo userInfo = AppSession.getInstance().getUserInfo();
        userInfo.setBalance(callDetailBean.getBalance());
        AppSession.getInstance().setUserInfo(userInfo);
        // initViews must run before loadDiamonds and checkFollowState, which bind the grid and
        // update ivFollow.
        initViews();
        loadDiamonds();
        checkFollowState();
    }

    @Override
    public void onResume() {
        super.onResume();
        ResumeTracker.trackResume(this);
    }

    /**
     * 打开页面
     *
     * @param callDetailJson 通话详情Json
     * @param viewedId       用户ID
     * @param avatar         用户头像url
     * @param nickName       用户昵称
     * @param isCaller       是否是主叫
     */
    public static void start(String callDetailJson, Long viewedId, String avatar, String nickName, boolean isCaller) {
        // Launched from the application context, which is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        DaisyApp.appContext.startActivity(new Intent(DaisyApp.appContext, DaisyVideoFinishRechargeAct.class)
                .putExtra("callDetailBean", callDetailJson)
                .putExtra("viewedId", viewedId)
                .putExtra("avatar", avatar)
                .putExtra("nickName", nickName)
                .putExtra("isCaller", isCaller)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));// 新建任务栈
    }

    /**
     * @param followState 关注状态
     */
    public final void setFollowVisibility(Integer followState) {
        // 未关注0，已关注1
        ivFollow.setVisibility(followState == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * btn_action opens the purchase and btnBack closes the screen. The detail block is filled only
     * when callDetailBean is non-null.
     */
    public final void initViews() {
        ivFollow = findViewById(R.id.iv_follow);
        findViewById(R.id.iv_share).setOnClickListener(this::showShareDialog);
        findViewById(R.id.btn_action).setOnClickListener(this::onBuyClick);
        findViewById(R.id.btnBack).setOnClickListener(this::onBackClick);
        ivFollow.setOnClickListener(this::onFollowClick);
        // 用户头像
        DaisyHeadImageView headImg = findViewById(R.id.head_img);
        headImg.setAvatar(avatarUrl);

        // userId
        TextView userId = findViewById(R.id.tv_user_id);
        userId.setText("ID：" + viewedId);

        TextView nickName = findViewById(R.id.tv_nickname);
        nickName.setText(this.nickName);

        // 没有通话详情时隐藏详情区域
        TextView duration;
        TextView tvHaoshi;
        TextView tvLiwu;
        TextView tvYue;

        ConstraintLayout clDetail = findViewById(R.id.cl);
        // Without details, the detail block and the follow icon are removed. A checkFollowState
        // response of 0 can still show the icon again.
        if (callDetailBean == null) {
            clDetail.setVisibility(View.GONE);
            ivFollow.setVisibility(View.GONE);
        } else {
            duration = findViewById(R.id.tv_duration);
            tvHaoshi = findViewById(R.id.tv_haoshi);
            tvLiwu = findViewById(R.id.tv_liwu);
            tvYue = findViewById(R.id.tv_yue);

            clDetail.setVisibility(View.VISIBLE);
            ivFollow.setVisibility(View.VISIBLE);
            tvLiwu.setText(String.valueOf(callDetailBean.getGiftDiamond()));
            tvHaoshi.setText(String.valueOf(callDetailBean.getCallDiamond()));
            // The duration is formatted once and reused for the label and for the IM message.
            String dur = AppUtils.formatDuration(callDetailBean.getDuration());
            duration.setText(dur);
            tvYue.setText(String.valueOf(callDetailBean.getBalance()));
            // Only the caller sends PICK_UP with the formatted duration to the other party's id.
            if (isCaller) {
                ImMessageDispatcher.sendCallStatus(String.valueOf(viewedId), dur, DaisyVideoCallStatusMessage.Status.PICK_UP.getStatus());
            }
            // The rating prompt is considered only when call details exist.
            scheduleRatingDialog(callDetailBean.getDuration());
        }
    }

    private void showShareDialog(View view) {
        ReportDialog reportDialog = new ReportDialog(this, getLocalClassName(), viewedId);
        reportDialog.show();
    }

    private void onBuyClick(View view) {
        // When no product was picked, for example with no diamonds in the session, the button does
        // nothing.
        if (productList.isEmpty()) {
            return;
        }
        // The selected index starts at 0, so buying without a tap uses the first product.
        PaymentChannelDialog
                .create()
                .show2(this, productList.get(diamondAdapter.getSelectedPosition()), false);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 监测关注状态
     */
    public final void checkFollowState() {
        subscribeObserver(userShowApi.checkFollow(viewedId), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Integer>>() {
            @Override
            public void onNext(DaisyBaseBean<Integer> bean) {
                if (bean.wuKongOk()) {
                    // 未关注0，已关注1
                    setFollowVisibility(bean.getData());
                } else {
                    AppUtils.showToast(bean.getMsg());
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

    /**
     * 关注
     */
    public final void followUser() {
        subscribeObserver(userShowApi.followUser(viewedId, DaisyFollowEnum.FOLLOW.getValue()), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onNext(DaisyBaseBean<Boolean> bean) {
                String msg;
                if (bean.wuKongOk()) {
                    setFollowVisibility(1);
                    msg = getString(R.string.dsy_follow_success);
                } else {
                    msg = bean.getMsg();
                }
                AppUtils.showToast(msg);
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
     * 关注
     */
    private void onFollowClick(View view) {
        followUser();
    }

    /**
     * 用户评分
     */
    public final void scheduleRatingDialog(long duration) {
        // 1. 首次调起（0 显示）
        if (KeyValueStore.readInt("dsy_rating_dialog_count") > 0) {
            // A stored count above 0 ends scheduling.
            return;
        }
        // 2. 今日已经弹出
        if (DateUtils.isToday(KeyValueStore.readLong("dsy_rating_dialog_pop_today"))) {
            // A stored timestamp that falls on today also ends scheduling, which limits the prompt
            // to once a day.
            return;
        }
        // Emits 0L once after 1500 ms on the main thread. That value reaches promptRating and is
        // not used.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(second -> promptRating(duration, second));
        // Added to the inherited disposables container, so it is disposed along with the screen's
        // other subscriptions.
        disposables.add(disposable);
    }

    private void promptRating(long duration, Long hashCode) throws Exception {
        RatingDialog.showIfEligible(this, duration);
    }

    /**
     * 可用钻石
     */
    public final void loadDiamonds() {
        DaisyCountryInfoVo countryInfo = AppSession.getInstance().getCountryInfo();
        List<DaisyProductInfo> diamonds = AppSession.getInstance().getProductInfo().getDiamonds();
        // Picks fixed indices: 1, 5 and 6 when the region is "ar", otherwise 0, 1 and 4. Seven
        // diamonds satisfy both branches. With five diamonds in region "ar", index 1 is added,
        // then get(5) throws. The exception is caught and logged, and productList keeps the one
        // product.
        if (diamonds != null && diamonds.size() > 0) {
            try {
                // 初始化金额列表(不同地区展示不同)
                if (TextUtils.equals(countryInfo.getRegion(), "ar")) {
                    productList.add(diamonds.get(1));
                    productList.add(diamonds.get(5));
                    productList.add(diamonds.get(6));
                } else {
                    productList.add(diamonds.get(0));
                    productList.add(diamonds.get(1));
                    productList.add(diamonds.get(4));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no diamonds the list is replaced by a new empty one, so the grid stays empty.
            productList = new ArrayList<>();
        }
        // Runs in both branches, so the grid and diamondAdapter always exist before a buy tap.
        setupProductList();
    }

    public final void setupProductList() {
        // The adapter wraps productList itself. Taps go to onDiamondSelected, and position 0 is
        // preselected.
        MultiTypeAdapter adapter = new MultiTypeAdapter(productList);
        // Three columns fit the three products picked by loadDiamonds on a single row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        diamondAdapter = new ProductAdapter(position -> onDiamondSelected(adapter, position), 1);
        // 默认选中第一个
        diamondAdapter.setSelectedPosition(0);
        adapter.register(DaisyProductInfo.class, diamondAdapter);
        RecyclerView vProducts = findViewById(R.id.rv);
        vProducts.setAdapter(adapter);
        vProducts.setLayoutManager(layoutManager);
    }

    private void onDiamondSelected(MultiTypeAdapter adapter, int position) {
        // Stores the new selection, then rebinds the whole list, so both the old and the new item
        // redraw.
        diamondAdapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }
}
