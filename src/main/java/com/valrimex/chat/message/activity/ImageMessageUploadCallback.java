/*
 * Tracks one image send started by DaisyAssistantChatAct.sendImages. When the message is attached
 * it is marked SENDING, a new thread runs ImageUploadTask with the status listener, and the
 * message is appended to the activity's list at once. On success it is posted as a send-success
 * event, which the activity uses to replace the shown item by id or sent time. Upload progress and
 * failure reach the listener through ImageUploadListener.
 */
package com.valrimex.chat.message.activity;

import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.jeremyliao.liveeventbus.LiveEventBus;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.List;

public class ImageMessageUploadCallback extends RongIMClient.SendImageMessageWithUploadListenerCallback {
    public final DaisyAssistantChatAct activity;
    /**
     * The paths handed to sendImages; ImageUploadTask uploads all of them.
     */
    public final List list;
    public final DaisyAuthToken token;

    public ImageMessageUploadCallback(DaisyAssistantChatAct activity,
                                      List list,
                                      DaisyAuthToken token) {
        this.activity = activity;
        this.list = list;
        this.token = token;
    }

    @Override
    public void onAttached(Message message, RongIMClient.UploadImageStatusListener listener) {
        message.setSentStatus(Message.SentStatus.SENDING);
        new Thread(new ImageUploadTask(this, listener,
                message
        )).start();
        activity.appendMessage(message);
    }

    @Override
    public void onSuccess(Message message) {
        LiveEventBus.get("ds_message_send_success", Message.class).post(message);
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
    }

    @Override
    public void onProgress(Message message, int i) {
    }
}
