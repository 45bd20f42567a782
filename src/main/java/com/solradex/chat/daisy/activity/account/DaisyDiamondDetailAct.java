/*
 * Shows a paged, pull-to-refresh list of the user's diamond flow records. onCreate builds the
 * category map, the refresh layout and a MultiTypeAdapter over `items`, then shows the spinner and
 * requests the first page with cursor 0. Each page response is appended to `flows`. updateItems
 * then rebuilds the display rows from `flows` and `hasMore` and dispatches the difference to the
 * adapter. Reaching the loading row calls loadMore, which continues from the last record's page
 * id. A swipe refresh or a tap on the empty view disposes the running request held in
 * `flowsObserver`, clears `flows` and restarts from 0.
 */
package com.solradex.chat.daisy.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.common.DaisyEmptyViewBean;
import com.valdevia.chat.bean.bean.common.DaisyFooterTipsBean;
import com.valdevia.chat.bean.bean.common.DaisyLoadingBean;
import com.valdevia.chat.bean.bean.common.DaisyPlaceholderBean;
import com.valdevia.chat.bean.bean.dself.DaisyDiamondFlow;
import com.valdevia.chat.bean.bean.dself.DaisyDiamondFlowResult;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyTitleBar;
import com.solradex.chat.daisy.R;

import app.adapter.account.DiamondFlowAdapter;
import app.list.adapter.misc.EmptyAdapter;
import app.list.adapter.misc.FooterAdapter;
import app.list.adapter.misc.PlaceholderAdapter;
import app.adapter.feed.LoadMoreAdapter;
import app.ui.dialog.MessageDialog;
import app.session.AppUtils;
import app.session.DiffCallback;
import app.common.AppConfig;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class DaisyDiamondDetailAct extends DaisyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    public static void start() {
        DaisyApp.appContext.startActivity(new Intent(DaisyApp.appContext, DaisyDiamondDetailAct.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public MultiTypeAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * These row beans are created once and reused on every rebuild, so the empty, placeholder,
     * loading and footer rows keep the same identity across updates.
     */
    public final DaisyEmptyViewBean emptyViewBean = new DaisyEmptyViewBean();
    public final DaisyLoadingBean loadingBean = new DaisyLoadingBean();
    public final DaisyPlaceholderBean placeholderBean = new DaisyPlaceholderBean(1);
    public final DaisyFooterTipsBean footerTipsBean = new DaisyFooterTipsBean();
    /**
     * The list the adapter is bound to; updateItems replaces its contents after dispatching
     * changes, so it always mirrors the last rendered rows.
     */
    public final Items items = new Items();
    public final List<DaisyDiamondFlow> flows = new ArrayList<>();
    /**
     * Cursor sent to the server: 0 for the first page, otherwise the page id of the last loaded
     * record.
     */
    public long lastPageId = 0;
    /**
     * Chooses between the loading row, which triggers loadMore, and the footer tips row at the end
     * of the list.
     */
    public boolean hasMore = true;

    public DaisyUCenterApi ucenterApi;

    private DisposableObserver<DaisyBaseBean<DaisyDiamondFlowResult>> flowsObserver;

    private void onTitleBarAction (View titleView, int action, String title) {
        // 2: back button
        if (action == 2) {
            onBackPressed();
        }
    }

    private void loadMore() {
        // Derives the cursor from the data rather than a counter, e.g. when the last loaded flow
        // has page id 57 the request is loadFlows(57); with no flows it is 0.
        lastPageId = AppUtils.isEmpty(flows) ? 0 : flows.get(flows.size() - 1).getPageId();
        loadFlows(lastPageId);
    }

    private void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    private void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    public final GridLayoutManager createLayoutManager (){
        // A single span where every position takes 1 span, so the grid behaves as a plain
        // one-column list.
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        return manager;
    }

    
    public final void initCategoryMap() {
        // The map is static on DaisyDiamondFlow, so it is built once per process and reused by
        // later openings of this screen.
        if (DaisyDiamondFlow.cateMap != null) {
            return;
        }

        // Each resource entry has the form "key#value"
        Map<String, String> cateMap = new HashMap<>();
        String[] cateList = getResources().getStringArray(R.array.daisy_str_diamond_flow_category);
        for (String cateKV : cateList) {
            // Each entry must contain '#' or kv[1] throws; for a duplicate key, the later entry
            // overwrites the earlier one.
            String[] kv = cateKV.split("#");
            cateMap.put(kv[0], kv[1]);
        }

        DaisyDiamondFlow.cateMap = cateMap;
    }

    
    public final void loadFlows(long pageId) {
        // Requests pages of 20. The observer is kept in flowsObserver so onRefresh can dispose an
        // in-flight request.
        subscribeObserver(ucenterApi.loadDiamondFlows(pageId, 20), flowsObserver = new DisposableObserver<DaisyBaseBean<DaisyDiamondFlowResult>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyDiamondFlowResult> obj) {
                if (obj.wuKongOk()) {
                    List<DaisyDiamondFlow> result = obj.getData().getFlows();
                    if (AppUtils.isEmpty(result)) {
                        hasMore = false;
                    } else {
                        // A full page is taken to mean more may follow: 20 results set hasMore
                        // true, 13 set it false, and an empty page also ends paging.
                        hasMore = result.size() >= 20;
                        flows.addAll(result);
                    }

                    // Error-code branches skip this, so the rows stay as they were and only the
                    // dialog or toast appears.
                    updateItems();
                } else if (obj.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                    MessageDialog.showReloginDialog(DaisyDiamondDetailAct.this);
                } else {
                    AppUtils.showToast(obj.getMsg());
                }
            }

            @Override
            public void onError(Throwable t) {
                // Rebuilds the rows from whatever flows already hold; with none, the empty view
                // with its retry action is shown.
                dispose();
                updateItems();

                postHideRefreshing();
            }

            @Override
            public void onComplete() {
                dispose();

                postHideRefreshing();
            }
        });
    }

    public final void updateItems() {
        Items newItems = new Items();

        // Row layout, e.g. three flows with hasMore false give five rows: placeholder, three
        // flows, footer tips. No flows gives only the empty view.
        if (AppUtils.isEmpty(flows)) {
            newItems.add(emptyViewBean);
        } else {
            newItems.add(placeholderBean);
            newItems.addAll(flows);
            newItems.add(hasMore ? loadingBean : footerTipsBean);
        }

        // The diff must run while items still holds the old rows; clearing first would make every
        // row look newly inserted.
        DiffCallback.dispatch(items, newItems, adapter);
        items.clear();
        items.addAll(newItems);
    }

    public final void postHideRefreshing() {
        // Posting defers the spinner change to the refresh layout's message queue instead of
        // changing it inside the observer callback.
        refreshLayout.post(() -> hideRefreshing());
    }

    public final void postShowRefreshing() {
        refreshLayout.post(() -> showRefreshing());
    }

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_diamond_detail);

        DaisyTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setListener((titleView, action, title) -> onTitleBarAction(titleView, action, title));

        initCategoryMap();

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(AppConfig.getPrimaryColor());
        refreshLayout.setOnRefreshListener(this);

        adapter = new MultiTypeAdapter(items);
        adapter.register(DaisyPlaceholderBean.class, new PlaceholderAdapter());
        adapter.register(DaisyDiamondFlow.class, new DiamondFlowAdapter());
        adapter.register(DaisyFooterTipsBean.class, new FooterAdapter());
        adapter.register(DaisyEmptyViewBean.class, new EmptyAdapter(this::onRefresh));
        // The loading row calls loadMore when it is bound, which is how scrolling to the end
        // fetches the next page.
        adapter.register(DaisyLoadingBean.class, new LoadMoreAdapter(this::loadMore));

        RecyclerView flowList = findViewById(R.id.rv_flow);
        flowList.setLayoutManager(createLayoutManager());
        flowList.setAdapter(adapter);

        ucenterApi = DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class);

        // The spinner is shown for the initial load; onComplete or onError hides it.
        postShowRefreshing();
        loadFlows(lastPageId);
    }

    @Override
    public void onRefresh() {
        lastPageId = 0;

        // Disposing stops a late response from the previous cursor from appending stale records
        // after flows are cleared below.
        if (flowsObserver != null) {
            flowsObserver.dispose();
        }

        flows.clear();

        loadFlows(lastPageId);
    }
}
