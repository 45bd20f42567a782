/*
 * Shows a user's profile page, in an own-profile mode when the viewed id matches the session
 * user's uid and an other-user mode otherwise. Arguments come from the launching intent or from
 * saved state. The header is first filled from those arguments and any detail cached in DbManager,
 * then a remote detail request replaces it and is cached back. bindUserDetail passes one
 * DaisyUserDetailBean to every section binder and keeps userDetail, nickName, country and
 * followStatus in fields that the click handlers read later. Follow, report, chat and video
 * actions run through the title bar, a bottom sheet and DaisyRouter, and scrolling past a
 * density-scaled threshold swaps the title bar style.
 */
package com.solradex.chat.daisy.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valdevia.chat.bean.api.DaisyUserShowApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dmoment.DaisyDiscoverBean;
import com.valdevia.chat.bean.bean.duser.DaisyInterestTopicBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserDetailBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.valdevia.chat.bean.bean.enums.common.DaisyFollowEnum;
import com.valdevia.chat.bean.bean.enums.common.DaisyOnlineEnum;
import com.valdevia.chat.bean.bean.enums.oths.DaisyGenderEnum;
import com.valdevia.chat.bean.bean.giftwall.GiftWall;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.dalrania.chat.base.base.DaisyApp;
import com.dalrania.chat.base.base.bact.DaisyBaseActivity;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.dalrania.chat.base.view.DaisyMultiImageView;
import com.dalrania.chat.base.view.DaisyGenderAgeView;
import com.dalrania.chat.base.view.DaisyHeadImageView;
import com.dalrania.chat.base.view.DaisyNestedScrollView;
import com.dalrania.chat.base.view.DaisyOnLineView;
import com.dalrania.chat.base.view.DaisyTitleBar;
import com.solradex.chat.daisy.R;

import app.adapter.account.InterestTopicAdapter;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.ReportDialog;
import app.daisy.common.DaisyRouter;
import app.session.AppSession;
import app.session.AppUtils;
import app.widget.storage.DbManager;
import app.adapter.gift.GiftWallAdapter;
import daisy.app.core.base.util.screen.DensityUtil;
import app.ui.statusbar.StatusBarHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/DaisyAPP/DaisyUserSelfAct")
public class DaisyUserSelfAct extends DaisyBaseActivity{

    public  String avatar;
    public  String nickName;
    public  String country;
    public int onlineStatus;
    public Long viewedId;
    public int followStatus;
    /**
     * Vertical scroll offset, in pixels, at which the title bar turns opaque. readArguments
     * overwrites the initial 150 with 150dp converted to pixels, so at a density of 3 the switch
     * happens at 450px.
     */
    public int scrollThreshold = 150;
    /**
     * Tracks the current title bar style so that onScrollChanged restyles only when the offset
     * crosses the threshold, and so that onResume restores the matching status bar mode.
     */
    public boolean isTitleTransparent = true;
    public boolean isSelf = false;
    /**
     * Captured once from the session when the activity is constructed. readArguments compares its
     * uid with viewedId to decide isSelf.
     */
    public final DaisyUserInfo selfInfo = AppSession.getInstance().getUserInfo();
    /**
     * Maps gift id strings to local drawable ids. bindGiftWall drops any gift whose id has no
     * entry here, so it must be filled before the first bind.
     */
    public final Map<String, Integer> giftIcons = new HashMap<>();
    public DaisyUserShowApi userShowApi;
    public ImageView followButton;
    public DaisyOnLineView onlineView;
    public ConstraintLayout albumLayout, momentLayout, giftLayout;
    public DaisyMultiImageView albumImages, momentImages;
    public TextView momentContent;
    public DaisyTitleBar titleBar;
    /**
     * The most recently bound detail, from the cache or from the server. It stays null until one
     * of them arrives, and the video-chat and follow handlers read it.
     */
    public DaisyUserDetailBean userDetail;

    /**
     * Order matters here: arguments must be read before initViews uses viewedId and isSelf.
     * initGiftIcons must also run before initViews, because loadHeader may bind a cached gift wall
     * immediately.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_act_user_self);
        final Window window = getWindow();
        window.addFlags(8192);
        readArguments(savedInstanceState);
        initGiftIcons();
        initViews();
    }

    /**
     * Reapplies the status bar mode that matches the title bar's current transparency, so
     * returning to this screen keeps the scrolled state consistent.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatusBarHelper.setTransparent(this);
        if (isTitleTransparent) {
            StatusBarHelper.setDarkStatusBar(this);
        } else {
            StatusBarHelper.setLightStatusBar(this);
        }
    }

    /**
     * Pops a fragment from the back stack if one is present, and finishes the activity only when
     * the stack is empty.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Saves the same keys that readArguments restores. An empty or null country is written as "",
     * so after restoration the country is "" rather than null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong("ds_user_viewedId", viewedId);
        outState.putInt("ds_user_onLine", onlineStatus);
        outState.putString("ds_user_avatar", avatar);
        outState.putString("ds_user_nickName", nickName);
        outState.putString("ds_user_country", TextUtils.isEmpty(country) ? "" : country);
        super.onSaveInstanceState(outState);
    }

    /**
     * Uses intent extras on a fresh start and the saved bundle after recreation. Missing values
     * default to id 0 and the OFFLINE status.
     */
    public final void readArguments(Bundle saved) {
        if (saved == null) {
            avatar = getIntent().getStringExtra("ds_user_avatar");
            nickName = getIntent().getStringExtra("ds_user_nickName");
            viewedId = getIntent().getLongExtra("ds_user_viewedId", 0L);
            onlineStatus = getIntent().getIntExtra("ds_user_onLine", DaisyOnlineEnum.OFFLINE.getValue());
            country = getIntent().getStringExtra("ds_user_country");
        } else {
            avatar = saved.getString("ds_user_avatar");
            nickName = saved.getString("ds_user_nickName");
            viewedId = saved.getLong("ds_user_viewedId", 0L);
            onlineStatus = saved.getInt("ds_user_onLine", DaisyOnlineEnum.OFFLINE.getValue());
            country = saved.getString("ds_user_country");
        }
        isSelf = selfInfo.getUid().equals(viewedId);
        scrollThreshold = DensityUtil.dpToPx(this, 150);
    }

    /**
     * Views must all be looked up before loadHeader, because a cached detail is bound right away
     * and touches followButton, the album, moment and gift layouts. The remote request is started
     * after that cache bind, so the server response overwrites the cached values.
     */
    public final void initViews() {
        userShowApi = DaisyRetrofitUtil.getInstance().create(DaisyUserShowApi.class);
        titleBar = findViewById(R.id.title_bar);
        titleBar.getTitle_bar_center_text().setVisibility(View.INVISIBLE);//距离的是透明时候
        titleBar.getTitle_bar_center_text().setText(nickName);
        titleBar.getTitle_bar_left_img().setImageResource(R.mipmap.daisy_ic_toolbar_back_white);
        titleBar.getTitle_bar_right_img().setImageResource(R.mipmap.daisy_ic_more_white);
        titleBar.setListener((view, action, extra) -> onTitleBarAction(view, action, extra));
        onlineView = findViewById(R.id.tv_online);
        followButton = findViewById(R.id.tv_follow);
        albumLayout = findViewById(R.id.cl_album);
        momentLayout = findViewById(R.id.cl_moment);
        albumImages = findViewById(R.id.multi_album);
        momentImages = findViewById(R.id.multi_moment);
        momentContent = findViewById(R.id.tv_moment_content);
        giftLayout = findViewById(R.id.cl_gift);
        DaisyNestedScrollView scrollView = findViewById(R.id.scroll_view);
        scrollView.setScrollListener((x, y, ox, oy) -> onScrollChanged(x, y, ox, oy));
        // On your own profile, the follow, chat, message and gift sections and the title bar's
        // right icon are hidden, not removed, so the layout keeps its spacing.
        if (isSelf) {
            followButton.setVisibility(View.INVISIBLE);
            findViewById(R.id.lv_chat_video).setVisibility(View.INVISIBLE);
            findViewById(R.id.lv_chat_message).setVisibility(View.INVISIBLE);
            giftLayout.setVisibility(View.INVISIBLE);
            titleBar.getTitle_bar_right_img().setVisibility(View.INVISIBLE);
        }
        loadHeader();
        bindActionButtons();
        loadUserDetailRemote();
        // Records the viewed user's id, name and avatar locally as soon as the page opens, before
        // any server data has arrived.
        DbManager.saveRemoteUser(String.valueOf(viewedId), nickName, avatar);
        DaisyImageLoadUtil.loadImage(this, (ImageView) findViewById(R.id.iv_video), R.mipmap.daisy_ic_user_detail_video_chat);
    }

    /**
     * Crossing the threshold in either direction restyles the title bar once, and the
     * isTitleTransparent flag blocks repeats. For example, with a 450px threshold, offsets 0 to
     * 449 keep the transparent style with white icons, and 450 or more switches to a white
     * background with black back and report icons.
     */
    private void onScrollChanged(int x, int y, int oldX, int oldY) {
        if (y < scrollThreshold) {
            if (!isTitleTransparent) {
                titleBar.setBackgroundColor(Color.parseColor("#00000000"));
                titleBar.getTitle_bar_center_text().setVisibility(View.INVISIBLE);
                titleBar.getTitle_bar_bg().setVisibility(View.INVISIBLE);
                titleBar.getTitle_bar_left_img().setImageResource(R.mipmap.daisy_ic_toolbar_back_white);
                titleBar.getTitle_bar_right_img().setImageResource(R.mipmap.daisy_ic_more_white);
                StatusBarHelper.setDarkStatusBar(this);
                isTitleTransparent = true;
            }
        } else {
            if (isTitleTransparent) {
                titleBar.setBackgroundColor(Color.parseColor("#ffffffff"));
                titleBar.getTitle_bar_center_text().setVisibility(View.VISIBLE);
                titleBar.getTitle_bar_bg().setVisibility(View.VISIBLE);
                titleBar.getTitle_bar_left_img().setImageResource(R.mipmap.daisy_ic_toolbar_back_black);
                titleBar.getTitle_bar_right_img().setImageResource(R.mipmap.daisy_ic_report_black);
                StatusBarHelper.setLightStatusBar(this);
                isTitleTransparent = false;
            }
        }
    }

    /**
     * Fills the header from the argument fields. If DbManager holds a detail for viewedId, it is
     * bound at once so the page shows data before the network reply arrives.
     */
    public final void loadHeader() {
        ImageView mainImageView = findViewById(R.id.iv_main);
        DaisyImageLoadUtil.loadImage(this, AppUtils.toResizedUrl(avatar, DaisyApp.screenWidth), mainImageView);
        ((DaisyHeadImageView) findViewById(R.id.iv_avatar)).loadAvatar(avatar);
        DaisyUserDetailBean cache = DbManager.queryUserDetail(viewedId);
        bindNickName(nickName);
        bindOnlineStatus(onlineStatus);
        ((TextView) findViewById(R.id.tv_user_id)).setText("ID：" + viewedId);
        if (cache != null) {
            bindUserDetail(cache);
        }
    }

    public final void bindActionButtons() {
        findViewById(R.id.lv_chat_video).setOnClickListener(v -> onVideoChatClick(v));
        findViewById(R.id.lv_chat_message).setOnClickListener(v -> onChatMessageClick(v));
    }

    /**
     * Before any detail has been bound, the call screen gets a random age from AppUtils and the
     * FEMALE gender value instead of real profile data.
     */
    private void onVideoChatClick(View v) {
        int age, gender;
        if (userDetail == null) {
            age = AppUtils.randomAge();
            gender = DaisyGenderEnum.FEMALE.getValue();
        } else {
            age = userDetail.getAge();
            gender = userDetail.getGender();
        }
        DaisyRouter.openCallerVideo(this, onlineStatus, viewedId, avatar, nickName, age, gender);
    }

    private void onChatMessageClick(View v) {
        // Checked again here against the live session uid, because the message view is only
        // hidden, not disabled, when isSelf is true.
        if (AppSession.getInstance().getUserInfo().getUid().equals(viewedId)) {
            AppUtils.showToast(getString(R.string.daisy_str_message_cannot_send_self));
            return;
        }
        DaisyRouter.openChat(viewedId, nickName, avatar);
    }

    // 2: left button, 4: right button
    private void onTitleBarAction(View v, int action, String extra) {
        // Any action code other than the two handled here is ignored.
        if (action == 2) {
            onBackPressed();
        } else if (action == 4) {
            showMoreDialog(viewedId, nickName);
        }
    }

    /**
     * A request is sent only when the bound status equals FOLLOW. The button is disabled until
     * followUser's observer re-enables it, which blocks repeated taps while the call is in flight.
     */
    private void onFollowClick(int followStatus, long viewedId, View v) {
        if (followStatus == DaisyFollowEnum.FOLLOW.getValue()) {
            followButton.setEnabled(false);
            followUser(viewedId, DaisyFollowEnum.FOLLOW.getValue());
        }
    }

    /**
     * Returns without showing anything once the activity is finishing or destroyed, so no dialog
     * is attached to a dead window. The unsubscribe entry is hidden while the stored followStatus
     * equals FOLLOW.
     */
    public final void showMoreDialog(Long viewedId, String nickName) {
        if (isFinishing() || isDestroyed()) return;

        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        dialog.setContentView(R.layout.daisy_lyt_bottom_dialog_user_detail_more);
        dialog.findViewById(R.id.tv_report).setOnClickListener(v -> onReportClick(viewedId, dialog, v));
        dialog.findViewById(R.id.tv_unsubscribe).setVisibility(followStatus == DaisyFollowEnum.FOLLOW.getValue() ? View.GONE : View.VISIBLE);
        dialog.findViewById(R.id.tv_unsubscribe).setOnClickListener(v -> onUnsubscribeClick(viewedId, nickName, dialog, v));
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void onReportClick(Long viewedId, com.google.android.material.bottomsheet.BottomSheetDialog dialog, View v) {
        new ReportDialog(this, getLocalClassName(), viewedId).show();
        dialog.dismiss();
    }

    private void onUnsubscribeClick(Long viewedId, String nickName, com.google.android.material.bottomsheet.BottomSheetDialog dialog, View v) {
        showUnfollowDialog(viewedId, nickName);
        dialog.dismiss();
    }

    /**
     * Builds a confirmation dialog whose message formats the unfollow tip string with the
     * nickname. Its confirm callback sends an UNFOLLOW request through followUser.
     */
    public void showUnfollowDialog(long viewedId, String nickName) {
        String format = getString(R.string.daisy_str_user_unfollow_tips);
        String okBtnText = getString(R.string.daisy_str_btn_ok);
        String cancelBtnText = getString(R.string.daisy_str_btn_cancel);
        MessageDialog dialog = MessageDialog.create(this);
        dialog.setMessage(String.format(format, nickName));
        dialog.setCancelText(cancelBtnText);
        dialog.setConfirmText(okBtnText);
        dialog.setConfirmCallback(() -> unfollow(viewedId));
    }

    private void unfollow(long viewedId) {
        followUser(viewedId, DaisyFollowEnum.UNFOLLOW.getValue());
    }

    /**
     * On a successful reply, the follow button is rebound with the opposite status and the local
     * fan count moves by one, without refetching. Following from 10 fans shows 11, and unfollowing
     * from 0 fans computes -1, which is clamped to 0.
     */
    public final void followUser(long viewedId, int followStatus) {
        subscribeObserver(userShowApi.followUser(viewedId, followStatus), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {

            @Override
            public void onError(Throwable e) {
                // Each terminal callback re-enables the button that onFollowClick disabled, so a
                // failed request does not leave it stuck.
                followButton.setEnabled(true);
            }

            @Override
            public void onNext(DaisyBaseBean<Boolean> daisyBaseBean) {
                followButton.setEnabled(true);
                if (daisyBaseBean.wuKongOk()) {
                    long fans = userDetail.getFansNumber();
                    if (followStatus == DaisyFollowEnum.FOLLOW.getValue()) {
                        bindFollowButton(DaisyFollowEnum.UNFOLLOW.getValue(), viewedId);
                        fans = fans + 1L;
                    } else {
                        bindFollowButton(DaisyFollowEnum.FOLLOW.getValue(), viewedId);
                        fans = fans - 1L;
                    }
                    userDetail.setFansNumber(fans < 0 ? 0 : fans);
                    bindFansInfo();
                } else {
                    // An invalid token opens the re-login dialog, and every other failure code
                    // shows the server's message as a toast.
                    if (daisyBaseBean.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        MessageDialog.showReloginDialog(DaisyUserSelfAct.this);
                    } else {
                        AppUtils.showToast(daisyBaseBean.getMsg());
                    }
                }
            }

            @Override
            public void onComplete() {
                followButton.setEnabled(true);
            }
        });
    }

    /**
     * Uses the current country field, which bindCountry may already have replaced with the cached
     * detail's country code. Network errors are ignored, so any cached data stays on screen.
     */
    public final void loadUserDetailRemote() {
        subscribeObserver(userShowApi.userDetailMain(viewedId, country), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyUserDetailBean>>() {
            @Override
            public void onError(Throwable e) {

            }
            @Override
            public void onNext(DaisyBaseBean<DaisyUserDetailBean> bean) {
                // On success the topics, detail and online status are rebound, and the detail is
                // stored so that the next loadHeader can show it from cache.
                if (bean.wuKongOk()) {
                    DaisyUserDetailBean detailBean = bean.getData();
                    bindInterestTopics(detailBean.getTopics());
                    bindUserDetail(detailBean);
                    bindOnlineStatus(detailBean.getOnline());
                    DbManager.saveUserDetail(detailBean);
                } else {
                    if (bean.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        MessageDialog.showReloginDialog(DaisyUserSelfAct.this);
                    } else {
                        AppUtils.showToast(bean.getMsg());
                    }
                }
            }
            @Override
            public void onComplete() { }
        });
    }

    /**
     * Every section binder reads from the same bean. bindFansInfo also depends on the userDetail
     * field assigned first here.
     */
    public final void bindUserDetail(DaisyUserDetailBean detail) {
        userDetail = detail;
        bindNickName(detail.getNickName());
        bindGenderAge(detail.getAge(), detail.getGender());
        bindCountry(detail.getCountryCode(), detail.getRegion());
        bindFansInfo();
        bindSelfIntro(detail.getIntro());
        bindFollowButton(detail.getFollowed(), viewedId);
        bindAlbum(viewedId, detail.getNickName(), detail.getAlbumResUrls());
        bindGiftWall(detail.getGiftWalls());
        bindMoment(viewedId, detail.getNickName(), detail);
    }

    /**
     * Only the first feed is previewed. A null content hides the text, but an empty string still
     * shows an empty text view.
     */
    public final void bindMoment(long viewedId, String nickName, DaisyUserDetailBean detail) {
        if (AppUtils.isEmpty(detail.getFeeds())) {
            momentLayout.setVisibility(View.GONE);
            return;
        }
        momentLayout.setVisibility(View.VISIBLE);
        DaisyDiscoverBean discoverBean = detail.getFeeds().get(0);
        if (discoverBean.getContent() == null) {
            momentContent.setVisibility(View.GONE);
        } else {
            momentContent.setVisibility(View.VISIBLE);
            momentContent.setText(discoverBean.getContent());
        }
        if (TextUtils.isEmpty(discoverBean.getResUrl())) {
            momentImages.setVisibility(View.GONE);
        } else {
            momentImages.setVisibility(View.VISIBLE);
            // Several image URLs are packed into one string separated by "#", so "a.jpg#b.jpg"
            // yields two images.
            momentImages.setList(new ArrayList<>(Arrays.asList(discoverBean.getResUrl().split("#"))));
            momentImages.setOnItemClickListener((view, imageList, position) -> DaisyRouter.openPhotoView(imageList, position));
        }
        findViewById(R.id.tv_my_moment_more).setOnClickListener(v -> DaisyRouter.openDiscoverList(viewedId, nickName));
    }

    /**
     * An empty or null list returns before the section is shown, and the gift layout is never made
     * visible on your own profile.
     */
    public final void bindGiftWall(List<GiftWall> list) {
        if (AppUtils.isEmpty(list)) return;
        if (!isSelf) giftLayout.setVisibility(View.VISIBLE);
        // drop gifts that have no local icon
        Iterator<GiftWall> iterator = list.iterator();
        while (iterator.hasNext()) {
            GiftWall wall = iterator.next();
            if (giftIcons.get(wall.getGiftId()) == null) {
                iterator.remove();
            }
        }

        MultiTypeAdapter adapter = new MultiTypeAdapter(list);
        adapter.register(GiftWall.class, new GiftWallAdapter(giftIcons));
        RecyclerView recyclerView = findViewById(R.id.rc_gift_wall);
        // A four-column grid that cannot scroll vertically, so the outer scroll view handles all
        // scrolling.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * An empty album hides the whole section. The click listeners are attached only when there is
     * at least one URL.
     */
    public final void bindAlbum(long viewedId, String nickname, List<String> albumResUrls) {
        if (AppUtils.isEmpty(albumResUrls)) {
            albumLayout.setVisibility(View.GONE);
            return;
        }
        albumLayout.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_my_album_more).setOnClickListener(v -> onAlbumMoreClick(viewedId, nickname, v));
        albumImages.setList(new ArrayList<>(albumResUrls));
        albumImages.setOnItemClickListener((view, imageList, position) -> DaisyRouter.openPhotoView(imageList, position));
    }

    private void onAlbumMoreClick(long viewedId, String nickName, View v) {
        // Returns early when AppUtils.requireLogin returns false, passing the VIP photo tip as its
        // message. On your own profile it opens your own album, otherwise the viewed user's album.
        if (!AppUtils.requireLogin(this, getString(R.string.daisy_str_vip_tips_watch_photos))) return;
        if (isSelf) {
            DaisyRouter.openMyPhotoAlbum();
        } else {
            DaisyRouter.openOtherPhotoAlbum(viewedId, nickName);
        }
    }

    /**
     * Builds the flexbox layout manager used by bindInterestTopics, set up with the direction,
     * wrap and justify values shown.
     */
    public final FlexboxLayoutManager createTopicLayoutManager(Context context) {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.setFlexDirection(0);
        manager.setFlexWrap(1);
        manager.setJustifyContent(0);
        return manager;
    }

    public final void bindSelfIntro(String intro) {
        TextView textView = findViewById(R.id.tv_self_intro_content);
        // An empty or null intro falls back to the default self-intro string.
        textView.setText(TextUtils.isEmpty(intro) ? getString(R.string.daisy_str_detail_self_intro_content) : intro);
    }

    public final void bindCountry(String countryCode, String region) {
        // Stores the country code so that onSaveInstanceState and later detail requests use the
        // server's value. The visible text is derived from the region, not from the code.
        country = countryCode;
        TextView tvCountry = findViewById(R.id.tv_country);
        String display = AppUtils.languageDisplayName(region);
        tvCountry.setText(display);
    }

    public final void bindGenderAge(int age, int gender) {
        ((DaisyGenderAgeView) findViewById(R.id.layout_gender_age)).setGenderAge(gender, age);
    }

    public final void bindNickName(String nickName) {
        // Updates the field used by dialogs and router calls. The title bar text set in initViews
        // is not changed here.
        this.nickName = nickName;
        TextView textView = findViewById(R.id.tv_nickname);
        textView.setText(nickName);
    }

    /**
     * Stores the status so that the video-call route receives the latest value, not the launch
     * argument.
     */
    public final void bindOnlineStatus(int status) {
        onlineStatus = status;
        onlineView.setOnlineStatus(status);
    }

    /**
     * The listener captures this status value, so each successful follow or unfollow must call
     * this again to rearm it. The FOLLOW value shows the follow_no icon, and any other value shows
     * follow_yes.
     */
    public final void bindFollowButton(int followStatus, long viewedId) {
        this.followStatus = followStatus;
        followButton.setOnClickListener(v -> onFollowClick(followStatus, viewedId, v));
        followButton.setImageResource(followStatus == DaisyFollowEnum.FOLLOW.getValue() ? R.mipmap.daisy_ic_user_details_follow_no : R.mipmap.daisy_ic_user_details_follow_yes);
    }

    public final void bindFansInfo() {
        TextView fansInfoText = findViewById(R.id.tv_fans_info);
        TextView fansHintText = findViewById(R.id.tv_fans_hint);
        fansInfoText.setText(String.valueOf(userDetail.getFansNumber()));
        // Counts above 1 use the plural hint string. Counts of 0 and 1 both use the singular one.
        fansHintText.setText(getString(userDetail.getFansNumber() > 1 ? R.string.daisy_str_detail_fans_tips : R.string.daisy_str_detail_fans_tip));
    }

    public final void bindInterestTopics(List<String> topics) {
        // With no topics, the default topic string is split on "#" into separate entries.
        if (AppUtils.isEmpty(topics)) {
            String[] topicSet = getString(R.string.daisy_str_default_interest_topics).split("#");
            topics = new ArrayList<>(Arrays.asList(topicSet));
        }
        RecyclerView recyclerView = findViewById(R.id.rv_interest_topic);
        recyclerView.setLayoutManager(createTopicLayoutManager(this));
        // Nested scrolling is turned off so the topic list scrolls together with the page rather
        // than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        List<DaisyInterestTopicBean> data = new ArrayList<>(topics.size());
        for (int i = 0; i < topics.size(); i++) {
            DaisyInterestTopicBean bean = new DaisyInterestTopicBean();
            bean.setIndex(i);
            bean.setContent(topics.get(i));
            data.add(bean);
        }
        MultiTypeAdapter adapter = new MultiTypeAdapter(data);
        adapter.register(DaisyInterestTopicBean.class, new InterestTopicAdapter());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Keys must match GiftWall.getGiftId values exactly as strings, because bindGiftWall looks
     * them up by plain map access.
     */
    public final void initGiftIcons() {
        giftIcons.put("10001", R.mipmap.daisy_10001_meigui);
        giftIcons.put("10002", R.mipmap.daisy_10002_love_you);
        giftIcons.put("10003", R.mipmap.daisy_10003_tuchaoji);
        giftIcons.put("10004", R.mipmap.daisy_10004_paoche);
        giftIcons.put("10005", R.mipmap.daisy_10005_youting);
        giftIcons.put("10006", R.mipmap.daisy_10006_heart);
        giftIcons.put("10007", R.mipmap.daisy_10007_rocket);
        giftIcons.put("10008", R.mipmap.daisy_10008_lv);
        giftIcons.put("10009", R.mipmap.daisy_10009_zuanjie);
        giftIcons.put("10010", R.mipmap.daisy_10010_feiji);
        giftIcons.put("10011", R.mipmap.daisy_10011_dujiaoshou);
        giftIcons.put("10012", R.mipmap.daisy_10012_huangguan);
        giftIcons.put("10013", R.mipmap.daisy_10013_tkzhc);
        giftIcons.put("10014", R.mipmap.daisy_10014_long);
        giftIcons.put("10015", R.mipmap.daisy_10015_chengbao);
    }
}
