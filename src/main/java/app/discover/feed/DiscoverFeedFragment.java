/*
 * Shows a paged discover feed in a RecyclerView and handles delete, follow and like on single
 * feeds, and opens a report dialog for a feed. lazyLoad creates the API clients and starts the
 * first load. refreshData and loadMore both go through loadFeeds, which asks for 20 feeds after a
 * cursor id and appends them to feeds. refreshItems rebuilds the row list from feeds and diffs it
 * into the adapter: an optional banner, then a placeholder, the feeds and a loading or footer row,
 * or a single empty row. It also stores in loadingMore whether another page may exist, and the
 * action callbacks change feeds in place and redraw.
 */
package app.discover.feed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.valdevia.chat.bean.api.DaisyDiscoverApi;
import com.valdevia.chat.bean.api.DaisyUserShowApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.common.DaisyEmptyViewBean;
import com.valdevia.chat.bean.bean.common.DaisyFooterTipsBean;
import com.valdevia.chat.bean.bean.common.DaisyLoadingBean;
import com.valdevia.chat.bean.bean.common.DaisyPlaceholderBean;
import com.valdevia.chat.bean.bean.dhome.DaisyBannersJson;
import com.valdevia.chat.bean.bean.dmoment.DaisyDiscoverBean;
import com.valdevia.chat.bean.bean.dmoment.DaisyDiscoverResult;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.valdevia.chat.bean.bean.enums.common.DaisyFollowEnum;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.solradex.chat.daisy.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.list.adapter.misc.EmptyAdapter;
import app.list.adapter.misc.FooterAdapter;
import app.list.adapter.misc.PlaceholderAdapter;
import app.ui.adapter.BannerAdapter;
import app.adapter.feed.LoadingAdapter;
import chat.ui.adapter.DiscoverAdapter;
import app.session.AppSession;
import app.session.AppUtils;
import app.session.DiffCallback;
import app.ui.base.BaseListFragment;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.ReportDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 通用 ：发现列表 feedType
 * 0-列表上面含有轮播图 1-不区分地区加载
 */
public class DiscoverFeedFragment extends BaseListFragment implements DiscoverAdapter.DiscoverActionListener {

    /**
     * Every feed loaded so far, across all pages, in arrival order. The last entry's id is the
     * cursor for the next page, and only a successful first-page response clears this list.
     */
    public final ArrayList<DaisyDiscoverBean> feeds = new ArrayList<>();


    /**
     * 0 adds the session banners above the list in refreshItems. 1 sends a null region with the
     * feed request. Every value other than 1 sends the session country's region, and only 0 gets
     * banners.
     */
    public int feedType;

    /**
     * Both clients stay null until lazyLoad creates them, so loadFeeds, deleteFeed, onFollow and
     * onLike must not run before it.
     */
    public DaisyDiscoverApi discoverApi = null;
    public DaisyUserShowApi userShowApi = null;

    /**
     * Fixed row beans that every refreshItems call reuses, so successive row lists hold the same
     * instances for these rows.
     */
    public final DaisyPlaceholderBean placeholderItem = new DaisyPlaceholderBean(5);
    public final DaisyFooterTipsBean footerItem = new DaisyFooterTipsBean();
    public final DaisyEmptyViewBean emptyItem = new DaisyEmptyViewBean();
    public final DaisyLoadingBean loadingItem = new DaisyLoadingBean();


    /**
     * Cursor of the latest request issued by refreshData or loadMore, where 0 means the first
     * page. loadFeeds itself works from its parameter, not from this field.
     */
    public long lastFeedId = 0;


    /**
     * feedType is written straight to the field, as setFeedType also does after creation.
     */
    public static DiscoverFeedFragment newInstance(int feedType) {
        DiscoverFeedFragment frg = new DiscoverFeedFragment();
        frg.feedType = feedType;
        return frg;
    }

    @Override
    public void lazyLoad() {
        // The clients are created here, before refreshData, because loadFeeds uses discoverApi at
        // once.
        userShowApi = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class);
        discoverApi = DaisyRetrofitUtil.getInstance().create(DaisyDiscoverApi.class);

        startRefresh();
        refreshData();
    }


    @Override
    public void initView(View root) {
        super.initView(root);
        adapter.register(DaisyPlaceholderBean.class, new PlaceholderAdapter());
        adapter.register(DaisyBannersJson.class, new BannerAdapter());

        // The fragment is the action listener, so delete, follow, like and comment taps on a feed
        // row arrive in onDelete, onFollow, onLike and onComment.
        adapter.register(DaisyDiscoverBean.class, new DiscoverAdapter(this, true));

        adapter.register(DaisyFooterTipsBean.class, new FooterAdapter());
        adapter.register(DaisyLoadingBean.class, new LoadingAdapter());
        // The empty row's retry action reloads the first page.
        adapter.register(DaisyEmptyViewBean.class, new EmptyAdapter(this::refreshData));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void refreshData() {
        // The cursor is reset before the first page is requested. The held feeds are dropped only
        // when that page arrives, and the rows on screen stay until refreshItems runs with it.
        lastFeedId = 0;
        loadFeeds(lastFeedId);
    }

    @Override
    public void loadMore() {
        // The next page starts after the id of the last held feed. For example, if the held feeds
        // end with id 905, feeds after 905 are requested. With nothing held, the cursor falls back
        // to 0, which loadFeeds treats as a first page.
        long lastId;
        if (AppUtils.isEmpty(feeds)) {
            lastId = 0;
        } else {
            lastId = feeds.get(feeds.size() - 1).getId();
        }
        lastFeedId = lastId;
        loadFeeds(lastId);
    }


    @Override
    public int getRefreshInterval() {
        return -1;
    }

    @Override
    public int getExtraLayoutId() {
        return R.layout.daisy_lyt_msg_frg_top;
    }


    @Override
    public void onDelete(long feedId) {
        // The bottom sheet needs a live context, so if the host activity is gone or closing, the
        // tap is ignored.
        if (getActivity() == null || getContext() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
            return;
        }

        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        dialog.setContentView(R.layout.daisy_lyt_bottom_dialog_delete);
        View tvDelete = dialog.findViewById(R.id.tv_feed_delete);
        View tvCancel = dialog.findViewById(R.id.tv_cancel);

        // The server delete runs only from the confirm callback set in showDeleteConfirm, never
        // straight from this sheet.
        tvDelete.setOnClickListener((view) -> {
            showDeleteConfirm(feedId);
            dialog.dismiss();
        });
        tvCancel.setOnClickListener((view) -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    public final void showDeleteConfirm(final long feedId) {
        MessageDialog dialog = MessageDialog.create(getContext());
        dialog.setTitleRes(R.string.daisy_str_delete_confirm);
        dialog.setMessageRes(R.string.daisy_str_delete_feed_confirm);
        dialog.setCancelRes(R.string.daisy_str_btn_cancel);
        dialog.setConfirmRes(R.string.daisy_str_btn_ok);
        dialog.setConfirmCallback(() -> {
            deleteFeed(feedId);
        });
    }

    public final void loadFeeds(long lastFeedId) {
        // feedType 1 sends a null region, and every other type sends the session country's region.
        // The page size is fixed at 20, which is also the threshold for hasMore below.
        subscribe(discoverApi.discoverFeedsHttp(feedType == 1 ? null : AppSession.getInstance().getCountryInfo().getRegion(), lastFeedId, 20), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyDiscoverResult>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyDiscoverResult> result) {
                if (result.wuKongOk()) {
                    // lastFeedId here is the captured parameter, not the field, so each response
                    // is judged by the cursor it was requested with. Only a successful first-page
                    // response drops the old feeds, and a failed one leaves them.
                    if (lastFeedId == 0) {
                        feeds.clear();
                    }
                    final List<DaisyDiscoverBean> newFeeds = result.getData().getFeeds();
                    final boolean emptyFlag = AppUtils.isEmpty(newFeeds);
                    // An empty page ends paging: refreshItems(false) shows the footer, or shows
                    // the empty row if nothing is held.
                    if (emptyFlag) {
                        refreshItems(false);
                    } else {
                        feeds.addAll(newFeeds);
                        // A full page means more may follow. For example, 20 feeds give hasMore
                        // true and a loading row, while 13 give false and the footer row.
                        refreshItems(newFeeds.size() >= 20);
                    }
                } else {
                    // Server errors leave feeds and rows untouched. An invalid token asks the user
                    // to sign in again, and any other error is shown as a toast.
                    if (result.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        MessageDialog.showReloginDialog(getActivity());
                    } else {
                        AppUtils.showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed next-page request sets loadingMore back to true, the value a full page
                // leaves in refreshItems. A failed first page only calls stopRefresh.
                if (lastFeedId != 0) {
                    loadingMore = true;
                }
                stopRefresh();
            }

            @Override
            public void onComplete() {
                dispose();
                stopRefresh();
            }
        });
    }

    public final void deleteFeed(long feedId) {
        subscribe(discoverApi.deleteFeed(feedId), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onNext(DaisyBaseBean<Boolean> result) {
                if (result.wuKongOk()) {
                    // Only the first feed with a matching id is removed. If none matches, the rows
                    // are rebuilt unchanged.
                    Iterator<DaisyDiscoverBean> it = feeds.iterator();
                    while (it.hasNext()) {
                        DaisyDiscoverBean feed = it.next();
                        if (feed.getId() == feedId) {
                            it.remove();
                            break;
                        }
                    }
                    AppUtils.showToast(getString(R.string.daisy_str_operate_success_tips));
                    // Passing the current loadingMore keeps the bottom row as it was, loading or
                    // footer.
                    refreshItems(loadingMore);
                } else {
                    AppUtils.showToast(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    public final void refreshItems(boolean hasMore) {
        me.drakeet.multitype.Items newItems = new me.drakeet.multitype.Items();
        // Row order is the banner (feedType 0 with banners present), then either the empty row
        // alone or the placeholder, all feeds and one tail row.
        if (feedType == 0 && AppSession.getInstance().getBanners() != null) {
            newItems.add(AppSession.getInstance().getBanners());
        }
        if (AppUtils.isEmpty(feeds)) {
            newItems.add(emptyItem);
        } else {
            newItems.add(placeholderItem);
            newItems.addAll(feeds);
            newItems.add(hasMore ? loadingItem : footerItem);
        }

        // items is passed as the old list, so the diff must be dispatched before items is cleared
        // and refilled.
        DiffCallback.dispatch(items, newItems, adapter);
        items.clear();
        items.addAll(newItems);
        // loadingMore records whether another page may be requested, and deleteFeed reuses it.
        loadingMore = hasMore;

        recyclerView.stopScroll();
    }

    @Override
    public void onFollow(long uid) {
        subscribe(userShowApi.followUser(uid, DaisyFollowEnum.FOLLOW.getValue()), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onNext(DaisyBaseBean<Boolean> result) {
                if (result.wuKongOk()) {
                    AppUtils.showToast(getString(R.string.daisy_str_follow_success_tips));
                    markUserUnfollowed(uid);
                } else {
                    if (result.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        MessageDialog.showReloginDialog(getActivity());
                    } else {
                        AppUtils.showToast(result.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    public final void markUserUnfollowed(long uid) {
        // Every held feed by that uid is updated, not only the tapped one. The beans are changed
        // in place, so the whole adapter is redrawn.
        for (DaisyDiscoverBean feed : feeds) {
            if (feed.getUid() == uid) {
                feed.setFollowed(DaisyFollowEnum.UNFOLLOW.getValue());
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void incrementLikedTimes(long feedId) {
        // The like count of matching feeds goes up by one locally, and the server count is not
        // fetched again.
        for (DaisyDiscoverBean feed : feeds) {
            if (feed.getId() == feedId) {
                feed.setLikedTimes(feed.getLikedTimes() + 1L);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLike(long feedId) {
        // Feeds already recorded as liked in AppUtils are refused without a request. markFeedLiked
        // after a successful like sends a second tap here.
        if (AppUtils.isFeedLiked(feedId)) {
            AppUtils.showToast(getString(R.string.daisy_str_user_has_submit_like));
            return;
        }
        subscribe(discoverApi.submitFeedLike(feedId), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onNext(DaisyBaseBean<Boolean> result) {
                if (result.wuKongOk()) {
                    AppUtils.markFeedLiked(feedId);
                    incrementLikedTimes(feedId);
                } else {
                    AppUtils.showToast(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                dispose();
            }

            @Override
            public void onComplete() {
                dispose();
            }
        });
    }

    @Override
    public void onComment(long feedId) {
        // The report dialog gets this class's simple name and the feed id.
        new ReportDialog(getContext(), DiscoverFeedFragment.class.getSimpleName(), feedId).show();
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }
}
