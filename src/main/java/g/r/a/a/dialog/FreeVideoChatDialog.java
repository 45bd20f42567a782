/*
 * Non-cancelable dialog that offers a free video chat to eligible users, with the figure 60
 * highlighted in its tip text and an OK button that closes it.
 */
package g.r.a.a.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.solradex.chat.daisy.R;

import app.session.AppSession;

public class FreeVideoChatDialog extends Dialog {

    public FreeVideoChatDialog(Context context) {
        super(context, R.style.Dialog_Daisy);
    }

    private void onOkClicked(View view) {
        dismiss();
    }

    /**
     * Shown only when the session user's total cost is exactly zero and the balance is at least
     * 60.
     */
    public static void showIfEligible(Context context) {
        if (AppSession.getInstance().getUserInfo().getTotalCost() == 0L
                && AppSession.getInstance().getUserInfo().getBalance() >= 60L) {
            FreeVideoChatDialog dialog = new FreeVideoChatDialog(context);
            dialog.show();
        }
    }

    public final void setupTips() {
        TextView tvTips = findViewById(R.id.tv_tips);
        String tips = getContext().getString(R.string.daisy_str_free_video_chat_time_tips_content, "60");
        // Spans the first '60' in the formatted text, two characters long: if the text began 'Get
        // 60', the span would cover indices 4 to 6, colored red and enlarged 1.4 times.
        int tipsIndexStart = tips.indexOf("60");
        int tipsIndexEnd = tipsIndexStart + 2;

        SpannableString spannableString = new SpannableString(tips);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF4747"));
        spannableString.setSpan(colorSpan, tipsIndexStart, tipsIndexEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.4f);
        spannableString.setSpan(sizeSpan, tipsIndexStart, tipsIndexEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvTips.setText(spannableString);

        findViewById(R.id.btn_ok).setOnClickListener(this::onOkClicked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_lyt_dialog_free_video_chat_diamond);
        // setupTips looks views up, so it must follow setContentView.
        setupTips();
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
