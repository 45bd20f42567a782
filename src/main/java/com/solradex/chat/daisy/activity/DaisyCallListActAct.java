/*
 * Shows a paged list of call records with pull-to-refresh and load-on-scroll. Pages come from
 * DaisyCallApi twenty at a time. Each request is keyed by the page id of the last record already
 * held, and each response is appended to records. rebuildItems then turns records plus the hasMore
 * flag into the adapter's item list. onRefresh disposes the running request, clears records and
 * loads again from page id 0. The hasMore flag also gates paging: the scroll listener clears it
 * before requesting, and the page's response or error sets it again.
 */
package com.solradex.chat.daisy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdevia.chat.bean.api.DaisyCallApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.common.DaisyEmptyViewBean;
import com.valdevia.chat.bean.bean.common.DaisyFooterTipsBean;
import com.valdevia.chat.bean.bean.common.DaisyLoadingBean;
import com.valdevia.chat.bean.bean.common.DaisyPlaceholderBean;
import com.valdevia.chat.bean.bean.dcall.DaisyCallRecord;
import com.valdevia.chat.bean.bean.dcall.DaisyCallRecordListBean;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyTitleBar;
import com.solradex.chat.daisy.R;

import app.adapter.account.CallRecordAdapter;
import app.adapter.feed.LoadingAdapter;
import app.common.AppConfig;
import app.list.adapter.misc.EmptyAdapter;
import app.list.adapter.misc.FooterAdapter;
import app.list.adapter.misc.PlaceholderAdapter;
import app.session.AppUtils;
import app.session.DiffCallback;
import app.ui.dialog.MessageDialog;
import app.ui.scroll.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Serves as its own SwipeRefreshLayout listener, so a pull gesture calls onRefresh directly.
 */
public class DaisyCallListActAct extends DaisyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public SwipeRefreshLayout refreshLayout;
    public MultiTypeAdapter adapter;
    /**
     * Backing list the adapter is built with; it is final, so rebuildItems refills it in place
     * with clear then addAll instead of replacing it.
     */
    public final Items items = new Items();
    /**
     * Every record loaded since the last refresh, in page order; the last element's page id is the
     * cursor for the next page.
     */
    public final List<DaisyCallRecord> records = new ArrayList<>();

    public DaisyCallApi callApi;
    /**
     * Page id used for the most recent request; 0 requests the first page.
     */
    public long lastPageId = 0L;
    /**
     * True while another page may exist and no scroll-started page request is pending.
     */
    public boolean hasMore = true;
    /**
     * Held so onRefresh can dispose a page request that is still running before it clears records;
     * otherwise that stale page would be appended after the reset.
     */
    private io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyCallRecordListBean>> pageRequest;

    /**
     * Header item placed ahead of the records whenever the list is not empty.
     */
    public DaisyPlaceholderBean placeholder = new DaisyPlaceholderBean(5);
    public DaisyEmptyViewBean emptyView = new DaisyEmptyViewBean();
    public DaisyLoadingBean loading = new DaisyLoadingBean();
    public DaisyFooterTipsBean footerTips = new DaisyFooterTipsBean();

    /**
     * Starts this screen from the application context, so a caller needs no Activity at hand.
     */
    public static void launch() {
        Intent intent = new Intent(DaisyApp.appContext, DaisyCallListActAct.class);
        // Android requires this flag when an activity is started from a non-Activity context such
        // as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DaisyApp.appContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_call_list);
        initViews();
        // Posted to the view's queue, so the spinner is set after onCreate returns.
        postStartRefreshing();
        // First page load; lastPageId is still 0 here.
        loadRecords(lastPageId);
    }

    /**
     * Title bar callback: type 2 goes back, and other types are ignored.
     */
    private void onTitleBarAction(View view, int type, String text) {
        if (type == 2) {
            onBackPressed();
        }
    }

    private void retryLoad() {
        onRefresh();
    }

    public final void initViews() {
        DaisyTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setListener(this::onTitleBarAction);
        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(AppConfig.getPrimaryColor());
        refreshLayout.setOnRefreshListener(this);
        adapter = new MultiTypeAdapter(items);
        adapter.register(DaisyCallRecord.class, new CallRecordAdapter(AppConfig.getBarHeight(this)));
        adapter.register(DaisyPlaceholderBean.class, new PlaceholderAdapter());
        adapter.register(DaisyFooterTipsBean.class, new FooterAdapter());
        adapter.register(DaisyLoadingBean.class, new LoadingAdapter());
        // The empty view's retry action performs a full refresh.
        adapter.register(DaisyEmptyViewBean.class, new EmptyAdapter(this::retryLoad));
        RecyclerView rvRecords = findViewById(R.id.rv_record);
        rvRecords.setLayoutManager(createLayoutManager());
        rvRecords.setAdapter(adapter);
        rvRecords.setHasFixedSize(true);
        rvRecords.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                // blocks further paging until the next page has been handled
                if (hasMore) {
                    // Cleared before the request so repeated scroll callbacks cannot start
                    // overlapping page loads. The page's response or error sets it again.
                    hasMore = false;
                    loadMore();
                }
            }
        });
        // Created before onCreate's first loadRecords call, which needs it.
        callApi = DaisyRetrofitUtil.getInstance().create(DaisyCallApi.class);
    }

    /**
     * One span per row, with every item spanning one column, so the grid lays out as a
     * single-column list.
     */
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
     * Derives the cursor from the last loaded record rather than from lastPageId. For example, if
     * the records end with page id 57, page 57 is requested; with no records the cursor falls back
     * to 0.
     */
    public final void loadMore() {
        long pageId = 0L;
        if (!AppUtils.isEmpty(records)) {
            pageId = records.get(records.size() - 1).getPageId();
        }
        lastPageId = pageId;
        loadRecords(pageId);
    }

    public final void loadRecords(long pageId) {
        // Requests 20 records after pageId and keeps the observer in pageRequest so that a refresh
        // can cancel it.
        subscribeObserver(callApi.loadAllRecords(pageId, 20, null), pageRequest = new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyCallRecordListBean>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyCallRecordListBean> bean) {
                // Reset first, so a response carrying an error code still lets scrolling request a
                // page again.
                hasMore = true;
                if (bean.wuKongOk()) {
                    List<DaisyCallRecord> examples = bean.getData().getCallRecords();
                    if (AppUtils.isEmpty(examples)) {
                        hasMore = false;
                    } else {
                        // A full page suggests more may follow. For example, 20 items keep hasMore
                        // true and show the loading row, while 13 items set it false and show the
                        // footer tips.
                        hasMore = examples.size() >= 20;
                        records.addAll(examples);
                    }
                    rebuildItems();
                } else if (bean.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    MessageDialog.showReloginDialog(DaisyCallListActAct.this);
                } else {
                    AppUtils.showToast(bean.getMsg());
                }
            }

            // Redraws the current records, or the empty view, and stops the spinner, which
            // onComplete would otherwise do.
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
     * Builds the new list first and swaps it in after dispatch, so DiffCallback gets both the old
     * and the new contents.
     */
    public final void rebuildItems() {
        Items newItems = new Items();
        if (AppUtils.isEmpty(records)) {
            newItems.add(emptyView);
        } else {
            // Placeholder header at the top, then every record, then one trailing row.
            newItems.add(placeholder);
            newItems.addAll(records);
            if (!AppUtils.isEmpty(records)) {
                // The loading row when another page may come, otherwise the footer tips.
                newItems.add(hasMore ? loading : footerTips);
            }
        }
        DiffCallback.dispatch(items, newItems, adapter);
        items.clear();
        items.addAll(newItems);
    }

    @Override
    public void onRefresh() {
        // Cancels a page still in flight so its result is not appended to the cleared list.
        if (pageRequest != null) {
            pageRequest.dispose();
        }
        lastPageId = 0L;
        // Cleared before loading, so the new first page replaces the old list instead of extending
        // it.
        records.clear();
        loadRecords(lastPageId);
    }

    private void startRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    public final void postStartRefreshing() {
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
}
