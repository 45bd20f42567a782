/*
 * Handles one image send. When the IM client attaches the message, it is marked SENDING and
 * appended to the chat screen at once. Its upload then runs on a new thread through
 * ImageUploadTask, using the client's upload status listener. Success is posted on the
 * send-success bus key, where the chat replaces the pending row with the sent message.
 */
package com.valrimex.chat.message.activity;

import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.jeremyliao.liveeventbus.LiveEventBus;

import app.session.AppLogger;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

public class ImageSendCallback extends RongIMClient.SendImageMessageWithUploadListenerCallback {
    public final DaisyMessageChatAct activity;
    public final List images;
    public final DaisyAuthToken token;

    public ImageSendCallback(DaisyMessageChatAct activity, List images, DaisyAuthToken token) {
        this.activity = activity;
        this.images = images;
        this.token = token;
    }

    @Override
    public void onAttached(Message message, RongIMClient.UploadImageStatusListener listener) {
        message.setSentStatus(Message.SentStatus.SENDING);
        new Thread(new ImageUploadTask(this, listener, message)).start();
        // The message is appended while still SENDING; onSendSuccess later finds it by id or sent
        // time and swaps it in place.
        activity.appendMessage(message);
    }

    @Override
    public void onSuccess(Message message) {
        AppLogger.logDebug("success ");
        LiveEventBus.get("ds_message_send_success", Message.class).post(message);
    }

    @Override
    public void onProgress(Message message, int progress) {
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
        // Errors are only logged.
        AppLogger.logDebug("errorCode = " + errorCode);
    }
}
