/*
 * Shows one user's photo album in a pull-to-refresh grid. The uid comes from the launching intent.
 * loadAlbum fetches the media, keeps only type 0 entries, records their URLs in
 * DaisyUserMedia.globalResUrls and appends them to mediaList, and rebuildItemList then turns
 * mediaList into adapter rows. The list always ends with one extra row: a footer when there is
 * media, or an empty view whose retry reloads.
 */
package com.solradex.chat.daisy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdevia.chat.bean.api.DaisyUserShowApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.common.DaisyEmptyViewBean;
import com.valdevia.chat.bean.bean.common.DaisyFooterTipsBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserAlbumBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserMedia;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyTitleBar;
import com.solradex.chat.daisy.R;

import app.adapter.feed.UserMediaAdapter;
import app.common.AppConfig;
import app.list.adapter.misc.EmptyAdapter;
import app.list.adapter.misc.FooterAdapter;
import app.session.AppUtils;
import app.session.DiffCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/APPDsy/OtherPhotoAlbumActDsy")
public class DaisyOtherPhotoAlbumAct extends DaisyBaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the ds_uid extra in initViews; it is 0 when the extra is missing.
     */
    public long uid;
    public DaisyUserShowApi userShowApi;
    public SwipeRefreshLayout refreshLayout;
    /**
     * The adapter's backing list; rebuildItemList refills it in place, so the adapter keeps the
     * same instance.
     */
    public final Items items = new Items();
    public final List<DaisyUserMedia> mediaList = new ArrayList<>();
    public MultiTypeAdapter adapter;
    public final DaisyEmptyViewBean emptyViewBean = new DaisyEmptyViewBean();
    public final DaisyFooterTipsBean footerTipsBean = new DaisyFooterTipsBean();

    public static List<DaisyUserMedia> getMediaList(DaisyOtherPhotoAlbumAct act) {
        return act.mediaList;
    }

    public static void updateItems(DaisyOtherPhotoAlbumAct act) {
        act.rebuildItemList();
    }

    public static SwipeRefreshLayout getRefreshLayout(DaisyOtherPhotoAlbumAct act) {
        return act.refreshLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_photo_album);
        initViews();
        // Posted to the view's queue so the spinner is turned on after layout; the first load
        // starts right away.
        refreshLayout.post(this::showRefreshing);
        loadAlbum(uid);
    }

    @Override
    public void onRefresh() {
        // Clearing first keeps a pull-to-refresh from appending the same media twice.
        mediaList.clear();
        reloadAlbum();
    }

    private void onTitleBarClick(View view, int action, String content) {
        // Title bar action 2 is treated as back; other actions are ignored.
        if (action == 2) {
            onBackPressed();
        }
    }

    private void reloadAlbum() {
        loadAlbum(uid);
    }

    private void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    private void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Media rows take spanCount / GRID_NUM columns, which is 1, while footer and empty rows span
     * the full width; with a GRID_NUM of 3, media sit three to a row and the footer fills a row of
     * its own.
     */
    public final GridLayoutManager createLayoutManager(final Items items) {
        final int spanCount = DaisyUserMedia.GRID_NUM;
        final GridLayoutManager manager = new GridLayoutManager(this, spanCount);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object item = items.get(position);
                return item instanceof DaisyUserMedia ? spanCount / DaisyUserMedia.GRID_NUM : spanCount;
            }
        });
        return manager;
    }

    public final void initViews() {
        Intent intent = getIntent();
        uid = intent.getLongExtra("ds_uid", 0);

        userShowApi = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class);

        DaisyTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setListener((view, action, content) -> {
            onTitleBarClick(view, action, content);
        });

        SwipeRefreshLayout refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(AppConfig.getPrimaryColor());
        this.refreshLayout = refreshLayout;

        refreshLayout.setOnRefreshListener(this);

        adapter = new MultiTypeAdapter(items);
        adapter.register(DaisyUserMedia.class, new UserMediaAdapter());
        adapter.register(DaisyFooterTipsBean.class, new FooterAdapter());
        adapter.register(DaisyEmptyViewBean.class, new EmptyAdapter(() -> {
            reloadAlbum();
        }));

        RecyclerView rvResource = findViewById(R.id.rv_resource);
        rvResource.setLayoutManager(createLayoutManager(items));
        rvResource.setAdapter(adapter);
    }

    /**
     * The arguments after the uid are fixed at 0L and 20, so every call sends the same request for
     * this uid; the shared URL list is cleared before the request goes out.
     */
    public final void loadAlbum(long targetUid) {
        DaisyUserMedia.globalResUrls.clear();
        subscribeObserver(userShowApi.userDetailAlbum(targetUid, 0L, 20), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyUserAlbumBean>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyUserAlbumBean> baseBean) {
                if (baseBean.wuKongOk()) {
                    List<DaisyUserMedia> mediaList = baseBean.getData().getMedia();
                    Iterator<DaisyUserMedia> iterator = mediaList.iterator();
                    while (iterator.hasNext()) {
                        DaisyUserMedia next = iterator.next();
                        // Entries with a non-zero type are removed from the response list, and
                        // type 0 entries add their URL to globalResUrls; for example, types [0, 1,
                        // 0] leave two items and two URLs.
                        if (next.getType() != 0) {
                            iterator.remove();
                        } else {
                            DaisyUserMedia.globalResUrls.add(next.getResUrl());
                        }
                    }
                    DaisyOtherPhotoAlbumAct.this.mediaList.addAll(mediaList);
                } else {
                    AppUtils.showToast(baseBean.getMsg());
                }
                // The list is rebuilt on success and on error responses alike, so a failed load
                // shows the empty view when no media is held.
                rebuildItemList();
            }

            @Override
            public void onError(Throwable throwable) {
                // Network errors also rebuild the list and stop the spinner here, because RxJava
                // never calls onComplete after onError.
                rebuildItemList();
                refreshLayout.post(this::stopRefreshingDeferred);
            }

            private void stopRefreshingDeferred() {
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.post(this::stopRefreshing);
            }

            private void stopRefreshing() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    public final void rebuildItemList() {
        final Items newItems = new Items();
        final Object lastItem;
        // For example, three media items give four rows (the three items plus the footer), and no
        // media gives just the empty view.
        if (AppUtils.isEmpty(mediaList)) {
            lastItem = emptyViewBean;
        } else {
            newItems.addAll(mediaList);
            lastItem = footerTipsBean;
        }
        newItems.add(lastItem);

        // The diff is computed against the old contents before items is replaced; the shared list
        // is then refilled to match what the adapter was told.
        DiffCallback.dispatch(items, newItems, adapter);
        items.clear();
        items.addAll(newItems);
    }
}
