/*
 * Shows an album as a grid of pictures, pages it from the server twenty items at a time, and lets
 * the user add or delete pictures. onCreate and pull-to-refresh call loadAlbum with id 0, which
 * clears the cached lists; the loading row calls loadNextPage, which passes the id of the last
 * kept item. Each response is filtered to type-0 items, which are appended to mediaList and to the
 * shared DaisyUserMedia.globalResUrls, and refreshItems then rebuilds the adapter's list. Adding a
 * picture goes through the storage permission request, the picker sheet, the picker result, the
 * UploadAlbumTask upload and then uploadAlbum, whose success triggers a full refresh.
 */
package com.solradex.chat.daisy.activity;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdevia.chat.bean.api.DaisyUserShowApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.common.DaisyAddPictureBean;
import com.valdevia.chat.bean.bean.common.DaisyFooterTipsBean;
import com.valdevia.chat.bean.bean.common.DaisyLoadingBean;
import com.valdevia.chat.bean.bean.dparams.DaisyUploadAlbumParams;
import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.valdevia.chat.bean.bean.duser.DaisyUserAlbumBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserMedia;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyTitleBar;
import com.solradex.chat.daisy.R;

import app.list.adapter.misc.FooterAdapter;
import chat.ui.adapter.AddPictureAdapter;
import chat.ui.adapter.ImageAdapter;
import app.adapter.feed.LoadMoreAdapter;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.LoadingDialog;
import app.daisy.common.DaisyRouter;
import app.rtc.ImageUploader;
import app.session.AppUtils;
import app.session.DiffCallback;
import daisy.app.core.base.util.screen.DensityUtil;
import app.daisy.common.base.utils.picker.PickerConfig;
import app.widget.storage.KeyValueStore;
import app.common.AppConfig;
import app.permission.core.PermissionHelper;
import app.permission.core.request.ExplainScope;
import app.permission.core.request.ForwardScope;
import app.permission.core.request.PermissionRequest;
import app.photo.picker.PhotoPicker;
import app.photo.picker.builder.PhotoPickerBuilder;
import app.ui.adapter.PublishImageAdapter;
import app.ui.dialog.PeekSheetDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import lib.list.type.ItemList;
import lib.list.type.ItemTypeAdapter;
import network.rx.observer.DaisyBaseObserver;

/**
 * Registered under a router path so other screens open it by that path; it also acts as the
 * pull-to-refresh listener and as the image adapter's action listener.
 */
@Route(path = "/APPDsy/MyPhotoAlbumActDsy")
public class DaisyPhotoAlbumAct extends DaisyBaseActivity implements SwipeRefreshLayout.OnRefreshListener, ImageAdapter.ImageActionListener {

    public ItemTypeAdapter adapter;
    /**
     * Backing list handed to the adapter in initViews; refreshItems replaces its contents in
     * place, so the adapter keeps the same list instance.
     */
    public ItemList itemList = new ItemList();
    public SwipeRefreshLayout refreshLayout;
    /**
     * Picture items loaded so far, in server order; they are filled in the same loop as
     * DaisyUserMedia.globalResUrls and cleared together with it, and deleteAlbum removes the same
     * index from both.
     */
    public List<DaisyUserMedia> mediaList = new ArrayList<>();
    /**
     * Marker rows reused on every rebuild: the loading row ends the list while more pages are
     * expected, and the footer tips row ends it otherwise.
     */
    public DaisyLoadingBean loadingItem = new DaisyLoadingBean();
    public DaisyFooterTipsBean footerTipsItem = new DaisyFooterTipsBean();
    public DaisyAddPictureBean addPictureItem = new DaisyAddPictureBean();

    /**
     * Paging cursor last requested; 0 stands for the first page.
     */
    public long lastMediaId = 0L;
    /**
     * Decides whether refreshItems appends the loading row or the end-of-list tips row.
     */
    public boolean hasMore = true;

    /**
     * Created in initViews, so it must exist before loadAlbum runs.
     */
    public DaisyUserShowApi userShowApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initViews must run before startRefreshing and loadAlbum, because it creates the
        // refreshLayout and userShowApi they use.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_my_photo_album);
        initViews();
        startRefreshing();
        loadAlbum(0L);
    }

    @Override
    public void onRefresh() {
        // Called by pull-to-refresh and after a successful upload; id 0 makes loadAlbum clear both
        // lists before it fetches the first page.
        lastMediaId = 0L;
        loadAlbum(0L);
    }

    @Override
    public void onItemClick(int position) {
        // The viewer gets a copy of the shared URL list, so later clears or removals of that list
        // do not change it; position is used as the index into that list.
        DaisyRouter.openPhotoView(new ArrayList<>(DaisyUserMedia.globalResUrls), position);
    }

    @Override
    public void onItemLongClick(ImageAdapter.ImageViewHolder holder) {
    }

    public final void initViews() {
        //计算上下间距和左右间距，以及item宽度
        int width = (DaisyApp.screenWidth - DensityUtil.dpToPx(this, 40)) / 3;
        int space = DensityUtil.dpToPx(this, 10);
        // Picture and add cells are squares of that width, with bottom and end margins of space;
        // if 40 dp is 120 px and 10 dp is 30 px, a 1080 px wide screen gives (1080 - 120) / 3 =
        // 320 px cells with 30 px gaps.
        final ViewGroup.MarginLayoutParams param = new RecyclerView.LayoutParams(width, width);
        param.bottomMargin = space;
        param.setMarginEnd(space);

        userShowApi = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class);
        DaisyTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setListener((view, action, extra) -> {
            // 2: left icon (back)
            if (action == 2) {
                onBackPressed();
            }
        });

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeColors(AppConfig.getPrimaryColor());
        refreshLayout.setOnRefreshListener(this);

        // Each item class is registered with its own view adapter, so the kind of object placed in
        // itemList decides which row is drawn; the loading row's adapter gets loadNextPage as its
        // callback, and that is how further pages are requested.
        adapter = new ItemTypeAdapter(itemList);
        adapter.register(DaisyUserMedia.class, new PublishImageAdapter(this, param));
        adapter.register(DaisyAddPictureBean.class, new AddPictureAdapter(this, param));
        adapter.register(DaisyFooterTipsBean.class, new FooterAdapter());
        adapter.register(DaisyLoadingBean.class, new LoadMoreAdapter(this::loadNextPage));

        RecyclerView recyclerView = findViewById(R.id.rv_resource);
        recyclerView.setLayoutManager(createLayoutManager(itemList));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetches a page of up to 20 items for mediaId; 0 means a fresh first page, so the cached
     * lists are cleared when the request is made, not when it answers.
     */
    public final void loadAlbum(long mediaId) {
        if (mediaId == 0) {
            DaisyUserMedia.globalResUrls.clear();
            mediaList.clear();
        }
        subscribeObserver(userShowApi.loadAlbum(mediaId, 20), new DaisyBaseObserver<DaisyBaseBean<DaisyUserAlbumBean>>() {
            @Override
            public void onSuccess(DaisyBaseBean<DaisyUserAlbumBean> response) {
                if (response.wuKongOk()) {
                    List<DaisyUserMedia> serverList = response.getData().getMedia();
                    if (!AppUtils.isEmpty(serverList)) {
                        int pageSize = serverList.size();
                        Iterator<DaisyUserMedia> iterator = serverList.iterator();
                        while (iterator.hasNext()) {
                            DaisyUserMedia media = iterator.next();
                            // Only type-0 items, the type uploadAlbum sends for pictures, are
                            // kept; other items are removed from the server list so they never
                            // reach mediaList, and each kept URL goes into the shared list in the
                            // same order.
                            if (media.getType() == 0) {
                                DaisyUserMedia.globalResUrls.add(media.getResUrl());
                            } else {
                                iterator.remove();
                            }
                        }

                        // Counted before filtering, so a full page of 20 still asks for the next
                        // page even when it held non-picture items.
                        hasMore = pageSize >= 20;
                        mediaList.addAll(serverList);

                    } else {
                        // An empty or missing page ends paging, and the trailing row switches to
                        // the tips row.
                        hasMore = false;
                    }
                } else {
                    // A response that is not ok shows the server message and stops paging; the
                    // list is still rebuilt below.
                    AppUtils.showToast(response.getMsg());
                    hasMore = false;
                }
                // Runs in every success branch, so the add cell shows even when nothing loaded;
                // the spinner is stopped by onComplete or onFailure, not here.
                refreshItems();
            }

            @Override
            public void onFailure(Throwable e) {
                // Failure only stops the spinner; the items and hasMore keep their previous
                // values, so the rows on screen stay as they were.
                stopRefreshing();
            }

            @Override
            public void onComplete() {
                stopRefreshing();
            }
        });
    }

    @Override
    public void onAddClick() {
        requestPermissions();
    }

    @Override
    public void onRemoveClick(int position) {
        // Builds a confirmation dialog whose confirm callback deletes the item at position through
        // deleteAlbumAt.
        MessageDialog dialog = MessageDialog.create(DaisyPhotoAlbumAct.this);
        dialog.setTitleRes(R.string.daisy_str_delete_confirm);
        dialog.setMessageRes(R.string.daisy_str_delete_feed_confirm);
        dialog.setCancelRes(R.string.daisy_str_btn_cancel);
        dialog.setConfirmRes(R.string.daisy_str_feed_delete);
        dialog.setConfirmCallback(() -> deleteAlbumAt(position));
    }

    /**
     * 请求存储权限
     */
    public final void requestPermissions() {
        // Read and write storage are requested together; the explain callback shows a reason
        // dialog, the forward callback points to settings, and the result callback opens the
        // picker sheet only when every permission was granted.
        PermissionRequest request = PermissionHelper.init(this).permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        request.onExplainReason((rationale, permissions) -> showCameraPermissionRationale(rationale, permissions));
        request.onForwardToSettings((rationale, permissions) -> showPermissionRationale(rationale, permissions));
        request.request((allGranted, grantedPermissions, deniedPermissions) -> onStoragePermissionResult(allGranted, grantedPermissions, deniedPermissions));
    }

    private void showCameraPermissionRationale(ExplainScope rationale, List<String> permissions) {
        rationale.showReasonDialog(permissions, getString(R.string.daisy_str_ungranted_record_camera_permission), getString(R.string.daisy_str_btn_ok), getString(R.string.daisy_str_btn_cancel));
    }

    private void showPermissionRationale(ForwardScope rationale, List<String> permissions) {
        rationale.showSettingsDialog(permissions, getString(R.string.daisy_str_need_permissions), getString(R.string.daisy_str_btn_ok));
    }

    private void onStoragePermissionResult(boolean allGranted, List<String> grantedPermissions, List<String> deniedPermissions) {
        // Any denial shows a message instead of the picker; the granted and denied lists are not
        // consulted.
        if (allGranted) {
            showPictureDialog();
        } else {
            MessageDialog.createWithMessage(this, R.string.daisy_str_ungranted_write_permission);
        }
    }

    /**
     * 选择图片
     */
    public final void showPictureDialog() {
        // The permission result can arrive after the activity has started closing, and showing a
        // dialog then is avoided by returning early.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        PeekSheetDialog dialog = new PeekSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.daisy_lyt_dialog_picture_bottom, null);
        dialog.setContentView(view);
        // Gives the sheet's parent container a transparent background so only the inflated layout
        // is visible; the guard covers a parent that is null or is not a ViewGroup.
        try {
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.findViewById(R.id.tv_picture_dialog_album).setOnClickListener(v -> onPickAlbumClicked(dialog, v));
        dialog.findViewById(R.id.tv_picture_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * 打开相册
     */
    private void onPickAlbumClicked(PeekSheetDialog dialog, View view) {
        // Opens the album picker with up to 9 selectable photos and its extra menus turned off,
        // under request code 1001, which onActivityResult matches; the sheet is dismissed right
        // after the launch.
        PhotoPickerBuilder gallery = PhotoPicker.createAlbum(this, false, false, PickerConfig.defaultConfig());
        gallery.setPuzzleMenu(false);
        gallery.setCleanMenu(false);
        gallery.setCount(9);
        gallery.start(1001);
        dialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped silently, while an OK result without data shows an error
        // toast.
        if (resultCode != RESULT_OK) return;
        if (data == null) {
            AppUtils.showToastRes(R.string.daisy_str_error_data);
            return;
        }
        if (requestCode == 1001) {
            //返回选中图片列表
            List<Photo> photoList = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (AppUtils.isEmpty(photoList)) {
                return;
            }
            // The file path of each picked photo is collected in selection order for the upload.
            ArrayList<String> picList = new ArrayList<>();
            for (Photo photo : photoList) {
                picList.add(photo.path);
            }
            uploadPhotos(picList);
        }
    }

    /**
     * 上传相册
     */
    public final void uploadPhotos(List<String> imagesPath) {
        // The upload needs a stored token, because its access token is passed to the uploader;
        // without one a login error is shown and nothing starts.
        DaisyAuthToken token = KeyValueStore.getAuthToken();
        if (token == null) {
            MessageDialog.createWithMessage(DaisyPhotoAlbumAct.this, R.string.daisy_str_login_error);
            return;
        }

        //生成对话框
        LoadingDialog dialog = new LoadingDialog(this);
        dialog.show();
        // The title starts at 0% and is updated by the task's onProgressUpdate.
        dialog.setTitle(String.format(getString(R.string.daisy_str_setting_upload_portrait_tips), String.valueOf("0%")));

        // Sized to one count per path; the uploader callbacks count it down once for each success
        // and once for each failure.
        CountDownLatch latch = new CountDownLatch(imagesPath.size());
        // The task holds the dialog and dismisses it in onPostExecute.
        AsyncTask<Void, Integer, List<String>> task = new UploadAlbumTask(this, imagesPath, token, latch, dialog);
        task.execute();
    }

    public final GridLayoutManager createLayoutManager(ItemList items) {
        int spanCount = DaisyUserMedia.GRID_NUM;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        // Picture and add cells take spanCount / GRID_NUM spans, which is 1 because spanCount is
        // GRID_NUM, so GRID_NUM of them share a row; any other row, such as loading or tips, spans
        // the full width.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (items.get(position) instanceof DaisyUserMedia
                        || items.get(position) instanceof DaisyAddPictureBean) {
                    return spanCount / DaisyUserMedia.GRID_NUM;
                }
                return spanCount;
            }
        });
        return layoutManager;
    }

    public final void loadNextPage() {
        // The cursor is the id of the last item in mediaList, which is the last kept picture
        // rather than the last item the server returned; with nothing loaded it falls back to 0,
        // and loadAlbum then clears the lists and reloads the first page.
        long mediaId = AppUtils.isEmpty(mediaList) ? 0L
                : mediaList.get(mediaList.size() - 1).getId();
        lastMediaId = mediaId;
        loadAlbum(mediaId);
    }

    public final void refreshItems() {
        // The order is always: the add cell, every loaded picture, then one trailing status row,
        // which is left out when there are no pictures, so an empty album shows only the add cell.
        ItemList newItems = new ItemList();

        //添加新建项
        newItems.add(addPictureItem);

        //添加动态列表
        newItems.addAll(mediaList);

        //添加footer tips项目
        if (!AppUtils.isEmpty(mediaList)) {
            newItems.add(hasMore ? loadingItem : footerTipsItem);
        }

        // 更新列表
        DiffCallback.dispatch(itemList, newItems, adapter);
        itemList.clear();
        itemList.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    // 开始刷新
    public final void startRefreshing() {
        // Posting defers the change to the view's queue, because onCreate calls this before the
        // first layout has run.
        refreshLayout.post(this::showRefreshing);
    }

    // 停止刷新
    public final void stopRefreshing() {
        refreshLayout.post(this::hideRefreshing);
    }

    //隐藏刷新
    private void hideRefreshing() {
        refreshLayout.setRefreshing(false);
    }

    //显示刷新
    private void showRefreshing() {
        refreshLayout.setRefreshing(true);
    }

    //删除相册
    public final void deleteAlbum(int position, long resId) {
        // On an ok response the same index is removed from mediaList and from the shared URL list,
        // so the two stay aligned, and the grid is rebuilt; any other outcome leaves the lists
        // unchanged.
        subscribeObserver(userShowApi.deleteAlbum(resId), new DaisyBaseObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onSuccess(DaisyBaseBean<Boolean> response) {
                if (response.wuKongOk()) {
                    mediaList.remove(position);
                    DaisyUserMedia.globalResUrls.remove(position);
                    refreshItems();
                } else {
                    AppUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    //请求删除相册图片
    private void deleteAlbumAt(int position) {
        // The server id is looked up from mediaList when the user confirms, so position must be an
        // index into mediaList.
        deleteAlbum(position, mediaList.get(position).getId());
    }

    //上传相册
    public final void uploadAlbum(String resUrl) {
        // All uploaded URLs travel in one request as a single resUrl; on ok the whole album is
        // refetched from the first page through onRefresh instead of being appended locally.
        DaisyUploadAlbumParams params = new DaisyUploadAlbumParams();
        params.setResUrl(resUrl);
        params.setType(0); //0图片
        subscribeObserver(userShowApi.uploadAlbum(params), new DaisyBaseObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onSuccess(DaisyBaseBean<Boolean> response) {
                if (response.wuKongOk()) {
                    DaisyPhotoAlbumAct.this.onRefresh();
                } else {
                    AppUtils.showToast(response.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Inner task that runs the picked files through the uploader off the main thread, reports a
     * percentage to the loading dialog, then joins the strings reported for each success and hands
     * them to uploadAlbum.
     */
    public class UploadAlbumTask extends AsyncTask<Void, Integer, List<String>> {

        public final LoadingDialog dialog;
        public final List photoPaths;
        public final DaisyAuthToken token;
        public final CountDownLatch latch;
        public final DaisyPhotoAlbumAct activity;

        public UploadAlbumTask(DaisyPhotoAlbumAct activity, List imagesPath, DaisyAuthToken token, CountDownLatch latch, LoadingDialog dialog) {
            this.activity = activity;
            this.photoPaths = imagesPath;
            this.token = token;
            this.latch = latch;
            this.dialog = dialog;
        }

        @Override
        public List<String> doInBackground(Void... voids) {
            // Each image's share of the 0–99 range; for example, 3 images give 33 each. photoPaths
            // must not be empty because its size is the divisor, and onActivityResult returns
            // before uploading an empty selection.
            final int progress = 99 / photoPaths.size();
            List<String> picList = new ArrayList<>(photoPaths.size());

            // Each success callback adds its string to picList, and picList is what the task
            // returns.
            ImageUploader.getInstance().uploadImages(activity, photoPaths, "photo_album",
                    token.getAccessToken(), new ImageUploader.UploadCallback() {
                        @Override
                        public void onUploadSuccess(String imagePath) {
                            picList.add(imagePath);
                            latch.countDown();
                        }

                        @Override
                        public void onUploadProgress(int index, long transferredBytes, long totalBytes) {
                            double ratio = (double) transferredBytes / totalBytes;
                            // Images before the current one count as full shares, and the current
                            // one counts by its sent fraction, with index taken as 1-based; with a
                            // share of 33, index 2 and half the bytes sent, this gives 33 + 16.5,
                            // which becomes 49.
                            int percent = (int) ((index - 1) * progress + progress * ratio);
                            publishProgress(percent);
                        }

                        @Override
                        public void onUploadFailure(String imagePath) {
                            latch.countDown();
                        }
                    });

            return picList;
        }

        @Override
        public void onPostExecute(List<String> list) {
            // When no upload was reported there is nothing to save, so the dialog closes and a
            // confirm dialog finishes the activity.
            if (AppUtils.isEmpty(list)) {
                AppUtils.dismissDialog(dialog);
                MessageDialog.createWithConfirm(activity, R.string.daisy_str_basic_data_error, this::finishActivity);
                return;
            }

            final StringBuilder builder = new StringBuilder();
            // Each string is followed by '#', so a and b become "a#b#", trailing separator
            // included, and that single string is sent through uploadAlbum.
            for (int i = 0; i < list.size(); i++) {
                builder.append(list.get(i));
                builder.append("#");
            }

            activity.uploadAlbum(builder.toString());
            AppUtils.dismissDialog(dialog);
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // The values come from publishProgress, and only the first one is used.
            int progress = values[0];
            dialog.setTitle(String.format(activity.getString(R.string.daisy_str_setting_upload_portrait_tips), String.valueOf(progress + "%")));
        }

        private void finishActivity() {
            activity.finish();
        }
    }
}
