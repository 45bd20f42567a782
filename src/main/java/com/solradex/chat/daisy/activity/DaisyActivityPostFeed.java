/*
 * Lets a logged-in user write a feed post of up to 130 characters with one to nine images, then
 * hands the upload to PublishFeedTask. Picked image paths are kept in imagePaths and mirrored into
 * displayItems. That list backs a three-column grid, which ends with an add tile while fewer than
 * nine images are chosen. Adding images goes through a storage permission request, a bottom sheet
 * and an album picker, whose result comes back through onActivityResult. Publishing checks the
 * input, disables the title bar action and shows a loading dialog that the task updates and
 * dismisses through the static getters.
 */
package com.solradex.chat.daisy.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.api.DaisyDiscoverApi;
import com.valdevia.chat.bean.bean.common.DaisyAddPictureBean;
import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyTitleBar;
import com.solradex.chat.daisy.R;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import chat.ui.adapter.ImageAdapter;
import chat.ui.adapter.AddPictureAdapter;
import app.session.AppUtils;
import app.session.DiffCallback;
import app.widget.storage.KeyValueStore;
import app.session.picture.PictureConfig;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog;
import daisy.app.core.base.util.screen.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class DaisyActivityPostFeed extends DaisyBaseActivity implements ImageAdapter.ImageActionListener {
    /**
     * Number of characters allowed in the feed text; both the live counter and doPublish measure
     * against it.
     */
    private static final int MAX_FEED_TEXT_LENGTH = 130;
    /**
     * Upper bound on images; it also decides when the add tile is shown and how many images the
     * album may return.
     */
    private static final int MAX_IMAGE_COUNT = 9;
    /**
     * Request code passed to the album picker and matched in onActivityResult.
     */
    private static final int PICK_IMAGE_REQUEST = 1001;

    public TextView textNumView;
    public EditText contentEdit;
    public TextView publishButton;

    /**
     * Backs the adapter: the image path Strings, then addPictureItem when there is room for more.
     */
    public final Items displayItems = new Items();
    public final DaisyAddPictureBean addPictureItem = new DaisyAddPictureBean();
    /**
     * Current images in grid order; refreshImages replaces this reference with the list it
     * receives.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public MultiTypeAdapter adapter;
    public ItemTouchHelper itemTouchHelper;

    public DaisyDiscoverApi discoverApi;
    public LoadingDialog loadingDialog;

    /**
     * These static accessors let PublishFeedTask reach the fields from its background and
     * main-thread callbacks.
     */
    public static TextView getTextNumView(DaisyActivityPostFeed feed) {
        return feed.textNumView;
    }

    public static DaisyDiscoverApi getDiscoverApi(DaisyActivityPostFeed feed) {
        return feed.discoverApi;
    }

    public static LoadingDialog getLoadingDialog(DaisyActivityPostFeed feed) {
        return feed.loadingDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_publish_feed);
        // discoverApi is created here, before any publish can run, because PublishFeedTask reads
        // it through getDiscoverApi.
        initApiAndCheckVip();
        initTitleBar();
        initViews();
    }

    public static void launch() {
        DaisyApp.appContext.startActivity(new Intent(DaisyApp.appContext, DaisyActivityPostFeed.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public final void initApiAndCheckVip() {
        discoverApi = DaisyRetrofitUtil.getInstance().create(DaisyDiscoverApi.class);
        // The result is ignored here; doPublish repeats the login check and stops if it fails.
        AppUtils.requireLogin(this, getString(R.string.daisy_str_vip_tips_publish_feed));
    }

    public final void initTitleBar() {
        DaisyTitleBar titleBar = findViewById(R.id.title_bar);
        // The right-hand title text acts as the publish button and is disabled once a publish
        // starts.
        publishButton = titleBar.getTitle_bar_right_text();
        titleBar.setListener(this::onTitleBarAction);
    }

    public final void initViews() {
        textNumView = findViewById(R.id.tv_text_num);
        textNumView.setText(String.format(getString(R.string.daisy_str_feed_input_hint1), String.valueOf(MAX_FEED_TEXT_LENGTH)));

        contentEdit = findViewById(R.id.et_feed_content);
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 100 characters leave 30, shown in grey. 140 characters give -10, shown
                // in the accent colour with 10 as the overflow.
                int remainCount = MAX_FEED_TEXT_LENGTH - s.length();
                if (remainCount >= 0) {
                    textNumView.setTextColor(getResources().getColor(R.color.daisyColorGrey510));
                    textNumView.setText(String.format(getString(R.string.daisy_str_feed_input_hint1), String.valueOf(remainCount)));
                } else {
                    textNumView.setTextColor(getResources().getColor(R.color.colorAccent));
                    textNumView.setText(String.format(getString(R.string.daisy_str_count_more_than), String.valueOf(Math.abs(remainCount))));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        adapter = new MultiTypeAdapter(displayItems);
        // Long-pressing an image reaches onItemLongClick, which starts a drag through this helper.
        g.r.a.a.g.ItemDragCallback callback = new g.r.a.a.g.ItemDragCallback(adapter, false, true);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Each cell's side is a third of the screen width minus 40 dp. For example, a 1080 px
        // screen at 3x density gives (1080 - 120) / 3 = 320 px squares with 30 px end and bottom
        // margins. Both item binders share this one LayoutParams instance.
        int screenWidth = DaisyApp.screenWidth - DensityUtil.dpToPx(this, 40);
        int width = screenWidth / 3;
        int end = DensityUtil.dpToPx(this, 10);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(width, width);
        layoutParams.setMarginEnd(end);
        layoutParams.bottomMargin = end;
        adapter.register(String.class, new ImageAdapter(this, layoutParams));
        adapter.register(DaisyAddPictureBean.class, new AddPictureAdapter(this, layoutParams));

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.stopScroll();

        // Starts with no images, so the grid shows only the add tile.
        refreshImages(new ArrayList<>());
    }

    private void onTitleBarAction(View v, int action, String extra) {
        // Action 2 leads to the exit check and action 3 to publishing.
        if (action == 2) {
            confirmExitIfEdited();
        } else if (action == 3) {
            doPublish();
        }
    }

    @Override
    public void onAddClick() {
        requestStoragePermission();
    }

    @Override
    public void onItemClick(int position) {
    }

    @Override
    public void onItemLongClick(ImageAdapter.ImageViewHolder holder) {
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void onRemoveClick(int position) {
        // Positions outside imagePaths, such as the add tile, are ignored.
        if (position >= 0 && position < imagePaths.size()) {
            imagePaths.remove(position);
            refreshImages(imagePaths);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == PICK_IMAGE_REQUEST) {
            // This is the result key the EasyPhotos picker uses for its selected photos.
            List<Photo> pickerPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            if (!AppUtils.isEmpty(pickerPhotos)) {
                ArrayList<String> selected = new ArrayList<>();
                for (com.huantansheng.easyphotos.models.album.entity.Photo p : pickerPhotos) {
                    selected.add(p.path);
                }
                // Existing paths go first, so new picks are added after them in the grid.
                selected.addAll(0, imagePaths);
                refreshImages(selected);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The given list is kept as imagePaths, so callers must not reuse it. Example: nine paths give
     * nine cells and no add tile; eight paths give nine cells, the last being the add tile.
     */
    public final void refreshImages(ArrayList<String> newItems) {
        Items newDisplayItems = new Items();
        newDisplayItems.addAll((List) newItems);
        imagePaths = newItems;

        if (newDisplayItems.size() < MAX_IMAGE_COUNT) {
            newDisplayItems.add(addPictureItem);
        }

        // The diff is taken against the old contents, so it must run before displayItems is
        // replaced.
        DiffCallback.dispatch(displayItems, newDisplayItems, adapter);
        displayItems.clear();
        displayItems.addAll(newDisplayItems);
        adapter.notifyDataSetChanged();
    }

    public final void confirmExitIfEdited() {
        String content = contentEdit.getText().toString();
        // Any text or any image counts as unsaved work; cancel leaves the screen and confirm
        // publishes instead.
        if (!content.isEmpty() || imagePaths.size() != 0) {
            MessageDialog dialog = MessageDialog.create(DaisyActivityPostFeed.this);
            dialog.setTitleRes(R.string.daisy_str_content_not_publish_yet);
            dialog.setMessageRes(R.string.daisy_str_content_will_be_delete);
            dialog.setCancelRes(R.string.daisy_str_content_is_dif_pos);
            dialog.setCancelCallback(this::exitActivity);
            dialog.setConfirmRes(R.string.daisy_str_publish_feed);
            dialog.setConfirmCallback(this::confirmPublish);
        } else {
            onBackPressed();
        }
    }

    private void exitActivity() {
        onBackPressed();
    }

    private void confirmPublish() {
        doPublish();
    }

    /**
     * Checks run in order, and the first failure shows its message and stops. The order is login,
     * text length over 130, image count outside 1 to 9, then a stored auth token.
     */
    public final void doPublish() {
        if (!AppUtils.requireLogin(this, getString(R.string.daisy_str_vip_tips_publish_feed))) {
            return;
        }

        String feedText = contentEdit.getText().toString();
        if (feedText.length() > MAX_FEED_TEXT_LENGTH) {
            MessageDialog.createWithMessage(this, R.string.daisy_str_feed_input_hint2);
            return;
        }

        if (AppUtils.isEmpty(this.imagePaths) || this.imagePaths.size() > MAX_IMAGE_COUNT) {
            MessageDialog.createWithMessage(this, R.string.daisy_str_feed_must_contain_images);
            return;
        }

        DaisyAuthToken authToken = KeyValueStore.getAuthToken();
        if (authToken == null) {
            MessageDialog.createWithMessage(this, R.string.daisy_str_login_error);
            return;
        }

        // Disabled before the task starts so a second tap cannot post the feed twice.
        publishButton.setEnabled(false);
        publishFeed(feedText, imagePaths, authToken.getAccessToken());
    }

    @SuppressLint("StaticFieldLeak")
    public final void publishFeed(String content, List<String> filePaths, String token) {
        // Kept in a field because PublishFeedTask updates and dismisses it through
        // getLoadingDialog.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        loadingDialog.setTitle(String.format(getString(R.string.daisy_str_feed_publishing_tips), "0%"));

        // One count per file. Each upload success or failure in the task counts down once, so the
        // latch opens when every file has reported.
        CountDownLatch latch = new CountDownLatch(filePaths.size());
        PublishFeedTask task = new PublishFeedTask(this, filePaths, token, latch, content);
        task.execute();
    }

    public final void requestStoragePermission() {
        com.permissionx.guolindev.request.PermissionBuilder request = com.permissionx.guolindev.PermissionX.init(this)
                .permissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});

        // The first callback explains the request after a denial; the second points the user to
        // settings once the permissions can no longer be asked for directly.
        request.onExplainRequestReason(this::showCameraPermissionRationale);
        request.onForwardToSettings(this::showStoragePermissionRationale);
        request.request(this::onStoragePermissionResult);
    }

    private void showCameraPermissionRationale(ExplainScope rationale, List permissions) {
        rationale.showRequestReasonDialog(permissions, getString(R.string.daisy_str_ungranted_record_camera_permission), getString(R.string.daisy_str_btn_ok), getString(R.string.daisy_str_btn_cancel));
    }

    private void showStoragePermissionRationale(ForwardScope request, List permissions) {
        request.showForwardToSettingsDialog(permissions, getString(R.string.daisy_str_need_permissions), getString(R.string.daisy_str_btn_ok));
    }

    /**
     * The picture sheet opens only when every requested permission is granted; otherwise a message
     * is shown.
     */
    private void onStoragePermissionResult(boolean granted, List grantedOrNot, List deniedOrNot) {
        if (granted) {
            showPictureDialog();
        } else {
            MessageDialog.createWithMessage(this, R.string.daisy_str_ungranted_write_permission);
        }
    }

    public final void showPictureDialog() {
        // The sheet needs a live window, and the permission result can arrive after the activity
        // has started closing.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        com.google.android.material.bottomsheet.BottomSheetDialog pictureSelectorDialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        pictureSelectorDialog.setContentView(getLayoutInflater().inflate(R.layout.daisy_lyt_dialog_picture_bottom, null));
        pictureSelectorDialog.findViewById(R.id.tv_picture_dialog_album).setOnClickListener(v -> {
            com.huantansheng.easyphotos.Builder.AlbumBuilder easyPhotosa = com.huantansheng.easyphotos.EasyPhotos.createAlbum(this, false, false, PictureConfig.getImageEngine());
            easyPhotosa.setPuzzleMenu(false);
            easyPhotosa.setCleanMenu(false);
            // Limits the pick to the free slots; for example, with four images chosen the album
            // allows five more.
            easyPhotosa.setCount(MAX_IMAGE_COUNT - imagePaths.size());
            easyPhotosa.start(PICK_IMAGE_REQUEST);
            pictureSelectorDialog.dismiss();
        });
        pictureSelectorDialog.findViewById(R.id.tv_picture_dialog_cancel).setOnClickListener(v -> pictureSelectorDialog.dismiss());
        pictureSelectorDialog.show();
    }
}
