package com.valrimex.chat.message.activity;

import app.rtc.ImageUploader;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ImageUploadTask implements Runnable {
    public final RongIMClient.UploadImageStatusListener listener;
    public final Message message;
    public final ImageMessageUploadCallback callback;

    public ImageUploadTask(ImageMessageUploadCallback callback, RongIMClient.UploadImageStatusListener listener, Message message) {
        this.callback = callback;
        this.listener = listener;
        this.message = message;
    }

    public void run() {
        // Runs on the thread started in onAttached. The token is non-null here because sendImages
        // returns early without one.
        ImageUploader imageUploader = ImageUploader.getInstance();
        imageUploader.uploadImages(callback.activity,
                callback.list,
                "message_image",
                callback.token.getAccessToken(),
                new ImageUploadListener(this
                ));
    }
}
