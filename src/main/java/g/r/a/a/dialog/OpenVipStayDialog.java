/*
 * Non-cancelable two-button dialog that reports the user's choice to a Listener; each button
 * dismisses the dialog and then calls onPositive or onNegative.
 */
package g.r.a.a.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.solradex.chat.daisy.R;

public class OpenVipStayDialog extends Dialog {
    /**
     * May be null; the click handlers then only dismiss.
     */
    public final Listener listener;

    public interface Listener {

        void onPositive();

        void onNegative();
    }

    public OpenVipStayDialog(Context context, Listener listener) {
        super(context, R.style.Dialog_Daisy);
        this.listener = listener;
    }

    private void onPositiveClicked(View view) {
        // Dismisses first, so the listener runs after this dialog has been asked to close.
        dismiss();
        if (listener != null) {
            listener.onPositive();
        }
    }

    private void onNegativeClicked(View view) {
        dismiss();
        if (listener != null) {
            listener.onNegative();
        }
    }

    public static void open(Context context, Listener listener) {
        OpenVipStayDialog dialog = new OpenVipStayDialog(context, listener);
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daisy_lyt_dialog_open_vip_stay);
        // Back presses and outside taps are ignored, so the two buttons are the only way to close
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        findViewById(R.id.btn_positive).setOnClickListener(this::onPositiveClicked);
        findViewById(R.id.btn_negative).setOnClickListener(this::onNegativeClicked);
    }
}
