/*
 * Shows a privacy policy dialog until the user taps agree, remembering agreement as a long under
 * KEY_POLICY_AGREED. showIfNeeded reads that value and shows the dialog only while it is zero;
 * onAgreeClick writes 1 and closes.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.daisy.common.LayoutIds2;
import app.daisy.common.StyleIds;
import app.daisy.common.ViewIds;
import app.widget.storage.KeyValueStore;

/**
 * 隐私政策弹窗
 * 使用 KeyValueStore 持久化"已同意"状态
 */
public class PrivacyPolicyDialog extends Dialog {

    // KeyValueStore 存储 Key
    private static final String KEY_POLICY_AGREED = "ds_dialog_policy_read_and_agree";

    public PrivacyPolicyDialog(Context context) {
        super(context, StyleIds.PolicyDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds2.dialog_privacy_policy);

        // Closing by an outside touch writes nothing, so the next showIfNeeded call shows the
        // dialog again.
        setCanceledOnTouchOutside(true);

        TextView tvAgree = findViewById(ViewIds.policy_agree);
        tvAgree.setOnClickListener(v -> onAgreeClick(v));
    }

    private void onAgreeClick(View view) {
        // 写入 KeyValueStore（持久化已同意状态）
        KeyValueStore.writeLong(KEY_POLICY_AGREED, 1L);
        dismiss();
    }

    // ──────────────────────────────────────────────
    // 外部调用：展示弹窗（若未同意则展示）
    // ──────────────────────────────────────────────
    public static void showIfNeeded(Context context) {
        // Any non-zero stored value counts as agreed.
        boolean agreed = KeyValueStore.readLong(KEY_POLICY_AGREED) != 0;
        if (!agreed) {
            new PrivacyPolicyDialog(context).show();
        }
    }
}
