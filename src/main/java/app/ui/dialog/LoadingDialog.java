/*
 * Shows a centred progress dialog that cannot be cancelled and has an optional message line.
 * titleHidden is read only once, in onCreate, so it must be set before the first show. setTitle
 * writes to the view found in onCreate, so it needs the dialog to have been created first.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.daisy.common.LayoutIds2;
import app.daisy.common.StyleIds;
import app.daisy.common.ViewIds;

/**
 * <p>实现功能: 显示进度条的弹窗<p/>
 */
public class LoadingDialog extends Dialog {
    /*
     * 标题
     */
    public TextView titleView;

    public LoadingDialog(Context context) {
        super(context, StyleIds.ds_simple_dialog);
    }
    /**
     * 是否隐藏弹窗中的提示文字
     */
    public boolean titleHidden = false;

    /**
     * 设置标题文字
     * @param title 标题文字
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds2.ds_base_loading_dialog_layout);
        titleView = findViewById(ViewIds.messageDialog_message);
        // GONE rather than INVISIBLE, so a hidden message takes no space in the layout.
        titleView.setVisibility(titleHidden ? View.GONE : View.VISIBLE);

        Window windowdow = getWindow();
        WindowManager.LayoutParams params = windowdow.getAttributes();
        params.gravity = Gravity.CENTER;
        windowdow.setAttributes(params);
        setCancelable(false);
        // With both flags off, only code can dismiss this dialog.
        setCanceledOnTouchOutside(false);
    }
}
