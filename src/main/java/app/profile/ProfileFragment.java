/*
 * Shows the signed-in user's profile from AppSession (diamond balance, nickname, ID, avatar, VIP
 * state and a do-not-disturb switch) plus links to other screens. initView sets up the view model
 * and API clients first, because the view binding and event observers after them use these.
 * loadUserInfo fetches fresh user info on lazy load, on each TimedFragment refresh interval and on
 * the ds_update_user_account_info event. It stores the result in AppSession and posts to the view
 * model, whose observer rereads the balance. Requests go through subscribe2, which runs them on
 * the io scheduler, delivers results on the main thread and retries failures.
 */
package app.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.base.DaisyBasicData;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.valdevia.chat.bean.bean.enums.common.DaisyPreferenceEnum;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.service.DaisyHeartService;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.view.DaisyHeadImageView;
import com.solradex.chat.daisy.R;
import com.solradex.chat.daisy.activity.DaisyAboutUsAct;
import com.solradex.chat.daisy.activity.DaisyCallListActAct;
import com.solradex.chat.daisy.activity.account.DaisyDiamondCenterAct;
import com.solradex.chat.daisy.activity.account.DaisyVipCenterAct;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.daisy.common.DaisyRouter;
import app.profile.dialog.UserInfoDialog;
import app.session.AppSession;
import app.session.AppUtils;
import app.ui.base.TimedFragment;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProfileFragment extends TimedFragment {

    public TextView tvDiamonds;
    public TextView tvNickname;
    public DaisyHeadImageView ivAvatar;

    /**
     * The switch is disabled in initDontDisturbSwitch, so its state changes only from code:
     * onDontDisturbClick and turnOnDontDisturbSwitch.
     */
    public Switch btnDontDisturb;

    public View vipIcons;

    public TextView vipContent;
    public TextView vipTime;
    public TextView vipDate;

    public DaisyUCenterApi uCenterApi;
    public DaisyCommonBizApi commonBizApi;
    /**
     * Obtained in initViewModelAndApis. Its balance LiveData links loadUserInfo to
     * onBalanceChanged.
     */
    public ProfileViewModel profileViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.daisy_frg_personal;
    }

    @Override
    public void lazyLoad() {
        // Fresh user info is requested after the base class's lazy load has run.
        super.lazyLoad();
        loadUserInfo();
    }

    @Override
    public void initView(View root) {
        // Order matters: bindLiveEvents observes profileViewModel, so the view model must exist
        // first.
        initViewModelAndApis();
        bindViews(root);
        bindLiveEvents(root);
    }

    public final void initDontDisturbSwitch(View root, DaisyBasicData basicData) {
        String openState = basicData.getDontDisturbMode();
        // A missing mode counts as closed, and any value other than "closed" turns the switch on.
        if (TextUtils.isEmpty(openState)) {
            openState = "closed";
        }
        btnDontDisturb = root.findViewById(R.id.btn_dont_disturb);
        // Disabling blocks direct toggling, so taps go through the click_disturb area to
        // onDontDisturbClick. setChecked from code still fires the listener.
        btnDontDisturb.setEnabled(false);
        if (openState.equals("closed")) {
            btnDontDisturb.setChecked(false);
        } else {
            btnDontDisturb.setChecked(true);
        }
        // The listener is attached after the initial setChecked, so showing the saved state does
        // not start a save request.
        btnDontDisturb.setOnCheckedChangeListener(this::onDontDisturbChanged);
        root.findViewById(R.id.click_disturb).setOnClickListener(this::onDontDisturbClick);
    }

    public final void initViewModelAndApis() {
        profileViewModel = getViewModel(ProfileViewModel.class);
        uCenterApi = DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class);
        commonBizApi = DaisyRetrofitUtil.getInstance().create(DaisyCommonBizApi.class);
    }

    public final void bindViews(View root) {
        // AppSession must already hold user info, because these views are filled from it before
        // any network refresh.
        DaisyUserInfo user = AppSession.getInstance().getUserInfo();

        vipContent = root.findViewById(R.id.tv_content);
        vipIcons = root.findViewById(R.id.vip_icons);
        vipTime = root.findViewById(R.id.tv_time);
        vipDate = root.findViewById(R.id.tv_date);

        tvDiamonds = root.findViewById(R.id.tv_diamonds);
        tvDiamonds.setText(String.valueOf(user.getBalance()));

        tvNickname = root.findViewById(R.id.tv_nickname);
        tvNickname.setText(user.getNickName());

        TextView userId = root.findViewById(R.id.tv_user_id);
        StringBuilder sb = new StringBuilder();
        sb.append("ID").append("\uff1a");
        sb.append(AppSession.getInstance().getUserInfo().getUid());
        userId.setText(sb.toString());

        ivAvatar = root.findViewById(R.id.iv_avatar);
        // The avatar view also gets the do-not-disturb mode string, and onDontDisturbChanged keeps
        // it in step.
        String dontDisturbOpenState = AppSession.getInstance().getBasicData().getDontDisturbMode();
        ivAvatar.setOpenState(dontDisturbOpenState);

        loadAvatar(user.getAvatar());
        updateVipView(user.getVipMember(), user.getVipExpiredDate());
        initDontDisturbSwitch(root, AppSession.getInstance().getBasicData());

        root.findViewById(R.id.layout_userinfo).setOnClickListener(this::onUserInfoClick);

        root.findViewById(R.id.layout_diamonds).setOnClickListener(v -> DaisyDiamondCenterAct.start());
        root.findViewById(R.id.btn_diamond).setOnClickListener(v -> DaisyVipCenterAct.start());

        root.findViewById(R.id.btn_moment).setOnClickListener(this::onPublishMomentClick);
        root.findViewById(R.id.btn_album).setOnClickListener(this::onUploadPhotoClick);
        root.findViewById(R.id.layout_about_us).setOnClickListener(v -> DaisyAboutUsAct.launch());

        root.findViewById(R.id.layout_logout).setOnClickListener(this::onLogoutClick);

        root.findViewById(R.id.layout_search_user).setOnClickListener(this::onSearchUserClick);

        root.findViewById(R.id.layout_customer_feedback).setOnClickListener(this::onFeedbackClick);


        root.findViewById(R.id.layout_call_records).setOnClickListener(v -> DaisyCallListActAct.launch());

    }

    private void onFeedbackClick(View view) {
        AppUtils.shareToWhatsApp(getContext());
    }

    private void onUserInfoClick(View v) {
        UserInfoDialog.show(getContext(), AppSession.getInstance().getUserInfo());
    }

    private void onPublishMomentClick(View v) {
        final String message = getString(R.string.daisy_str_vip_tips_publish_feed);
        // requireLogin decides, with the given message, whether to go on. On false, the click does
        // nothing more.
        if (!AppUtils.requireLogin(getActivity(), message)) {
            return;
        }

        // Opens the discover list for the user's own uid.
        DaisyRouter.INSTANCE.openDiscoverList(AppSession.getInstance().getUserInfo().getUid(), "");
    }

    private void onUploadPhotoClick(View v) {
        final String message = getString(R.string.daisy_str_vip_tips_upload_photo);
        if (!AppUtils.requireLogin(getActivity(), message)) {
            return;
        }

        DaisyRouter.INSTANCE.openMyPhotoAlbum();
    }

    /**
     * super is not called, so the base class adds nothing to outState either.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved.
    }

    private void onSearchUserClick(View view) {
        showSearchUserDialog();
    }


    private void onLogoutClick(View view) {
        showLogoutDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public final void bindLiveEvents(View root) {
        // Observers are bound to this fragment's lifecycle. The nickname and avatar events carry
        // the new value, which is shown directly.
        LiveEventBus.get("ds_setting_nick_name_success", String.class).observe(this, this::setNickname);
        LiveEventBus.get("ds_setting_avatar_success", String.class).observe(this, this::loadAvatar);
        // The payload is ignored, and the event only reveals the search entry.
        LiveEventBus.get("daisy_show_search_user", String.class).observe(this, userId -> {
            View view = root.findViewById(R.id.layout_search_user);
            view.setVisibility(View.VISIBLE);
        });

        // Any account-update event triggers a full user info reload.
        LiveEventBus.get("ds_update_user_account_info").observe(this, this::onUserAccountUpdated);
        profileViewModel.getBalanceLiveData().observe(this, this::onBalanceChanged);
    }

    private void onUserAccountUpdated(Object value) {
        loadUserInfo();
    }

    private void onBalanceChanged(Boolean value) {
        // The LiveData value is ignored and the balance is reread from AppSession, which
        // loadUserInfo updates before it posts.
        DaisyUserInfo user = AppSession.getInstance().getUserInfo();
        tvDiamonds.setText(String.valueOf(user.getBalance()));
    }

    private void onSearchUserConfirm(BottomSheetDialog dialog, View view) {
        EditText etUserT = dialog.findViewById(R.id.et_user_id);
        String userId = etUserT.getText().toString().trim();
        // The trimmed input must be at least six characters. For example, "12345" gets the field
        // error, while "123456" is searched as 123456.
        if (!TextUtils.isEmpty(userId) && userId.length() >= 6) {
            searchUser(Long.parseLong(userId), dialog);
        } else {
            etUserT.setError("user id is error");
        }
    }

    public final void updateVipView(boolean vip, Date vipExpiredDate) {
        // VIP shows the open icon with the expiry time and date rows. Otherwise the crown icon and
        // the content row show.
        if (vip) {
            vipIcons.setBackgroundResource(R.mipmap.daisy_ic_personal_vip_open);
            // The expiry is formatted as year/month/day with slashes, using US locale rules rather
            // than the device locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            vipTime.setText(sdf.format(vipExpiredDate));
            vipTime.setVisibility(View.VISIBLE);
            vipDate.setVisibility(View.VISIBLE);
            vipContent.setVisibility(View.GONE);
        } else {
            vipIcons.setBackgroundResource(R.mipmap.daisy_ic_personal_vip_crown);
            vipTime.setVisibility(View.GONE);
            vipDate.setVisibility(View.GONE);
            vipContent.setVisibility(View.VISIBLE);
        }
    }

    private void setNickname(String nickname) {
        tvNickname.setText(nickname);
    }

    public final void loadAvatar(String avatarUrl) {
        ivAvatar.setAvatar(avatarUrl);
    }

    public final void loadUserInfo() {
        subscribe2(uCenterApi.loadUserInfoBasic(), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyUserInfo>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyUserInfo> result) {
                // The response can arrive after the fragment is detached, and then it is dropped.
                if (!isAdded()) {
                    return;
                }
                if (result.wuKongOk()) {
                    final DaisyUserInfo userInfo = result.getData();
                    // A success without data changes nothing.
                    if (userInfo == null) {
                        return;
                    }
                    // The session is updated before the balance LiveData and the after-update
                    // event fire, so their listeners read the new values. Nickname and avatar are
                    // not redrawn here.
                    AppSession.getInstance().setUserInfo(userInfo);

                    profileViewModel.getBalanceLiveData().postValue(true);
                    LiveEventBus.get("daisy_after_update_user_account_info").post("");
                    updateVipView(userInfo.getVipMember(), userInfo.getVipExpiredDate());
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

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public int getRefreshInterval() {
        // Interval given to TimedFragment, which calls onRefreshIntervalElapsed to reload user
        // info.
        return 20;
    }

    @Override
    public void onRefreshIntervalElapsed() {
        loadUserInfo();
    }

    public final void showSearchUserDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(getActivity());
        // The content view is set first so the findViewById calls below find the search and close
        // buttons.
        dialog.setContentView(R.layout.daisy_lyt_dialog_search_user);
        dialog.findViewById(R.id.btn_search).setOnClickListener(v -> {
            onSearchUserConfirm(dialog, v);
        });
        dialog.findViewById(R.id.iv_close).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    public final void searchUser(final Long userId, BottomSheetDialog dialog) {
        subscribe2(commonBizApi.searchAnchor(userId), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyUserInfo>>() {
            @Override
            public void onNext(DaisyBaseBean<DaisyUserInfo> result) {
                if (!isAdded()) {
                    return;
                }
                if (result.wuKongOk()) {
                    // The dialog closes on any successful response, before the data check.
                    dialog.dismiss();
                    final DaisyUserInfo userInfo = result.getData();
                    if (userInfo == null) {
                        AppUtils.showToast(getString(R.string.daisy_str_error_data));
                        return;
                    }
                    // The profile opens with the searched id plus the online state, avatar,
                    // nickname and country from the result.
                    DaisyRouter.INSTANCE.openUserSelf(userId, userInfo.getOnline(), userInfo.getAvatar(), userInfo.getNickName(), userInfo.getCountry());
                } else {
                    AppUtils.showToast(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached only after subscribe2's retries fail, and no toast is shown if the
                // fragment is gone.
                if (isAdded()) {
                    AppUtils.showToast(getString(R.string.daisy_str_error_data));
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void showLogoutDialog() {
        MessageDialog dialog = MessageDialog.create(getActivity());
        dialog.setTitleRes(R.string.daisy_str_logout_title);
        dialog.setMessageRes(R.string.daisy_str_logout_content);
        dialog.setCancelRes(R.string.daisy_str_btn_cancel);
        dialog.setConfirmRes(R.string.daisy_str_sure_to_logout);
        // Confirming only posts the re-login event through notifyReLogin.
        dialog.setConfirmCallback(this::notifyReLogin);
    }

    private void onDontDisturbChanged(CompoundButton compoundButton, boolean checked) {
        String flag;
        // Checked maps to "opened" and unchecked to "closed", the same strings
        // initDontDisturbSwitch reads.
        if (checked) {
            flag = "opened";
        } else {

            if (isAdded()) {
                // Turning the mode off also starts DaisyHeartService, as long as the fragment is
                // still attached.
                getActivity().startService(new Intent(getActivity(), DaisyHeartService.class));
            }

            flag = "closed";
        }
        // Session, server and avatar are updated in that order. The session and avatar keep the
        // new value even if the save fails.
        AppSession.getInstance().getBasicData().setDontDisturbMode(flag);

        saveDontDisturbPreference(flag);
        ivAvatar.setOpenState(flag);
    }

    private void turnOnDontDisturbSwitch() {
        btnDontDisturb.setChecked(true);
    }

    public final void saveDontDisturbPreference(String flag) {
        LoadingDialog dialog = new LoadingDialog(getContext());
        // The loading dialog is dismissed in onError or onComplete, while onNext leaves it up.
        dialog.show();
        subscribe2(commonBizApi.savePreference(DaisyPreferenceEnum.DONT_DISTURB.getName(), flag), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onNext(DaisyBaseBean<Boolean> result) {
                // Results for a detached fragment are dropped without a toast.
                if (!isAdded()) {
                    return;
                }
                if (result.wuKongOk()) {
                    AppUtils.showToast(getString(R.string.daisy_str_operate_success_tips));
                } else {
                    AppUtils.showToast(result.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                AppUtils.dismissDialog(dialog);
            }

            @Override
            public void onComplete() {
                AppUtils.dismissDialog(dialog);
            }
        });
    }

    private void onDontDisturbClick(View v) {
        // Switching off needs no confirmation and happens at once through setChecked(false), which
        // fires onDontDisturbChanged.
        boolean checked = btnDontDisturb.isChecked();
        if (checked) {
            btnDontDisturb.setChecked(false);
            return;
        }
        MessageDialog dialog = MessageDialog.create(getActivity());
        dialog.setTitleRes(R.string.daisy_str_dont_disturb_title);
        dialog.setMessageRes(R.string.daisy_str_dont_disturb_content);
        dialog.setCancelRes(R.string.daisy_str_btn_cancel);
        dialog.setConfirmRes(R.string.daisy_str_sure_to_open);
        // Confirming calls turnOnDontDisturbSwitch, whose setChecked(true) fires
        // onDontDisturbChanged to save "opened".
        dialog.setConfirmCallback(this::turnOnDontDisturbSwitch);
    }

    private void notifyReLogin() {
        // The fragment clears nothing itself. It only posts the re-login event with "relogin" as
        // payload.
        LiveEventBus.get("ds_re_login_event").post("relogin");
        AppUtils.showToast(getString(R.string.daisy_str_operate_success_tips));
    }

    public final <T> void subscribe2(io.reactivex.Observable<T> observable, io.reactivex.observers.DisposableObserver<T> observer) {
        // retry(2) resubscribes up to twice on error, so one request can run three times and
        // onError sees only the third failure.
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .retry(2L)
                .subscribe(observer);
    }
}
