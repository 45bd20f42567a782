/*
 * Shows a dialog with an image and two buttons, and reports which button closed it. The static
 * show builds the dialog, attaches an optional listener and shows it. onCreate then inflates the
 * layout, turns off dismissal by back press and outside tap, and wires the views. Either button
 * dismisses first and then calls the matching listener method, which is skipped when no listener
 * was set.
 */
package match.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.res.LayoutIds;
import app.res.StringRes;
import app.res.StyleRes;
import app.res.ViewIds;

import com.dalrania.chat.base.utils.pict.DaisyImageLoadUtil;

public class TipDialog extends Dialog {

    public Listener listener;

    public TipDialog(Context context) {
        super(context, StyleRes.dialogThemeId);
    }

    /**
     * Looks views up in the inflated content, so it only works after setContentView; onCreate
     * calls it right after that.
     */
    public final void bindViews() {

        DaisyImageLoadUtil.loadImage(getContext(), (ImageView) findViewById(ViewIds.dialogImage), StringRes.secondStringId);

        findViewById(ViewIds.cancelButton).setOnClickListener(v -> {
            onCancelClick(v);
        });

        findViewById(ViewIds.confirmButton).setOnClickListener(v -> {
            onConfirmClick(v);
        });

    }

    private void onCancelClick(View v) {
        dismiss();
        if (this.listener != null) {
            this.listener.onCancel();
        }
    }

    private void onConfirmClick(View v) {
        dismiss();
        if (this.listener != null) {
            this.listener.onConfirm();
        }
    }

    public static void show(Context context, Listener listener) {
        TipDialog dialog = new TipDialog(context);
        dialog.setListener(listener);
        dialog.show();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.tipDialog);
        // With back press and outside taps disabled, the two buttons are the only way this class
        // offers to close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        bindViews();
    }

    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
