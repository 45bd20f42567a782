package com.valrimex.chat.message.activity;

import app.rtc.ImageUploader;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ImageUploadTask implements Runnable {
    public final ImageSendCallback callback;
    public final RongIMClient.UploadImageStatusListener listener;
    public final Message message;

    public ImageUploadTask(ImageSendCallback callback, RongIMClient.UploadImageStatusListener listener, Message message) {
        this.callback = callback;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        ImageUploader.getInstance().uploadImages(this.callback.activity, this.callback.images, "message_image", this.callback.token.getAccessToken(), new UploadProgressListener(this));
    }
}
