/*
 * Bottom sheet of report categories for one user, bound in the constructor. Each category button
 * calls reportViolation with that category's id, which shows a confirmation and records the report
 * in the session extras so the same user and category are not confirmed twice. Cancel only
 * dismisses the sheet.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdevia.chat.bean.bean.enums.common.DaisyViolationCateEnum;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.daisy.common.LayoutIds2;
import app.daisy.common.StringIds2;
import app.daisy.common.ViewIds;
import app.session.AppSession;
import app.session.AppUtils;

public class ReportDialog extends BottomSheetDialog {

    /**
     * Added to the front of every dedupe key, so instances built with different prefixes track
     * their reports separately.
     */
    public String keyPrefix = "";
    public Long targetUserId;

    private void onPornographyClicked(View view) {
        reportViolation(this.targetUserId, DaisyViolationCateEnum.User.PORNOGRAPHY.getCateId());
    }

    private void onViolenceClicked(View view) {
        reportViolation(this.targetUserId, DaisyViolationCateEnum.User.VIOLENCE.getCateId());
    }

    private void onVerbalAttackClicked(View view) {
        reportViolation(this.targetUserId, DaisyViolationCateEnum.User.VERBAL_ATTACK.getCateId());
    }

    private void onFraudClicked(View view) {
        reportViolation(this.targetUserId, DaisyViolationCateEnum.User.FRAUD.getCateId());
    }

    private void onOtherClicked(View view) {
        reportViolation(this.targetUserId, DaisyViolationCateEnum.User.OTHER.getCateId());
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    public ReportDialog(@NonNull Context context, String prefix, Long userId) {
        super(context);
        this.keyPrefix = prefix;
        this.targetUserId = userId;
        setupViews();
    }

    public final void setupViews() {
        setContentView(LayoutIds2.dialog_report);

        findViewById(ViewIds.report_pornography).setOnClickListener(this::onPornographyClicked);
        findViewById(ViewIds.report_violence).setOnClickListener(this::onViolenceClicked);
        findViewById(ViewIds.report_verbal_attack).setOnClickListener(this::onVerbalAttackClicked);
        findViewById(ViewIds.report_fraud).setOnClickListener(this::onFraudClicked);
        findViewById(ViewIds.report_other).setOnClickListener(this::onOtherClicked);
        findViewById(ViewIds.report_cancel).setOnClickListener(this::onCancelClicked);
    }

    /**
     * For example, prefix "call", user 42 and category id X give the key "call42:cateId:X". A
     * repeat of that key shows the already-reported toast and closes the sheet. Otherwise a
     * confirmation dialog is shown with this sheet's dismiss as its action, and the key is stored
     * with the user id.
     */
    public final void reportViolation(Long userId, String violation) {
        String key = this.keyPrefix + userId + ":cateId:" + violation;
        if (AppSession.getInstance().getExtras().containsKey(key)) {
            AppUtils.showToast(getContext().getString(StringIds2.report_already));
            dismiss();
            return;
        }
        MessageDialog.createWithConfirm(getContext(), StringIds2.report_success, this::dismiss);
        AppSession.getInstance().getExtras().put(key, userId);
    }
}
