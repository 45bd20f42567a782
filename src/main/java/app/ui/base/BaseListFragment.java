/*
 * Base for list screens: a RecyclerView fed by a MultiTypeAdapter over the shared items list,
 * inside a SwipeRefreshLayout, with TimedFragment's lazy and interval loading. initView wires the
 * optional extra layout, the adapter, an end-of-list listener that calls loadMore, and this class
 * as the refresh listener. Subclasses supply refreshData and loadMore and use startRefresh,
 * stopRefresh and resetLoadingMore to drive the indicator and the load-more gate.
 */
package app.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.AppConfig;
import app.daisy.common.LayoutIds2;
import app.daisy.common.StringIds2;
import app.daisy.common.ViewIds;
import app.session.AppUtils;
import app.ui.scroll.EndlessScrollListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

// ============================================================
// 带下拉刷新 + 上拉加载的列表 Fragment
//
// 子类需实现：
//   - getExtraLayoutId()  插入到容器中的额外布局（-1 表示无）
//   - refreshData()       下拉刷新时执行
//   - loadMore()          上拉加载更多时执行
// ============================================================
public abstract class BaseListFragment extends TimedFragment implements SwipeRefreshLayout.OnRefreshListener {

    public MultiTypeAdapter adapter;
    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public Items items;
    /**
     * Gate for the end-of-list callback: it starts false and the scroll listener calls loadMore
     * only while it is true, so a subclass must set it true to allow the next page.
     */
    public boolean loadingMore;

    public abstract int getExtraLayoutId();

    public abstract void refreshData();

    public abstract void loadMore();

    public BaseListFragment() {
        this.loadingMore = false;
        this.items = new Items();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds2.fragment_base_list;
    }

    @Override
    public void initView(View view) {
        // -1 means no extra layout; otherwise the layout is inflated without a parent and appended
        // to the list_container LinearLayout.
        if (getExtraLayoutId() != -1) {
            LinearLayout container = view.findViewById(ViewIds.list_container);
            View extraView = LayoutInflater.from(getContext()).inflate(getExtraLayoutId(), null);
            container.addView(extraView);
        }

        // The adapter wraps the same items instance, so changes a subclass makes to items appear
        // once the adapter is notified.
        adapter = new MultiTypeAdapter(items);
        recyclerView = view.findViewById(ViewIds.list_recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore() {
                // Clearing the gate before calling loadMore means one reached end triggers at most
                // one request until the gate is set again.
                if (loadingMore) {
                    loadingMore = false;
                    BaseListFragment.this.loadMore();
                }
            }
        });

        refreshLayout = view.findViewById(ViewIds.list_refresh);
        refreshLayout.setColorSchemeColors(AppConfig.getPrimaryColor());
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void resetLoadingMore() {
        loadingMore = false;
        AppUtils.showToastRes(StringIds2.no_more_data);
    }

    public void stopRefresh() {
        if (refreshLayout != null) {
            // Posting puts setRefreshing on the view's message queue, so it runs on the main
            // thread after pending work.
            refreshLayout.post(() -> hideRefresh());
        }
    }

    public void startRefresh() {
        if (refreshLayout != null) {
            refreshLayout.post(() -> showRefresh());
        }
    }

    private void hideRefresh() {
        refreshLayout.setRefreshing(false);
    }

    private void showRefresh() {
        refreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        if (recyclerView == null) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The position is -1 when the list is empty, which takes the else branch.
        int firstVisible = layoutManager.findFirstVisibleItemPosition();

        if (firstVisible == 0) {
            // 已在顶部，触发刷新
            startRefresh();
            refreshData();
        } else {
            // Jumping to position 5 first keeps the smooth scroll to the top short; the indicator
            // is then hidden because no refresh runs until the user pulls again from the top.
            recyclerView.scrollToPosition(5);
            recyclerView.smoothScrollToPosition(0);
            stopRefresh();
        }
    }
}
