/*
 * Full-screen bottom sheet where the user toggles interests from a fixed string-array resource and
 * saves them as one '#'-joined string. initRecyclerView builds one item per array entry, checked
 * when it is in the initial list. Each toggle calls updateSaveState, which enables Save only for a
 * non-empty selection that differs from the initial one. Saving sends the string to the preference
 * API, and on success broadcasts it on the 'ds_setting_interest_success' channel and dismisses.
 */
package app.profile.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valdevia.chat.bean.api.DaisyCommonBizApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dself.DaisySettingInterest;
import com.valdevia.chat.bean.bean.enums.common.DaisyPreferenceEnum;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.solradex.chat.daisy.R;

import app.adapter.account.InterestSettingAdapter;
import app.session.AppUtils;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class InterestDialog extends BaseDialog {

    public final Context context;
    /**
     * Interests selected when the dialog opened; never modified here, so it stays the baseline
     * that isChanged compares against.
     */
    public final ArrayList<String> selectedInterests;
    public MultiTypeAdapter adapter;
    public TextView saveView;

    public InterestDialog(Context context, ArrayList<String> selectedInterests) {
        super(context);
        this.context = context;
        this.selectedInterests = selectedInterests;
    }

    /**
     * Copies the caller's list so the baseline does not move if the caller later edits its own
     * list.
     */
    public static void open(Context context, List<String> selectedInterests) {
        ArrayList<String> list = new ArrayList<>(selectedInterests);
        InterestDialog dialog = new InterestDialog(context, list);
        dialog.show();
    }

    private void onBackClicked(View view) {
        checkUnsavedChanges();
    }

    private void onSaveClicked(View view) {
        saveInterests();
    }

    /**
     * Joins the checked items before the request so the same string is sent and, on success,
     * broadcast. The loading dialog is closed by onError, by onComplete, or in onNext on success;
     * a non-ok response shows the server message and leaves closing it to onComplete.
     */
    public final void saveInterests() {
        String interests = getSelectedInterests();
        LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.show();

        String name = DaisyPreferenceEnum.CHAT_TOPIC.getName();

        DaisyCommonBizApi api = DaisyRetrofitUtil.getInstance()
                .create(DaisyCommonBizApi.class);
        io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>> observer = new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onError(Throwable t) {
                AppUtils.dismissDialog(loadingDialog);
                AppUtils.showToastRes(R.string.daisy_str_network_error);
            }

            @Override
            public void onNext(DaisyBaseBean<Boolean> bean) {
                if (bean.wuKongOk()) {
                    AppUtils.showToastRes(R.string.daisy_str_setting_success_tips);
                    LiveEventBus.get("ds_setting_interest_success").post(interests);
                    dismiss();
                    AppUtils.dismissDialog(loadingDialog);
                } else {
                    AppUtils.showToast(bean.getMsg());
                }
            }

            @Override
            public void onComplete() {
                AppUtils.dismissDialog(loadingDialog);
            }
        };
        // Goes through BaseDialog, so the request is retried up to twice and is disposed when this
        // dialog is dismissed.
        subscribeWithRetry(api.savePreference(name, interests), observer);
    }

    /**
     * Uses saveView, so it can only run after onCreate has looked that view up.
     */
    public final void setSaveEnabled(boolean enabled) {
        saveView.setTextColor(context.getResources().getColor(enabled
                ? R.color.daisy_hot_tab_selected : R.color.daisy_color_vip_center_item_name));
        saveView.setEnabled(enabled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_lyt_dialog_interest);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Built before saveView is found; the adapter calls updateSaveState only on user toggles,
        // which come after onCreate returns.
        initRecyclerView();
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);
        saveView = findViewById(R.id.tv_save);
        saveView.setOnClickListener(this::onSaveClicked);

        // Starts disabled because the initial checks equal the baseline, so nothing has changed
        // yet.
        setSaveEnabled(false);
    }

    /**
     * Cycles three checked backgrounds by position: remainder 0 gives label_02, 1 gives label_01,
     * 2 gives label_03; position 4 has remainder 1 and gets label_01.
     */
    public final int getCheckedIcon(int adapterPosition) {
        int iconId;
        switch (adapterPosition % 3) {
            case 0:
                iconId = R.drawable.daisy_bg_my_favorite_label_02;
                break;
            case 2:
                iconId = R.drawable.daisy_bg_my_favorite_label_03;
                break;
            default:
                iconId = R.drawable.daisy_bg_my_favorite_label_01;
                break;
        }
        return iconId;
    }

    @SuppressWarnings("unchecked")
    public final String getSelectedInterests() {
        // Reads the adapter's live items, so toggles are reflected; the items keep resource-array
        // order.
        List<DaisySettingInterest> daisyInterests = (List<DaisySettingInterest>) adapter.getItems();

        StringBuilder builder = new StringBuilder();

        for (DaisySettingInterest interest : daisyInterests) {
            if (interest.isCheck()) {
                builder.append(interest.getInterest()).append("#");
            }
        }

        // Drops the trailing '#': checked 'A' and 'C' give 'A#C', and no checked items give an
        // empty string.
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Same three-way cycle as getCheckedIcon with the unselected variants, so an item's two icons
     * come from the same pair.
     */
    public final int getUncheckedIcon(int adapterPosition) {
        int iconId;
        switch (adapterPosition % 3) {
            case 0:
                iconId = R.drawable.daisy_bg_my_favorite_label_02_no;
                break;
            case 2:
                iconId = R.drawable.daisy_bg_my_favorite_label_03_no;
                break;
            default:
                iconId = R.drawable.daisy_bg_my_favorite_label_01_no;
                break;
        }
        return iconId;
    }

    public final FlexboxLayoutManager createLayoutManager(Context context) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        // Flexbox constants: direction 0 is ROW, wrap 1 is WRAP and justify 0 is FLEX_START, so
        // labels flow left to right and wrap onto new lines.
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setJustifyContent(0);
        return layoutManager;
    }

    public final void initRecyclerView() {
        String[] interests = context.getResources().getStringArray(R.array.daisy_str_interest_list);
        ArrayList<DaisySettingInterest> items = new ArrayList<>();
        for (int i = 0; i < interests.length; ++i) {
            String interest = interests[i];
            DaisySettingInterest daisyInterest = new DaisySettingInterest();
            daisyInterest.setChooseIcon(getCheckedIcon(i));
            daisyInterest.setNormalIcon(getUncheckedIcon(i));
            daisyInterest.setInterest(interest);
            // Exact string match; initial interests not in the array get no item and so drop out
            // of what can be saved.
            daisyInterest.setCheck(selectedInterests.contains(interest));
            items.add(daisyInterest);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        adapter = new MultiTypeAdapter(items);
        adapter.register(DaisySettingInterest.class, new InterestSettingAdapter(this::updateSaveState));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(createLayoutManager(context));
    }

    /**
     * Rebuilds the baseline in the initial list's own order, so the check is order-sensitive: a
     * baseline of ['C','A'] gives 'C#A', which differs from 'A#C' although the same interests are
     * checked.
     */
    public final boolean isChanged(String newInterests) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectedInterests.size(); ++i) {
            builder.append(selectedInterests.get(i)).append("#");
        }

        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return !builder.toString().equals(newInterests);
    }

    public final void updateSaveState() {
        String newInterests = getSelectedInterests();

        // An empty selection keeps Save disabled even when it differs from the baseline.
        boolean enabled = !TextUtils.isEmpty(newInterests) && isChanged(newInterests);

        setSaveEnabled(enabled);
    }

    public final void checkUnsavedChanges() {
        String newInterests = getSelectedInterests();
        // Uses isChanged only, so clearing every selection from a non-empty baseline counts as an
        // unsaved change here.
        if (!isChanged(newInterests)) {
            dismiss();
        } else {
            // The cancel callback discards by dismissing; the confirm callback runs saveInterests,
            // which dismisses only after a successful save.
            MessageDialog dialog = MessageDialog.create(context);
            dialog.setTitleRes(R.string.daisy_str_content_is_dif_title);
            dialog.setMessageRes(R.string.daisy_str_content_is_dif_content);
            dialog.setCancelRes(R.string.daisy_str_content_is_dif_pos);
            dialog.setCancelCallback(this::dismiss);
            dialog.setConfirmRes(R.string.daisy_str_setting_save);
            dialog.setConfirmCallback(this::saveInterests);
        }
    }
}
