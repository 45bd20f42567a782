/*
 * Shows the screen that appears after a video call. It reads the other user's id, avatar and
 * nickname, plus optional call-detail JSON, from the launching Intent, and copies the reported
 * balance into the session user. onCreate fills the views first and then starts two requests. One
 * loads recommended users into a staggered grid. The other checks the follow state, so the follow
 * icon shows only while the user is not yet followed. When call details exist, the caller also
 * sends a call-status IM message, and a rating prompt may be scheduled 1.5 seconds later, gated by
 * values in KeyValueStore.
 */
package com.norvera.chat.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.valdevia.chat.bean.api.DaisyUserShowApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dcall.DaisyCallDetailBean;
import com.valdevia.chat.bean.bean.dhome.DaisyUserShowBean;
import com.valdevia.chat.bean.bean.duser.DaisyRecomdAnchorVo;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.enums.common.DaisyFollowEnum;
import com.valdevia.chat.bean.bean.msg.DaisyVideoCallStatusMessage;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyHeadImageView;

import app.video.chat.core.R;
import app.list.adapter.user.UserGridAdapter;
import app.ui.dialog.RatingDialog;
import app.ui.dialog.ReportDialog;
import app.session.AppSession;
import app.session.AppUtils;
import app.session.DateUtils;
import app.widget.storage.KeyValueStore;
import app.common.GsonHelper;
import app.chat.im.ImMessageDispatcher;
import app.daisy.core.main.common.tracking.ResumeTracker;

import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

public class DaisyVideoFinishAct extends DaisyBaseActivity {

    /**
     * Avatar URL and nickname of the other party, read from the Intent in onCreate and shown in
     * initViews.
     */
    public String avatarUrl, nickName;
    /**
     * Id of the other party, 0 when the extra is missing. It is used for the ID label, both follow
     * requests, the report dialog and the call-status message.
     */
    public Long viewedId;
    public ImageView ivFollow;

    public DaisyUserShowApi userShowApi;

    /**
     * Parsed call detail, or null when the Intent carried no JSON. initViews branches on this to
     * show either the detail block or the empty label.
     */
    public DaisyCallDetailBean callDetailBean;
    /**
     * True when the current user placed the call. Only then does initViews send the call-status
     * message.
     */
    public boolean isCaller = false;
    /**
     * Users from the last recommend response that had non-null data. Written only in
     * loadRecommendAnchors and read by showRecommendAnchors.
     */
    public List<DaisyUserShowBean> listData;
    public TextView tvRecommendTitle;
    public RecyclerView rv;
    public TextView tvEmpty;
    public LinearLayout llRecommend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The Intent fields must be read before initViews uses them. initViews must run before the
        // two requests, because their callbacks write to ivFollow, llRecommend and tvEmpty.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dsy_activity_video_finish);
        nickName = getIntent().getStringExtra("nickName");
        avatarUrl = getIntent().getStringExtra("avatar");
        viewedId = getIntent().getLongExtra("viewedId", 0);
        userShowApi = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class);
        isCaller = getIntent().getBooleanExtra("isCaller", false);
        String detailJson = getIntent().getStringExtra("callDetailBean");
        // A missing or empty JSON extra leaves callDetailBean null. Otherwise the call detail's
        // balance overwrites the session user's balance, so later screens see the amount after the
        // call.
        if (TextUtils.isEmpty(detailJson)) {
            callDetailBean = null;
        } else {
            callDetailBean = GsonHelper.getInstance().fromJson(getIntent().getStringExtra("callDetailBean"), DaisyCallDetailBean.class);
            DaisyUserInfo userInfo = AppSession.getInstance().getUserInfo();
            userInfo.setBalance(callDetailBean.getBalance());
            AppSession.getInstance().setUserInfo(userInfo);
        }
        initViews();
        loadRecommendAnchors();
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
        // Starts from the application context, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK
        // is required. All values travel as Intent extras that onCreate reads back by the same
        // keys.
        DaisyApp.appContext.startActivity(new Intent(DaisyApp.appContext, DaisyVideoFinishAct.class)
                .putExtra("callDetailBean", callDetailJson)
                .putExtra("viewedId", viewedId)
                .putExtra("avatar", avatar)
                .putExtra("nickName", nickName)
                .putExtra("isCaller", isCaller)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));// 新建任务栈
    }


    /**
     * Any state other than 0 hides the icon with INVISIBLE, not GONE, so it keeps its place in the
     * layout.
     */
    public final void setFollowVisibility(Integer followState) {
        // 未关注0，已关注1
        ivFollow.setVisibility(followState == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Wires the share, action and follow clicks and fills the header from the Intent fields. It
     * then chooses the detail layout or the empty layout depending on callDetailBean.
     */
    public final void initViews() {
        tvRecommendTitle = findViewById(R.id.tv_recommend_title);
        rv = findViewById(R.id.rv);
        tvEmpty = findViewById(R.id.tv_empty);
        ivFollow = findViewById(R.id.iv_follow);
        llRecommend = findViewById(R.id.ll_recommend);
        findViewById(R.id.iv_share).setOnClickListener(this::showShareDialog);
        findViewById(R.id.btn_action).setOnClickListener(this::onBackClick);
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
        // Without call details, the detail block and the follow icon are removed and the empty
        // label is shown. A later checkFollowState response of 0 still makes the icon visible
        // again.
        if (callDetailBean == null) {
            clDetail.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
            ivFollow.setVisibility(View.GONE);
        } else {
            duration = findViewById(R.id.tv_duration);
            tvHaoshi = findViewById(R.id.tv_haoshi);
            tvLiwu = findViewById(R.id.tv_liwu);
            tvYue = findViewById(R.id.tv_yue);

            tvEmpty.setVisibility(View.GONE);
            clDetail.setVisibility(View.VISIBLE);
            ivFollow.setVisibility(View.VISIBLE);
            tvLiwu.setText(String.valueOf(callDetailBean.getGiftDiamond()));
            tvHaoshi.setText(String.valueOf(callDetailBean.getCallDiamond()));
            // The duration is formatted once and reused for both the label and the IM message.
            String dur = AppUtils.formatDuration(callDetailBean.getDuration());
            duration.setText(dur);
            tvYue.setText(String.valueOf(callDetailBean.getBalance()));
            // Sends to the other party's id, carrying the formatted duration and the PICK_UP
            // status.
            if (isCaller) {
                ImMessageDispatcher.sendCallStatus(String.valueOf(viewedId), dur, DaisyVideoCallStatusMessage.Status.PICK_UP.getStatus());
            }
            // The rating prompt is considered only on this branch, that is, only when call details
            // exist.
            scheduleRatingDialog(callDetailBean.getDuration());
        }
    }

    private void showShareDialog(View view) {
        // Opens a ReportDialog for viewedId, tagged with this Activity's local class name.
        ReportDialog reportDialog = new ReportDialog(this, getLocalClassName(), viewedId);
        reportDialog.show();
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 加载推荐列表
     */
    public final void loadRecommendAnchors() {
        // The section stays hidden until a response with data arrives. Errors and null data leave
        // it hidden.
        llRecommend.setVisibility(View.GONE);
        subscribeObserver(DaisyRetrofitUtil.getInstance()
                .create(DaisyUserShowApi.class)
                .recommendAnchors(), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyRecomdAnchorVo>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyRecomdAnchorVo> liveAnchorVoDaisyBaseBean) {
                DaisyRecomdAnchorVo recomdAnchor = liveAnchorVoDaisyBaseBean.getData();
                // Null data leaves listData and every view unchanged.
                if (recomdAnchor != null) {
                    listData = recomdAnchor.getAnchors();
                    showRecommendAnchors();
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

    public final void showRecommendAnchors() {
        // An empty or null list keeps the section hidden and sets the no-live text. That text is
        // visible only when initViews found no call details.
        if (AppUtils.isEmpty(listData)) {
            llRecommend.setVisibility(View.GONE);
            tvEmpty.setText(R.string.dsy_msg_nolive);
        } else {
            llRecommend.setVisibility(View.VISIBLE);
            tvEmpty.setText(R.string.dsy_recommend_user);
            tvRecommendTitle.setText(R.string.dsy_recommend_data);
            // 展示偶遇用户
            MultiTypeAdapter adapter = new MultiTypeAdapter(listData);
            UserGridAdapter recommendAdapter = new UserGridAdapter(this, 15);
            // Closes this screen whenever the grid adapter invokes its listener.
            recommendAdapter.setListener(() -> {
                finish();
            });
            rv.setHasFixedSize(true);
            rv.setAdapter(adapter);
            rv.setLayoutManager(createLayoutManager());
            adapter.register(DaisyUserShowBean.class, recommendAdapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * StaggeredGridLayoutManager;
     *
     * @return layoutManager
     */
    public final StaggeredGridLayoutManager createLayoutManager() {
        // The column count comes from DaisyUserShowBean.GRID_NUM. Gap strategy 0 is
        // GAP_HANDLING_NONE, so items are not moved between spans to close gaps.
        StaggeredGridLayoutManager grid = new StaggeredGridLayoutManager(DaisyUserShowBean.GRID_NUM, StaggeredGridLayoutManager.VERTICAL);
        grid.invalidateSpanAssignments();
        grid.setGapStrategy(0);
        return grid;
    }

    /**
     * 监测关注状态
     */
    public final void checkFollowState() {
        // A successful response passes the state to setFollowVisibility, where 0 shows the icon. A
        // failed response shows the server message as a toast, and network errors are ignored.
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
        // On success, state 1 hides the icon and a success toast appears. Otherwise the server
        // message is shown, and network errors are ignored.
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
            // A stored count above 0 ends scheduling, so the prompt is scheduled only while that
            // count is not positive.
            return;
        }
        // 2. 今日已经弹出
        if (DateUtils.isToday(KeyValueStore.readLong("dsy_rating_dialog_pop_today"))) {
            // A stored timestamp that falls on today also ends scheduling, which limits the prompt
            // to once a day.
            return;
        }
        // Emits a single 0L after 1500 ms and delivers it on the main thread, where the dialog is
        // shown. The emitted value is passed along but not used.
        io.reactivex.disposables.Disposable disposable = io.reactivex.Observable.timer(1500, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(second -> promptRating(duration, second));
        // Kept in the inherited disposables container, so it can be disposed together with the
        // screen's other subscriptions.
        disposables.add(disposable);
    }

    private void promptRating(long duration, Long hashCode) throws Exception {
        // Whether the dialog actually appears for this call duration is decided by
        // RatingDialog.showIfEligible.
        RatingDialog.showIfEligible(this, duration);
    }
}
