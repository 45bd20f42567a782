/*
 * Builds the app's generic alert dialog. create constructs it and shows it at once when the
 * context allows, which runs onCreate and looks up the views. The chained setters then fill in the
 * title, message and buttons. Each setter reveals its view and applies a default ColorIds color
 * unless a color variant is used. The confirm text and confirm callback both belong to the view
 * looked up as messageDialog_cancel. The cancel text and cancel callback belong to the view looked
 * up as messageDialog_confirm.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.daisy.common.ColorIds;
import app.daisy.common.LayoutIds2;
import app.daisy.common.StringIds2;
import app.daisy.common.StyleIds;
import app.daisy.common.ViewIds;

import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * <p>实现功能: 消息提示弹窗<p/>
 */
public class MessageDialog extends Dialog {

    /**
     * 消息弹窗事件回调
     */
    public interface ActionCallback {
        void onAction();
    }

    /*
     * 标题所在View
     */
    public TextView titleView;
    /*
     * 消息所在View
     */
    public TextView messageView;
    /*
     * 取消按钮
     */
    public TextView confirmButton;
    /*
     * 确认按钮
     */
    public TextView cancelButton;
    /*
     * 按钮之间的分割线
     */
    public View divider;
    /*
     * 取消按钮点击事件回调
     */
    public ActionCallback confirmCallback;
    /*
     * 确认按钮点击事件回调
     */
    public ActionCallback cancelCallback;

    /**
     * 构造函数
     * @param context Activity
     */
    public MessageDialog(Context context) {
        super(context, StyleIds.ds_simple_dialog);
    }

    /**
     * 创建并显示弹窗
     * @param context Activity
     * @return 消息弹窗
     */
    public static MessageDialog create(Context context) {
        MessageDialog messageDialog = new MessageDialog(context);
        // A non-Activity context is always shown; an Activity is shown only while it is neither
        // destroyed nor finishing. The dialog is returned either way, and if it was not shown its
        // views stay null, so the setters that follow do nothing.
        if (!(context instanceof Activity) || (!((Activity) context).isDestroyed() && !((Activity) context).isFinishing())) {
            messageDialog.show();
        }
        return messageDialog;
    }

    /**
     * 显示需要重新登录的弹窗
     * @param activity 上下文
     */
    public static void showReloginDialog(Activity activity) {
        // Returns before creating anything if the activity is gone, so create never receives a
        // dead Activity from this path.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) return;

        MessageDialog dlg = MessageDialog.create(activity);
        dlg.setTitleRes(StringIds2.ds_dialog_title)
                .setMessageRes(StringIds2.ds_account_relogined)
                .setConfirmRes(StringIds2.ds_dialog_confirm_text)
                .setConfirmCallback(() -> {
                    // The confirm action posts the string relogin on the ds_re_login_event bus
                    // channel and then finishes the activity that showed the dialog.
                    LiveEventBus.get("ds_re_login_event").post("relogin");
                    activity.finish();
                });
    }

    /**
     * Dismisses first, then runs confirmCallback, which setCancelCallback assigns; this dismiss
     * override keeps the callback, so it is still set when called.
     */
    private void onConfirmClick(View v) {
        dismiss();
        if (confirmCallback != null) {
            confirmCallback.onAction();
        }
    }

    private void onCancelClick(View v) {
        dismiss();
        if (cancelCallback != null) {
            cancelCallback.onAction();
        }
    }

    /**
     * 创建只有消息和确定按钮的消息提示弹窗
     * @param context 上下文
     * @param message 消息内容
     * @return 消息对话框，context为空时返回null
     */
    public static MessageDialog createWithMessage(Context context, int message) {
        // Only this factory checks for a null context; the others pass it straight to create.
        if (context == null) {
            return null;
        }
        MessageDialog dialog = create(context);
        dialog.setMessageRes(message);
        dialog.setConfirmRes(StringIds2.ds_dialog_confirm_text);
        return dialog;
    }

    /**
     * 创建消息提示弹窗
     * @param context        上下文
     * @param title          消息内容
     * @param confirmTitle   取消按钮文字
     * @param cancelTitle    确认按钮文字
     * @param confirmCallback 确认按钮回调
     * @return 返回本弹窗
     */
    public static MessageDialog createFull(Context context, int title, int confirmTitle, int cancelTitle, ActionCallback confirmCallback) {
        // confirmTitle goes to setCancelRes and cancelTitle to setConfirmRes. So confirmTitle
        // labels messageDialog_confirm, cancelTitle labels messageDialog_cancel, and
        // confirmCallback runs when messageDialog_cancel is tapped.
        MessageDialog dialog = create(context);
        dialog.setMessageRes(title);
        dialog.setCancelRes(confirmTitle);
        dialog.setConfirmRes(cancelTitle);
        dialog.setConfirmCallback(confirmCallback);
        return dialog;
    }

    /**
     * 创建带确认按钮和说明文字消息弹窗
     * @param context        上下文
     * @param confirmStr     说明文字
     * @param onConfirmClick 确认按钮点击事件回调
     * @return 提示弹窗
     */
    public static MessageDialog createWithConfirm(Context context, int confirmStr, ActionCallback onConfirmClick) {
        MessageDialog dialog = create(context);
        dialog.setMessageRes(confirmStr);
        dialog.setConfirmRes(StringIds2.ds_dialog_confirm_text);
        dialog.setConfirmCallback(onConfirmClick);
        return dialog;
    }

    /**
     * 创建带确认按钮和说明文字消息弹窗
     * @param context        上下文
     * @param confirmStr     说明文字
     * @param onConfirmClick 确认按钮点击事件回调
     * @return 提示弹窗
     */
    public static MessageDialog createWithText(Context context, String confirmStr, ActionCallback onConfirmClick) {
        MessageDialog dialog = create(context);
        dialog.setMessage(confirmStr);
        dialog.setConfirmRes(StringIds2.ds_dialog_confirm_text);
        dialog.setConfirmCallback(onConfirmClick);
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Resource variants resolve the string with getString and pass it to the text variant, so
     * every message path ends in setMessageText, with ds_color_A1B354 unless a color is given.
     */
    public MessageDialog setMessageRes(int message) {
        setMessageResColor(message, ColorIds.ds_color_A1B354);
        return this;
    }

    public MessageDialog setMessageResColor(int message, int color) {
        setMessageText(getContext().getString(message), color);
        return this;
    }

    public MessageDialog setMessage(String message) {
        setMessageText(message, ColorIds.ds_color_A1B354);
        return this;
    }

    /**
     * Does nothing while messageView is null, which is the case before onCreate has run; otherwise
     * color, visibility and text are set together.
     */
    public MessageDialog setMessageText(String message, int color) {
        if (messageView != null) {
            messageView.setTextColor(getContext().getResources().getColor(color));
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
        return this;
    }

    public MessageDialog setConfirmRes(int confirm) {
        setConfirmResColor(confirm, ColorIds.ds_color_0064F1);
        return this;
    }

    public MessageDialog setConfirmResColor(int confirm, int color) {
        setConfirmTextColor(getContext().getString(confirm), color);
        return this;
    }

    public MessageDialog setConfirmText(String confirm) {
        setConfirmTextColor(confirm, ColorIds.ds_color_0064F1);
        return this;
    }

    /**
     * Writes to cancelButton, the view looked up as messageDialog_cancel, and makes it visible;
     * without this call that button keeps the layout's own visibility.
     */
    public MessageDialog setConfirmTextColor(String confirm, int color) {
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setText(confirm);
            cancelButton.setTextColor(getContext().getResources().getColor(color));
        }
        return this;
    }

    public MessageDialog setCancelRes(int title) {
        setCancelResColor(title, ColorIds.ds_color_cancel_text);
        return this;
    }

    public MessageDialog setCancelResColor(int title, int color) {
        setCancelTextColor(getContext().getString(title), color);
        return this;
    }

    public MessageDialog setCancelText(String title) {
        setCancelTextColor(title, ColorIds.ds_color_cancel_text);
        return this;
    }

    /**
     * The divider is made visible together with confirmButton; both are looked up in the same
     * onCreate, so the null check on confirmButton covers the time before creation.
     */
    public MessageDialog setCancelTextColor(String title, int color) {
        if (confirmButton != null) {
            confirmButton.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            confirmButton.setText(title);
            confirmButton.setTextColor(getContext().getResources().getColor(color));
        }
        return this;
    }

    public MessageDialog setTitleRes(int title) {
        setTitleResColor(title, ColorIds.ds_common_blue_0);
        return this;
    }

    public MessageDialog setTitleResColor(int title, int color) {
        setTitleText(getContext().getString(title), color);
        return this;
    }

    public MessageDialog setTitleText(String title, int color) {
        if (titleView != null) {
            titleView.setTextColor(getContext().getResources().getColor(color));
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        return this;
    }

    /**
     * 设置确认回调
     * @param callback 确认回调
     * @return 本弹窗
     */
    public MessageDialog setConfirmCallback(ActionCallback callback) {
        // Stores into cancelCallback, the field that onCancelClick runs, so this callback fires
        // from the view that holds the confirm text.
        this.cancelCallback = callback;
        return this;
    }

    /**
     * 设置取消回调
     * @param callback 取消回调
     * @return 本弹窗
     */
    public MessageDialog setCancelCallback(ActionCallback callback) {
        // Stores into confirmCallback, which onConfirmClick runs for taps on
        // messageDialog_confirm, the view that setCancelText labels.
        this.confirmCallback = callback;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds2.ds_base_message_dialog2);

        // These lookups happen during show, which create calls before its caller's setters run, so
        // the setters find the views in place.
        divider = findViewById(ViewIds.divider);
        titleView = findViewById(ViewIds.messageDialog_title);
        messageView = findViewById(ViewIds.messageDialog_message);
        confirmButton = findViewById(ViewIds.messageDialog_confirm);
        cancelButton = findViewById(ViewIds.messageDialog_cancel);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        confirmButton.setOnClickListener(this::onConfirmClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }
}
