/*
 * Full-screen profile dialog that shows the user's avatar, nickname, gender, birthday,
 * introduction and interests, and lets each be edited. onCreate fetches extra profile data; until
 * that succeeds, the birthday, introduction and interest items do nothing. Nickname, introduction
 * and interests are edited in their own dialogs, which report back through LiveEventBus events
 * observed with this dialog as lifecycle owner. The birthday uses a date picker, and the avatar
 * goes through a permission request, an album picker, an AvatarUploadTask and finally saveAvatar.
 * Each write made here is an editUserInfo call with one field set.
 */
package app.profile.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dparams.DaisyUserInfoParams;
import com.valdevia.chat.bean.bean.dself.DaisySettingInterest;
import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.valdevia.chat.bean.bean.duser.DaisyUserExtraBean;
import com.valdevia.chat.bean.bean.duser.DaisyUserInfo;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.valdevia.chat.bean.bean.enums.oths.DaisyGenderEnum;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;
import com.solradex.chat.daisy.R;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.PermissionBuilder;

import app.session.AppLogger;
import app.session.AppSession;
import app.session.AppUtils;
import app.session.DateUtils;
import app.session.picture.PictureConfig;
import app.widget.storage.KeyValueStore;
import app.ui.adapter.InterestAdapter;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog;

import me.drakeet.multitype.MultiTypeAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

public class UserInfoDialog extends BaseDialog implements LifecycleOwner {
    /**
     * Cast to FragmentActivity for the permission request and to Activity for the album and the
     * relogin prompt, so it must be a FragmentActivity.
     */
    public Context context = null;

    /**
     * The event observers are bound to this: it begins in onCreate and ends at dismiss, so a
     * closed dialog no longer hears the events and is not kept by them.
     */
    public final LifecycleRegistry lifecycle = new LifecycleRegistry(this);

    /**
     * Source of the avatar, nickname and gender shown at start. saveAvatar updates its avatar, and
     * the nickname observer reads its name.
     */
    public DaisyUserInfo userInfo;

    public DaisyUCenterApi api;

    /**
     * In milliseconds. It stays 0 until the extra data loads, then holds the server value or the
     * 2000-01-01 default, and is replaced after each successful save.
     */
    public long birthday;

    public ImageView avatarView;
    public TextView nameView;
    public TextView genderView;
    public TextView birthdateView;
    public TextView introView;
    public RecyclerView interestList;
    /**
     * Null until showInterests first runs, then never null, because an empty or null topic list
     * becomes an empty list.
     */
    public List<String> selectedInterests;

    /**
     * Set only by a successful extra-data load; nothing sets it back to false.
     */
    public boolean userInfoLoaded = false;

    public UserInfoDialog(Context context, DaisyUserInfo userInfo) {
        super(context);

        this.context = context;
        this.userInfo = userInfo;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    /**
     * Builds and shows a new instance on each call and returns it to the caller.
     */
    public static UserInfoDialog show(Context context, DaisyUserInfo userInfo) {
        UserInfoDialog dialog = new UserInfoDialog(context, userInfo);
        dialog.show();

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.daisy_lyt_dialog_user_info);

        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Created before loadUserInfo, which needs it. The views are looked up first as well,
        // since the load's success writes into them.
        api = DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class);
        avatarView = findViewById(R.id.iv_avatar);
        nameView = findViewById(R.id.tv_name);
        genderView = findViewById(R.id.tv_gender);
        birthdateView = findViewById(R.id.tv_birthdate);
        introView = findViewById(R.id.tv_info);
        interestList = findViewById(R.id.recyclerview);

        loadUserInfo();

        // Moved to RESUMED before the observers attach, so they are active and receive events
        // right away.
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
        LiveEventBus.get("ds_setting_interest_success", String.class).observe(this, interest -> {
            onInterestsChanged(interest);
        });

        LiveEventBus.get("ds_setting_nick_name_success", String.class).observe(this, nickName -> {
            onNicknameChanged(nickName);
        });

        LiveEventBus.get("ds_setting_introduction_success", String.class).observe(this, intro -> {
            onIntroChanged(intro);
        });

        LiveEventBus.get("ds_update_avatar_success", String.class).observe(this, avatar -> {
            onAvatarPicked(avatar);
        });

        DaisyImageLoadUtil.loadImage(context, userInfo.getAvatar(), avatarView);
        nameView.setText(userInfo.getNickName());
        // Any gender other than FEMALE is shown with the male string.
        genderView.setText(DaisyGenderEnum.valueOf(userInfo.getGender()) == DaisyGenderEnum.FEMALE ? R.string.daisy_str_setting_gender_female : R.string.daisy_str_setting_gender_male);

        avatarView.setOnClickListener(this::onAvatarClick);

        findViewById(R.id.linear_update).setOnClickListener(this::onNicknameClick);
        findViewById(R.id.tv_item_birthdate).setOnClickListener(this::onBirthdateClick);
        findViewById(R.id.tv_item_introduction).setOnClickListener(this::onIntroClick);
        findViewById(R.id.tv_item_interest).setOnClickListener(this::onInterestClick);

        findViewById(R.id.v_close).setOnClickListener(this::onCloseClick);
    }

    // Interests arrive joined with '#'
    private void onInterestsChanged(String interest) {
        // "music#film" gives two topics. An empty string still yields one empty topic, so one
        // blank item is shown.
        String[] temp = interest.split("#");
        List<String> deleteItemList = new ArrayList<>(Arrays.asList(temp));
        showInterests(deleteItemList);
    }

    private void onNicknameChanged(String nickName) {
        // The posted value is not used. The view is refilled from userInfo, so it shows the new
        // name only if that object was updated.
        nameView.setText(userInfo.getNickName());
    }

    private void onIntroChanged(String intro) {
        introView.setText(intro);
    }

    private void onAvatarPicked(String path) {
        // The event value is taken as a local file path and uploaded as a one-item list.
        uploadAvatars(Collections.singletonList(path));
    }

    private void onAvatarClick(View v) {
        checkAvatarPermissions();
    }

    private void onNicknameClick(View v) {
        NicknameDialog.showNickname(context, userInfo.getNickName());
    }

    private void onBirthdateClick(View v) {
        // Ignored until the extra user info has loaded
        if (!userInfoLoaded) {
            context.getString(R.string.daisy_str_network_error);
            return;
        }

        showBirthdayPicker();
    }

    private void onIntroClick(View v) {
        if (!userInfoLoaded) {
            context.getString(R.string.daisy_str_network_error);
            return;
        }

        // The introduction dialog starts from the text currently shown.
        IntroductionDialog.open(context, introView.getText().toString());
    }

    private void onInterestClick(View v) {
        if (!userInfoLoaded) {
            context.getString(R.string.daisy_str_network_error);
            return;
        }

        // After a load this is at least an empty list.
        InterestDialog.open(context, selectedInterests);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Asks for camera and storage access. PermissionX calls the first handler to explain a denial,
     * the second when the user must go to settings, and the last with the final result.
     */
    public final void checkAvatarPermissions() {
        PermissionBuilder request = com.permissionx.guolindev.PermissionX.init((FragmentActivity) context).permissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        request.onExplainRequestReason((context, permissions) -> {
            showPermissionDeniedDialog(context, permissions);
        });
        request.onForwardToSettings((context, permissions) -> {
            showPermissionRationale(context, permissions);
        });
        request.request((allGranted, grantedList, deniedList) -> {
            onPermissionGranted(allGranted, grantedList, deniedList);
        });
    }

    private void onPermissionGranted(boolean allGranted, List grantedList, List deniedList) {
        // The picker opens only when all three permissions are granted.
        if (allGranted) {
            showAvatarPicker();
        } else {
            MessageDialog.createWithMessage(context, R.string.daisy_str_ungranted_write_permission);
        }
    }

    /**
     * The parameter named context is the PermissionX scope, so the strings come from the dialog's
     * own context through this.context.
     */
    private void showPermissionDeniedDialog(ExplainScope context, List permissions) {
        context.showRequestReasonDialog(permissions, this.context.getString(R.string.daisy_str_ungranted_write_permission),
                this.context.getString(R.string.daisy_str_btn_ok), this.context.getString(R.string.daisy_str_btn_cancel));
    }

    private void showPermissionRationale(ForwardScope context, List permissions) {
        context.showForwardToSettingsDialog(permissions, this.context.getString(R.string.daisy_str_need_permissions), this.context.getString(R.string.daisy_str_btn_ok));
    }

    /**
     * Errors and completion are ignored, and a failure code only shows the message as a toast. In
     * both cases userInfoLoaded stays false and the three gated items stay inactive.
     */
    public final void loadUserInfo() {
        subscribeWithRetry(api.loadUserInfoExtra(), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<DaisyUserExtraBean>>() {
            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onNext(DaisyBaseBean<DaisyUserExtraBean> data) {
                if (data.wuKongOk()) {
                    applyUserExtra(data.getData());
                    userInfoLoaded = true;
                } else {
                    AppUtils.showToast(data.getMsg());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Called by AvatarUploadTask with the uploaded image's uuid. On success the uuid becomes the
     * avatar in the local user info, the image view and the session copy, and
     * "ds_setting_avatar_success" is posted. Network errors are dropped silently.
     */
    public final void saveAvatar(String uuid) {
        DaisyUserInfoParams params = new DaisyUserInfoParams();
        params.setAvatar(uuid);
        subscribeWithRetry(api.editUserInfo(params), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onNext(DaisyBaseBean<Boolean> data) {
                if (data.wuKongOk()) {
                    AppUtils.showToastRes(R.string.daisy_str_setting_upload_portrait_success_tips);

                    userInfo.setAvatar(uuid);
                    DaisyImageLoadUtil.loadImage(context, uuid, avatarView);

                    AppSession.getInstance().getUserInfo().setAvatar(uuid);
                    LiveEventBus.get("ds_setting_avatar_success").post(uuid);
                } else {
                    if (data.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        MessageDialog.showReloginDialog((Activity) context);
                    } else {
                        AppUtils.showToast(data.getMsg());
                    }
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public final void showBirthdayPicker() {
        // Starts at today unless a birthday is known.
        Calendar cal = Calendar.getInstance();
        if (birthday > 0) {
            cal.setTimeInMillis(birthday);
        }

        int year = cal.get(Calendar.YEAR);
        int monthOfYear = cal.get(Calendar.MONTH);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);

        // Calendar months are 0-based and the picker uses the same numbering, so month values pass
        // straight through in both directions.
        DatePickerDialog dialog = new DatePickerDialog(context, R.style.dialog_date,
                (view1, year1, monthOfYear1, dayOfMonth1) -> {
                    cal.set(Calendar.YEAR, year1);
                    cal.set(Calendar.MONTH, monthOfYear1);
                    cal.set(Calendar.DAY_OF_MONTH, dayOfMonth1);
                    // Only the date fields change, so the time of day carried over from the stored
                    // birthday, or from now, ends up in the saved value.
                    saveBirthday(cal.getTime().getTime());
                }, year, monthOfYear, dayOfMonth);

        DatePicker container = dialog.getDatePicker();

        // Dates after today cannot be picked.
        container.setMaxDate(System.currentTimeMillis());

        dialog.show();
    }

    /**
     * The field is updated only after the server accepts the value, so a failed save leaves the
     * picker starting from the old date. The loading dialog closes on success, error or
     * completion.
     */
    public final void saveBirthday(final Long birthday) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.show();

        DaisyUserInfoParams params = new DaisyUserInfoParams();
        params.setBirthday(birthday);
        subscribeWithRetry(api.editUserInfo(params), new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onNext(DaisyBaseBean<Boolean> data) {
                if (data.wuKongOk()) {
                    AppUtils.showToastRes(R.string.daisy_str_setting_upload_portrait_success_tips);
                    UserInfoDialog.this.birthday = birthday;
                    birthdateView.setText(DateUtils.formatDate(birthday, DateUtils.DATE_PATTERN));

                    AppUtils.dismissDialog(dialog);
                } else {
                    if (data.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        MessageDialog.showReloginDialog((Activity) context);
                    } else {
                        AppUtils.showToast(data.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                AppLogger.logWarn("fail to set bir date：" + t.getMessage());
                AppUtils.dismissDialog(dialog);
            }

            @Override
            public void onComplete() {
                AppUtils.dismissDialog(dialog);
            }
        });
    }

    /**
     * Turns topic strings into interest items and installs a fresh adapter and flex layout on each
     * call. A null or empty list leaves the list view as it was and only resets selectedInterests.
     */
    public final void showInterests(List<String> topics) {
        if (!AppUtils.isEmpty(topics)) {
            List dataList = new ArrayList();
            for (int i = 0; i < topics.size(); i++) {
                String topic = topics.get(i);
                DaisySettingInterest interest = new DaisySettingInterest();
                // Icons cycle every three items: index 4 gives 4 % 3 = 1, so label_03_no when
                // normal and label_01 when chosen.
                interest.setNormalIcon(getNormalIconRes(i));
                interest.setChooseIcon(getChooseIconRes(i));
                interest.setInterest(topic);
                dataList.add(interest);
            }
            MultiTypeAdapter adapter = new MultiTypeAdapter(dataList);
            adapter.register(DaisySettingInterest.class, new InterestAdapter());
            interestList.setLayoutManager(createInterestLayoutManager(context));
            interestList.setAdapter(adapter);
        } else {
            topics = Collections.emptyList();
        }
        selectedInterests = topics;
    }

    /**
     * Lays items out left to right and wraps them onto a new row when a row is full.
     */
    public final FlexboxLayoutManager createInterestLayoutManager(Context context) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        layoutManager.setJustifyContent(AlignItems.FLEX_START);

        return layoutManager;
    }

    /**
     * The final return is reached only for a negative position, whose remainder is negative.
     */
    public final int getNormalIconRes(int position) {
        switch (position % 3) {
            case 0:
                return R.drawable.daisy_bg_my_favorite_label_01_no;
            case 1:
                return R.drawable.daisy_bg_my_favorite_label_03_no;
            case 2:
                return R.drawable.daisy_bg_my_favorite_label_02_no;
        }
        return R.drawable.daisy_bg_my_favorite_label_01_no;
    }

    public final int getChooseIconRes(int position) {
        switch (position % 3) {
            case 0:
                return R.drawable.daisy_bg_my_favorite_label_02;
            case 1:
                return R.drawable.daisy_bg_my_favorite_label_01;
            case 2:
                return R.drawable.daisy_bg_my_favorite_label_03;
        }
        return R.drawable.daisy_bg_my_favorite_label_01;
    }

    public final void applyUserExtra(DaisyUserExtraBean userExtra) {
        List<String> topicList = userExtra.getTopics();
        showInterests(topicList);

        // A birthday of 0 or less from the server is replaced by the default.
        birthday = userExtra.getBirthday() > 0 ? userExtra.getBirthday() : getDefaultBirthday();
        birthdateView.setText(DateUtils.formatDate(birthday, DateUtils.DATE_PATTERN));

        // A null intro keeps whatever the view already shows.
        if (userExtra.getIntro() != null) {
            introView.setText(userExtra.getIntro());
        }
    }

    /**
     * Opens a bottom sheet with album and cancel items. Choosing album launches the picker with
     * request code 1001 and closes the sheet.
     */
    public final void showAvatarPicker() {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = getLayoutInflater().inflate(R.layout.daisy_lyt_dialog_picture_bottom, null);
        dialog.setContentView(view);
        // Clears the sheet container's default background. Any exception, such as a missing
        // parent, is only printed.
        try {
            ((ViewGroup) view.getParent()).setBackgroundResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.findViewById(R.id.tv_picture_dialog_album).setOnClickListener(v -> {
            com.huantansheng.easyphotos.Builder.AlbumBuilder model = com.huantansheng.easyphotos.EasyPhotos.createAlbum((Activity) context, false, false, PictureConfig.getImageEngine());
            model.setPuzzleMenu(false);
            model.setCleanMenu(false);
            model.start(1001);
            dialog.dismiss();
        });

        dialog.findViewById(R.id.tv_picture_dialog_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    @SuppressLint("StaticFieldLeak")
    public void uploadAvatars(List<String> fileList) {
        // Without a stored token nothing is uploaded and a login error is shown.
        DaisyAuthToken authToken = KeyValueStore.getAuthToken();
        if (authToken == null) {
            MessageDialog.createWithMessage(context, R.string.daisy_str_login_error);
            return;
        }

        LoadingDialog loading = new LoadingDialog(context);
        loading.show();
        // The title starts at 0% and then rises with the task's progress updates.
        loading.setTitle(String.format(context.getString(R.string.daisy_str_setting_upload_portrait_tips), "0%"));

        final List paths = fileList;
        final DaisyAuthToken token = authToken;

        // One count per file; the callback counts down once per success or failure. fileList must
        // not be empty, since the task divides by its size.
        final CountDownLatch latch = new CountDownLatch(paths.size());
        new AvatarUploadTask(this, paths, token, latch, loading).execute();
    }

    /**
     * Midnight on 2000-01-01 in the device's default time zone. If parsing fails, the current time
     * is used instead.
     */
    public final long getDefaultBirthday() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date;
        try {
            date = df.parse("2000-01-01");
        } catch (ParseException e) {
            date = new Date();
            e.printStackTrace();
        }
        return date.getTime();
    }
}
