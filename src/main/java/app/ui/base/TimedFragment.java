/*
 * Adds an interval refresh on top of BaseFragment's lazy load: lazyLoad stamps lastLoadTime, and
 * each time the fragment becomes visible refreshIfDue calls onRefreshIntervalElapsed if
 * getRefreshInterval() seconds have passed since that stamp.
 */
package app.ui.base;

import java.util.HashMap;

// ============================================================
// 可定时刷新的 BaseFragment
// 子类实现 getRefreshInterval() 返回刷新间隔（秒）
// 返回 -1 表示不需要定时刷新
// ============================================================
public abstract class TimedFragment extends BaseFragment {

    public HashMap cache;

    public long lastLoadTime;

    public abstract int getRefreshInterval();

    public void onRefreshIntervalElapsed() {
    }

    @Override
    public void lazyLoad() {
        // 记录加载时间，可见时据此判断是否需要刷新
        lastLoadTime = System.currentTimeMillis();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }

    public void clearCache() {
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super runs loadIfReady first, so on the first showing lazyLoad stamps the time just
        // before refreshIfDue, which then sees no elapsed time.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            refreshIfDue();
        }
    }

    // ──────────────────────────────────────────────
    // 判断是否需要刷新
    // ──────────────────────────────────────────────
    public final void refreshIfDue() {
        if (getRefreshInterval() == -1) return;

        long now = System.currentTimeMillis();
        // Example: an interval of 30 and a load 40000 ms ago gives 40000 >= 30000, so the stamp
        // moves to now and the hook runs.
        if (loaded && (now - lastLoadTime) >= getRefreshInterval() * 1000) {
            lastLoadTime = now;
            onRefreshIntervalElapsed();
        }
    }
}
