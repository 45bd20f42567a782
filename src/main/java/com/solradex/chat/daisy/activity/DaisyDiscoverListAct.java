/*
 * Shows the personal feed of the user chosen by the "ds_uid" extra, as a paged list with
 * pull-to-refresh, load-on-scroll, liking, reporting and deletion. Pages of twenty come from
 * DaisyDiscoverApi, keyed by the id of the last feed held, and are appended to feeds. rebuildItems
 * then turns feeds plus hasMore into the adapter's items. Row actions arrive through
 * DiscoverActionListener: a like edits the shared feed objects in place, while a delete removes
 * the feed and rebuilds the list. The title bar's right image and own-feed title appear only when
 * the profile uid matches the signed-in user.
 */
package com.solradex.chat.daisy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdevia.chat.bean.api.DaisyDiscoverApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.common.DaisyEmptyViewBean;
import com.valdevia.chat.bean.bean.common.DaisyFooterTipsBean;
import com.valdevia.chat.bean.bean.common.DaisyLoadingBean;
import com.valdevia.chat.bean.bean.common.DaisyPlaceholderBean;
import com.valdevia.chat.bean.bean.dmoment.DaisyDiscoverBean;
import com.valdevia.chat.bean.bean.dmoment.DaisyDiscoverResult;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyTitleBar;
import com.solradex.chat.daisy.R;

import app.common.AppConfig;
import app.list.adapter.misc.EmptyAdapter;
import app.list.adapter.misc.FooterAdapter;
import app.list.adapter.misc.PlaceholderAdapter;
import app.adapter.feed.LoadingAdapter;
import app.session.AppSession;
import app.session.AppUtils;
import app.session.DiffCallback;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.ReportDialog;
import app.ui.scroll.EndlessScrollListener;
import chat.ui.adapter.DiscoverAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Registered with ARouter under this path, so it can be opened by route.
 */
@Route(path = "/DsyAPP/DsyDiscoverListAct")
public class DaisyDiscoverListAct extends DaisyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, DiscoverAdapter.DiscoverActionListener {

    /**
     * Backing list handed to the adapter; rebuildItems refills it in place.
     */
    public Items items = new Items();
    public SwipeRefreshLayout refreshLayout;
    public MultiTypeAdapter adapter;
    public RecyclerView recyclerView;
    public DaisyPlaceholderBean placeholder = new DaisyPlaceholderBean(5);
    public DaisyEmptyViewBean emptyView = new DaisyEmptyViewBean();
    public DaisyLoadingBean loading = new DaisyLoadingBean();
    public DaisyFooterTipsBean footerTips = new DaisyFooterTipsBean();
    public DaisyDiscoverApi discoverApi; //个人动态列表与点赞API
    public DaisyDiscoverApi feedActionApi;//删除动态API
    /**
     * Every feed loaded since the last refresh. items holds these same objects, so editing one
     * here changes what the adapter shows.
     */
    public final List<DaisyDiscoverBean> feeds = new ArrayList<>();
    /**
     * Id of the last feed, used as the paging cursor; 0 requests the newest page.
     */
    public long lastFeedId = 0L;
    public boolean hasMore = true;
    /**
     * Kept so onRefresh can dispose an unfinished page request before it clears feeds.
     */
    private io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyDiscoverResult>> pageRequest;
    /**
     * Uid whose feed is listed, read from the intent; 0 if the extra is absent.
     */
    public long profileUid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_discover);
        initData();
        initViews();
        postStartRefreshing();
        // initData must run before initViews, which compares profileUid with the current user;
        // onRefresh then loads the first page.
        onRefresh();
    }

    /**
     * Called from a feed row; the activity state is checked first so no dialog is built for an
     * activity that is closing or gone.
     */
    @Override
    public void onDelete(long feedId) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        MessageDialog dialog = MessageDialog.create(this);
        dialog.setTitleRes(R.string.daisy_str_delete_confirm);
        dialog.setMessageRes(R.string.daisy_str_delete_feed_confirm);
        dialog.setCancelRes(R.string.daisy_str_btn_cancel);
        dialog.setConfirmRes(R.string.daisy_str_btn_ok);
        // Deletion runs only from the confirm callback, through deleteFeedFromDialog.
        dialog.setConfirmCallback(() -> deleteFeedFromDialog(feedId));
    }

    @Override
    public void onFollow(long feedId) {

    }

    /**
     * Opens ReportDialog with this activity's local class name and the feed id.
     */
    @Override
    public void onComment(long feedId) {
        new ReportDialog(this, getLocalClassName(), feedId).show();
    }

    /**
     * If a like is already recorded locally, a toast is shown and no request is sent. Otherwise
     * the server is asked first, and local state changes only on success.
     */
    @Override
    public void onLike(long feedId) {
        if (AppUtils.isFeedLiked(feedId)) {
            AppUtils.showToast(getString(R.string.daisy_str_user_has_submit_like));
        } else {
            subscribeObserver(discoverApi.submitFeedLike(feedId), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
                @Override
                public void onNext(DaisyBaseBean<Boolean> bean) {
                    if (bean.wuKongOk()) {
                        // Marking the feed before updating the count means a later tap on it takes
                        // the toast branch instead of sending another request.
                        AppUtils.markFeedLiked(feedId);
                        updateLikeCount(feedId);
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
    }

    public final void initData() {
        // Also creates feedActionApi, which is used only by deleteFeed; discoverApi is created
        // later, in initViews.
        profileUid = getIntent().getLongExtra("ds_uid", 0L);
        feedActionApi = DaisyRetrofitUtil.getInstance().create(DaisyDiscoverApi.class);
    }

    /**
     * Type 2 goes back and type 4 opens the post-feed screen; other types are ignored.
     */
    private void onTitleBarAction(View view, int type, String text) {
        if (type == 2) {
            onBackPressed();
        } else if (type == 4) {
            DaisyActivityPostFeed.launch();
        }
    }

    private void retryLoad() {
        onRefresh();
    }

    public final void initViews() {
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(AppConfig.getPrimaryColor());
        refreshLayout.setOnRefreshListener(this);
        adapter = new MultiTypeAdapter(items);
        adapter.register(DaisyPlaceholderBean.class, new PlaceholderAdapter());
        adapter.register(DaisyFooterTipsBean.class, new FooterAdapter());
        adapter.register(DaisyLoadingBean.class, new LoadingAdapter());
        adapter.register(DaisyEmptyViewBean.class, new EmptyAdapter(this::retryLoad));
        adapter.register(DaisyDiscoverBean.class, new DiscoverAdapter(this, false));
        recyclerView = findViewById(R.id.rv_record);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                // Cleared before loading so repeated scroll callbacks start at most one page
                // request; every onNext branch and onError in loadFeeds set it again.
                if (hasMore) {
                    hasMore = false;
                    loadMore();
                }
            }
        });
        discoverApi = DaisyRetrofitUtil.getInstance().create(DaisyDiscoverApi.class);
        DaisyTitleBar titleBar = findViewById(R.id.title_bar);
        long profileId = profileUid;
        long curUid = AppSession.getInstance().getUserInfo().getUid();
        ImageView rightImg = titleBar.getTitle_bar_right_img();
        // The right image is visible only on the user's own feed; INVISIBLE still keeps its space
        // in the title bar.
        if (profileId == curUid) {
            rightImg.setVisibility(View.VISIBLE);
            titleBar.getTitle_bar_center_text().setText(R.string.daisy_str_detail_my_moment_title);//我的动态
        } else {
            rightImg.setVisibility(View.INVISIBLE);
            titleBar.getTitle_bar_center_text().setText(R.string.daisy_str_feed_by_someone);//TA的动态
        }
        titleBar.setListener(this::onTitleBarAction);
    }

    public final GridLayoutManager createLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        return manager;
    }

    /**
     * The local variable shadows the field, which is then set to the same value. For example,
     * feeds ending with id 9120 request feeds after 9120, and an empty list falls back to 0.
     */
    public final void loadMore() {
        long lastFeedId = 0L;
        if (!AppUtils.isEmpty(this.feeds)) {
            lastFeedId = this.feeds.get(this.feeds.size() - 1).getId();
        }
        this.lastFeedId = lastFeedId;
        loadFeeds(lastFeedId);
    }

    public final void loadFeeds(long lastFeedId) {
        // Fetches up to 20 feeds of profileUid after lastFeedId and keeps the observer in
        // pageRequest so that onRefresh can cancel it.
        subscribeObserver(discoverApi.feedPersonal(profileUid, lastFeedId, 20), pageRequest = new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyDiscoverResult>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyDiscoverResult> bean) {
                if (bean.wuKongOk()) {
                    List<DaisyDiscoverBean> examples = bean.getData().getFeeds();
                    if (AppUtils.isEmpty(examples)) {
                        hasMore = false;
                    } else {
                        // A result of 20 or more keeps paging open. For example, 7 items end
                        // paging, and the footer tips row replaces the loading row.
                        hasMore = examples.size() >= 20;
                        feeds.addAll(examples);
                    }
                    rebuildItems();
                } else if (bean.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    // The error-code branches reopen paging without rebuilding, so the next scroll
                    // retries with the same cursor, because feeds is unchanged.
                    hasMore = true;
                    MessageDialog.showReloginDialog(DaisyDiscoverListAct.this);
                } else {
                    hasMore = true;
                    AppUtils.showToast(bean.getMsg());
                }
            }

            // A network failure reopens paging, redraws the current feeds or the empty view, and
            // stops the spinner.
            @Override
            public void onError(Throwable e) {
                hasMore = true;
                rebuildItems();
                postStopRefreshing();
            }

            @Override
            public void onComplete() {
                postStopRefreshing();
            }
        });
    }

    /**
     * The new list is assembled first, then passed with the old one to DiffCallback before items
     * is overwritten, because the adapter reads from items.
     */
    public final void rebuildItems() {
        Items newItems = new Items();
        if (AppUtils.isEmpty(feeds)) {
            newItems.add(emptyView);
        } else {
            newItems.add(placeholder);
            newItems.addAll(feeds);
            // Every non-empty list ends with exactly one row: the loading row when hasMore is
            // true, the footer tips otherwise.
            newItems.add(hasMore ? loading : footerTips);
        }
        //更新Items
        DiffCallback.dispatch(items, newItems, adapter);
        items.clear();
        items.addAll(newItems);
        // Halts any scroll in progress once the contents have changed.
        recyclerView.stopScroll();
    }

    /**
     * Disposes the running page request so its result cannot be appended to the cleared list, then
     * reloads from cursor 0.
     */
    @Override
    public void onRefresh() {
        if (pageRequest != null) {
            pageRequest.dispose();
        }
        lastFeedId = 0L;
        feeds.clear();
        loadFeeds(lastFeedId);
    }

    /**
     * Adds one to the like count of every feed with this id, for example 4 becomes 5, then redraws
     * all rows. items holds the same objects, so no rebuild is needed.
     */
    public final void updateLikeCount(long feedId) {
        for (int i = 0; i < feeds.size(); i++) {
            if (feeds.get(i).getId().longValue() == feedId) {
                feeds.get(i).setLikedTimes(feeds.get(i).getLikedTimes() + 1L);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void startRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    public final void postStartRefreshing() {
        // Posted to the view's queue, so the spinner is set after onCreate returns.
        refreshLayout.post(this::startRefreshing);
    }

    private void stopRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Posted through the view, so setRefreshing runs on the UI thread whatever thread the observer
     * callback uses.
     */
    public final void postStopRefreshing() {
        refreshLayout.post(this::stopRefreshing);
    }

    private void deleteFeedFromDialog(long feedId) {
        deleteFeed(feedId);
    }

    /**
     * Uses feedActionApi. On success it removes the feed, shows a success toast and rebuilds, so
     * deleting the last feed brings up the empty view.
     */
    public final void deleteFeed(long feedId) {
        subscribeObserver(feedActionApi.deleteFeed(feedId), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onNext(DaisyBaseBean<Boolean> bean) {
                if (bean.wuKongOk()) {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking feeds; the loop stops at the first match.
                    for (Iterator<DaisyDiscoverBean> iterator = feeds.iterator(); iterator.hasNext(); ) {
                        if (iterator.next().getId().longValue() == feedId) {
                            iterator.remove();
                            break;
                        }
                    }
                    AppUtils.showToast(getString(R.string.daisy_str_operate_success_tips));
                    rebuildItems();
                } else {
                    // A server refusal shows the server's message and leaves the list unchanged.
                    AppUtils.showToast(bean.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport failure shows a generic network error toast and leaves feeds
                // untouched.
                AppUtils.showToastRes(R.string.daisy_str_network_error);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
