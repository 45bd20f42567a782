/*
 * Shows the user's call history as a stack of swipeable cards and lets them call back the person
 * on the first record. onCreate builds the views, then loadRecords fetches records from
 * DaisyCallApi and appends them to the shared records list. The CallRecordAdapter, the
 * SwipeCardCallback and the click handlers all read that same list. updateViews switches between
 * the list controls and the empty message depending on whether the list has entries, and the swipe
 * listener keeps the start-time label in step with its first element.
 */
package com.norvera.chat.video.activity.match;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdevia.chat.bean.api.DaisyCallApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dcall.DaisyCallRecord;
import com.valdevia.chat.bean.bean.dcall.DaisyCallRecordListBean;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.norvera.chat.video.R;
import app.chat.adapter.CallRecordAdapter;
import com.norvera.chat.video.manager.SlideLayoutManager;
import match.swipe.SwipeCardCallback;
import match.swipe.SwipeListener;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import app.ui.dialog.MessageDialog;
import app.session.AppSession;
import app.session.AppUtils;
import app.daisy.common.DaisyRouter;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 通话历史
 */
public class DaisyMatchHistoryAct extends DaisyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public TextView startTimeText;
    public ImageView audioCallButton;
    public ImageView videoCallButton;
    public RecyclerView recyclerView;
    public TextView emptyView;
    public DaisyCallApi callApi;
    /**
     * One list object is handed to both the adapter and SwipeCardCallback, so it is final and
     * changed only in place by addAll and clear, never replaced.
     */
    public final List<DaisyCallRecord> records = new ArrayList<>();
    public SlideLayoutManager layoutManager;
    public CallRecordAdapter recordAdapter;
    public ItemTouchHelper itemTouchHelper;
    public SwipeCardCallback wrapperAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_call_history);
        // 初始化View
        initViews();
        initRefreshLayout();
        // 加载列表数据
        loadRecords();
    }

    public final void initRefreshLayout() {
    }

    public final void initViews() {
        // callApi must be set here, because loadRecords runs right after initViews in onCreate and
        // dereferences it.
        callApi = DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class);
        audioCallButton = findViewById(R.id.ivAudioCall);
        videoCallButton = findViewById(R.id.ivVideoCall);
        startTimeText = findViewById(R.id.tvStartTime);
        emptyView = findViewById(R.id.noRecord);
        audioCallButton.setOnClickListener(this::onAudioCallClick);
        videoCallButton.setOnClickListener(this::onVideoCallClick);
        DaisyTitleBar titleBar = findViewById(R.id.tb_history_call);
        titleBar.setListener(this::onTitleBarAction);
        recyclerView = findViewById(R.id.rv_history_call);
        // 设置适配器
        recordAdapter = new CallRecordAdapter(records);
        // The adapter must be attached before the wrapper is built, since the wrapper receives
        // recyclerView.getAdapter(), which returns null while no adapter is set.
        recyclerView.setAdapter(recordAdapter);

        wrapperAdapter = new SwipeCardCallback<>(recyclerView.getAdapter(), records);
        itemTouchHelper = new ItemTouchHelper(wrapperAdapter);

        // SlideLayoutManager takes the ItemTouchHelper, so the helper has to be created first.
        layoutManager = new SlideLayoutManager(recyclerView, itemTouchHelper);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);

        // Runs last because it registers the swipe listener on wrapperAdapter, which is assigned
        // just above.
        setupListeners();
    }

    /**
     * 加载数据
     */
    public final void loadRecords() {
        // Results are appended to records without clearing, so a caller that wants a fresh list
        // must clear it first, as onRefresh does; onEmpty in the swipe listener calls this
        // directly.
        subscribeObserver(callApi.loadAllRecords(0L, 100, 2), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyCallRecordListBean>>() {
            @Override
            public void onError(Throwable e1) {
                // On a network error the views are still refreshed, so an empty records list shows
                // the empty state instead of a blank screen.
                hideRefresh();
                updateViews();
            }

            @Override
            public void onNext(DaisyBaseBean<DaisyCallRecordListBean> data) {
                // Only a successful response reaches updateViews; a null or empty record list adds
                // nothing, which leaves the empty state showing if records was already empty.
                if (data.wuKongOk()) {
                    List<DaisyCallRecord> callRecords = data.getData().getCallRecords();
                    if (!AppUtils.isEmpty(callRecords)) {
                        records.addAll(callRecords);
                    }
                    updateViews();
                } else {
                    // An invalid token shows the re-login dialog and returns without a toast; any
                    // other error code only shows the server message and leaves the views as they
                    // were.
                    if (data.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        MessageDialog.showReloginDialog(DaisyMatchHistoryAct.this);
                        return;
                    }
                    AppUtils.showToast(data.getMsg());
                }
            }

            @Override
            public void onComplete() {
                hideRefresh();
            }
        });
    }

    /**
     * 刷新列表
     */
    public final void updateViews() {
        recordAdapter.notifyDataSetChanged();
        if (!AppUtils.isEmpty(records)) {
            emptyView.setVisibility(View.INVISIBLE);
            startTimeText.setVisibility(View.VISIBLE);
            audioCallButton.setVisibility(View.VISIBLE);
            videoCallButton.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            // The label shows the start time of the first element, the same record both call
            // buttons act on.
            startTimeText.setText(AppUtils.formatDate(records.get(0).getStartTime()));
        } else {
            showEmptyState();
        }
    }

    /**
     * 快速滑动视图为空
     */
    public final void showEmptyState() {
        emptyView.setVisibility(View.VISIBLE);
        startTimeText.setVisibility(View.INVISIBLE);
        audioCallButton.setVisibility(View.INVISIBLE);
        videoCallButton.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
    }

    public final void setupListeners() {
        wrapperAdapter.setSwipeListener(new SwipeListener() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, Object o, int direction) {
                // Guarded so that get(0) is never called on an empty list.
                if (!AppUtils.isEmpty(records)) {
                    startTimeText.setText(AppUtils.formatDate(records.get(0).getStartTime()));
                }
            }

            @Override
            public void onEmpty() {
                loadRecords();
            }
        });
    }

    /**
     * 标题栏事件
     *
     * @param v     标题视图
     * @param type  事件类型
     * @param title 标题内容
     */
    private void onTitleBarAction(View v, int type, String title) {
        // 2 为返回事件
        if (type == 2) {
            onBackPressed();
        }
    }

    /**
     * 语音通话
     *
     * @param v 音频视图
     */
    private void onAudioCallClick(View v) {
        if (AppUtils.isEmpty(records)) {
            return;
        }
        DaisyCallRecord record = records.get(0);
        // Picks the other party of the first record: if the logged-in user is the caller, the
        // callee is opened, otherwise the caller. For example, uid 7 with callerId 7 and calleeId
        // 9 gives 9, while uid 9 gives 7.
        Long id = AppSession.getInstance().getUserInfo().getUid().equals(record.getCallerId()) ? record.getCalleeId() : record.getCallerId();
        DaisyRouter.openChat(id,record.getNickName(),record.getCountry());
    }

    /**
     * 跳转视频通话
     *
     * @param v 视频视图
     */
    private void onVideoCallClick(View v) {
        if (AppUtils.isEmpty(records)) {
            return;
        }
        DaisyCallRecord record = records.get(0);
        // Same other-party choice as the audio handler; the record's online flag, avatar, name,
        // age and gender are then passed to the video call screen.
        Long id = AppSession.getInstance().getUserInfo().getUid().equals(record.getCallerId()) ? record.getCalleeId() : record.getCallerId();
        DaisyRouter.openCallerVideo(this, record.getOnline(), id, record.getAvatar(), record.getNickName(), record.getAge(), record.getGender());
    }

    /**
     * 刷新列表
     */
    @Override
    public void onRefresh() {
        // Clearing first keeps loadRecords, which only appends, from duplicating entries already
        // in the list.
        records.clear();
        loadRecords();
    }

    public final void hideRefresh() {
    }

    public static void start() {
        Context context = DaisyApp.appContext;
        // The application context is not an Activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // an activity from it.
        context.startActivity(new Intent(context, DaisyMatchHistoryAct.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
