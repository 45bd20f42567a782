/*
 * Full-screen dialog for editing the user's nickname. Typing updates a length counter, a clear
 * icon and the save button's opacity. Saving trims the text, rejects empty input, skips the
 * request when the name is unchanged, and otherwise sends it through the user center API while a
 * loading dialog is up. Success stores the name in the session user info and posts
 * "ds_setting_nick_name_success" before closing. Leaving with unsaved changes goes through a
 * confirmation dialog.
 */
package app.profile.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dparams.DaisyUserInfoParams;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.solradex.chat.daisy.R;

import app.session.AppSession;
import app.session.AppUtils;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog;

import io.reactivex.observers.DisposableObserver;

public class NicknameDialog extends BaseDialog {
    /**
     * Compared with the input to decide whether leaving needs confirmation and whether saving
     * needs a server call. It must not be null, since onCreate reads its length.
     */
    public String originalNickname;

    /**
     * Also cast to Activity when the server reports an invalid token, so it has to be an Activity
     * in that case.
     */
    public Context context = null;

    public EditText nicknameInput;

    public TextView countView;

    public ImageView clearButton;

    public TextView saveButton;

    public NicknameDialog(Context context, String originalNickname) {
        super(context);

        this.context = context;
        this.originalNickname = originalNickname;
    }

    public static void showNickname(Context context, String originalNickname) {
        NicknameDialog dialog = new NicknameDialog(context, originalNickname);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.daisy_lyt_dialog_nickname);

        // The back key and outside touches cannot close it; only the back icon, which checks for
        // unsaved edits, or a save can.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        saveButton = findViewById(R.id.tv_save);
        saveButton.setOnClickListener(this::onSaveClick);

        nicknameInput = findViewById(R.id.et_input);
        clearButton = findViewById(R.id.iv_close);

        countView = findViewById(R.id.tv_chat_count);

        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the setText in onCreate, so the starting name sets
                // the counter, the clear icon and the button opacity.
                if (s.length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                countView.setText(String.valueOf(s.length()));

                // Dim the save button while the input is empty
                if (nicknameInput.getText() != null && nicknameInput.getText().toString().length() > 0) {
                    saveButton.setAlpha(1.0f);
                } else {
                    saveButton.setAlpha(0.5f);
                }
            }
        });

        clearButton.setOnClickListener(this::onClearClick);

        // Must come after the watcher is added, or the views would not reflect the starting text.
        nicknameInput.setText(originalNickname);
        // Puts the cursor at the end, but no further than index 15: a 20-character name leaves it
        // after the 15th character. Taking the minimum with the length keeps the index valid for
        // shorter names.
        nicknameInput.setSelection(Math.min(originalNickname.length(), 15));
    }

    private void onBackClick(View v) {
        confirmDismiss();
    }

    private void onSaveClick(View v) {
        submitNickname();
    }

    private void onClearClick(View v) {
        nicknameInput.setText("");
    }

    /**
     * Compares the raw, untrimmed text, so adding only a trailing space counts as a change.
     */
    public final void confirmDismiss() {
        String nick = nicknameInput.getText().toString();
        if (nick.equals(originalNickname)) {
            dismiss();
        } else {
            // Cancel closes this dialog and drops the edit; confirm runs the same submit path as
            // the save button.
            MessageDialog dialog = MessageDialog.create(context);
            dialog.setTitleRes(R.string.daisy_str_content_is_dif_title);
            dialog.setMessageRes(R.string.daisy_str_content_is_dif_content);
            dialog.setCancelRes(R.string.daisy_str_content_is_dif_pos);
            dialog.setCancelCallback(this::dismiss);
            dialog.setConfirmRes(R.string.daisy_str_setting_save);
            dialog.setConfirmCallback(this::submitNickname);
        }
    }

    public final void submitNickname() {
        // Trimming comes first, so "  Amy " is checked and sent as "Amy".
        String nick = nicknameInput.getText().toString().trim();
        if (nick.length() <= 0) {
            AppUtils.showToastRes(R.string.daisy_str_setting_nickname_cannot_empty);
            return;
        }

        // An unchanged name still runs the full success path (toast, session update, event, close)
        // without any request.
        if (nick.equals(originalNickname)) {
            applyNickname(nick);
            return;
        }

        // Closed on success, on error and on completion.
        LoadingDialog loading = new LoadingDialog(context);
        loading.show();

        DaisyUserInfoParams params = new DaisyUserInfoParams();
        params.setNickName(nick);
        DaisyUCenterApi api = DaisyRetrofitUtil.getInstance().create(DaisyUCenterApi.class);
        subscribeWithRetry(api.editUserInfo(params), new DisposableObserver<DaisyBaseBean<Boolean>>() {
            @Override
            public void onNext(DaisyBaseBean<Boolean> data) {
                if (data.wuKongOk()) {
                    applyNickname(nick);
                    AppUtils.dismissDialog(loading);
                } else {
                    // The loading dialog is not closed in this branch; only onError and onComplete close
                    // it.
                    if (data.getCode() == DaisyErrorCodeEnum.DUPLICATE_NICKNAME.getCode()) {
                        MessageDialog.createWithMessage(context, R.string.daisy_str_personal_edit_nickname);
                    } else if (data.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                        MessageDialog.showReloginDialog((Activity) context);
                    } else {
                        AppUtils.showToast(data.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                AppUtils.dismissDialog(loading);
                AppUtils.showToastRes(R.string.daisy_str_network_error);
            }

            @Override
            public void onComplete() {
                AppUtils.dismissDialog(loading);
            }
        });
    }

    public final void applyNickname(String nick) {
        AppUtils.showToastRes(R.string.daisy_str_setting_success_tips);

        // Writes to the shared session copy, so other screens that read the session see the new
        // name.
        AppSession.getInstance().getUserInfo().setNickName(nick);

        // UserInfoDialog listens for this event and refreshes its name view from its own user
        // info.
        LiveEventBus.get("ds_setting_nick_name_success").post(nick);

        dismiss();
    }
}
