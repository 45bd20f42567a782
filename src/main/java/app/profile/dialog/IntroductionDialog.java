/*
 * Full-screen bottom sheet for editing the profile introduction. onCreate fills the input with the
 * original text, and a watcher keeps a character count and the Save button's opacity in step with
 * it. Save sends the trimmed text through the user-info edit API unless it equals the original,
 * and every successful path ends in saveIntroduction, which broadcasts the text on
 * 'ds_setting_introduction_success' and dismisses. Back dismisses when the text is unchanged;
 * otherwise it sets up a MessageDialog offering discard or save.
 */
package app.profile.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.valdevia.chat.bean.api.DaisyUCenterApi;
import com.valdevia.chat.bean.bean.base.DaisyBaseBean;
import com.valdevia.chat.bean.bean.dparams.DaisyUserInfoParams;
import com.valdevia.chat.bean.bean.enums.common.DaisyErrorCodeEnum;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.dalrania.chat.base.utils.DaisyRetrofitUtil;
import com.solradex.chat.daisy.R;

import app.session.AppUtils;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog;

public class IntroductionDialog extends BaseDialog {

    public Context context;
    public TextView countView;
    public EditText inputView;
    /**
     * Baseline for the unsaved-change check and for skipping the request; must be non-null because
     * onCreate calls length() on it.
     */
    public String originalIntro;
    public TextView saveView;

    public IntroductionDialog(Context context, String originalIntro) {
        super(context);
        this.context = context;
        this.originalIntro = originalIntro;
    }

    private void onBackClicked(View view) {
        checkUnsavedChanges();
    }

    private void onSaveClicked(View view) {
        submitIntroduction();
    }

    public static void open(Context context, String originalIntro) {
        IntroductionDialog dialog = new IntroductionDialog(context, originalIntro);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_lyt_dialog_introduction);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        findViewById(R.id.iv_back).setOnClickListener(this::onBackClicked);

        saveView = findViewById(R.id.tv_save);
        saveView.setOnClickListener(this::onSaveClicked);

        countView = findViewById(R.id.tv_chat_count);
        inputView = findViewById(R.id.et_input);
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, surrounding spaces included, since no trim happens here.
                countView.setText(String.valueOf(s.length()));

                // Only the opacity changes; Save stays clickable when empty and submitIntroduction
                // rejects empty text itself.
                if (inputView.getText() != null && inputView.getText().toString().length() > 0) {
                    saveView.setAlpha(1.0f);
                } else {
                    saveView.setAlpha(0.5f);
                }
            }
        });
        // Set after the watcher is attached so the watcher fires once and the count and opacity
        // match the original text; setSelection then puts the cursor at its end.
        inputView.setText(originalIntro);
        inputView.setSelection(originalIntro.length());
    }

    public final void checkUnsavedChanges() {
        // Compares the untrimmed text, so adding only trailing spaces counts as a change here
        // although submitIntroduction would trim them away.
        if (inputView.getText().toString().equals(originalIntro)) {
            dismiss();
        } else {
            MessageDialog dialog = MessageDialog.create(context);
            dialog.setTitleRes(R.string.daisy_str_content_is_dif_title);
            dialog.setMessageRes(R.string.daisy_str_content_is_dif_content);
            dialog.setCancelRes(R.string.daisy_str_content_is_dif_pos);
            dialog.setCancelCallback(this::dismiss);
            dialog.setConfirmRes(R.string.daisy_str_setting_save);
            dialog.setConfirmCallback(this::submitIntroduction);
        }
    }

    public final void submitIntroduction() {
        String intro = inputView.getText().toString().trim();

        // Text that is empty after trimming, spaces only included, is rejected with a toast and no
        // request.
        if (intro.length() <= 0) {
            AppUtils.showToastRes(R.string.daisy_str_setting_nickname_cannot_empty);
        } else {
            // Unchanged text needs no request: it is reported as saved and the dialog closes.
            if (intro.equals(originalIntro)) {
                saveIntroduction(intro);
            } else {
                LoadingDialog loadingDialog = new LoadingDialog(context);
                loadingDialog.show();

                DaisyUserInfoParams params = new DaisyUserInfoParams();
                params.setIntro(intro);

                DaisyUCenterApi api = DaisyRetrofitUtil.getInstance()
                        .create(DaisyUCenterApi.class);
                io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>> observer = new io.reactivex.observers.DisposableObserver<DaisyBaseBean<Boolean>>() {
                    @Override
                    public void onNext(DaisyBaseBean<Boolean> bean) {
                        if (bean.wuKongOk()) {
                            saveIntroduction(intro);
                            AppUtils.dismissDialog(loadingDialog);
                        } else {
                            if (bean.getCode() == DaisyErrorCodeEnum.TOKEN_INVALID.getCode()) {
                                // This branch casts the context, so the dialog must have been
                                // opened from an Activity for a token-invalid response.
                                MessageDialog.showReloginDialog((Activity) context);
                            } else {
                                AppUtils.showToast(bean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        AppUtils.dismissDialog(loadingDialog);
                        AppUtils.showToastRes(R.string.daisy_str_network_error);
                    }

                    @Override
                    public void onComplete() {
                        AppUtils.dismissDialog(loadingDialog);
                    }
                };

                // Retried up to twice by BaseDialog; a non-ok response leaves the loading dialog
                // for onComplete to close.
                subscribeWithRetry(api.editUserInfo(params), observer);
            }
        }
    }

    /**
     * Shared success path for the server-confirmed and the unchanged case; dismiss also clears
     * pending subscriptions.
     */
    public final void saveIntroduction(String intro) {
        AppUtils.showToastRes(R.string.daisy_str_setting_success_tips);
        LiveEventBus.get("ds_setting_introduction_success").post(intro);
        dismiss();
    }
}
