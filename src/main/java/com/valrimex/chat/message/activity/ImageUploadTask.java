/*
 * Uploads images on the thread it runs on, for one of two callers. Each constructor sets one
 * callback and leaves the other null; run checks sendCallback first and uploads its images with
 * UploadProgressListener, otherwise it uploads the ImageMessageUploadCallback's list with
 * ImageUploadListener. Both paths use the category "message_image" and the token's access token.
 */
package com.valrimex.chat.message.activity;

import app.rtc.ImageUploader;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ImageUploadTask implements Runnable {
    public final RongIMClient.UploadImageStatusListener listener;
    public final Message message;
    public final ImageMessageUploadCallback callback;
    public final ImageSendCallback sendCallback;

    public ImageUploadTask(ImageMessageUploadCallback callback, RongIMClient.UploadImageStatusListener listener, Message message) {
        this.callback = callback;
        // Kept null so run takes the ImageUploadListener path.
        this.sendCallback = null;
        this.listener = listener;
        this.message = message;
    }

    /** The chat screen's form, reporting through UploadProgressListener. */
    public ImageUploadTask(ImageSendCallback callback, RongIMClient.UploadImageStatusListener listener, Message message) {
        this.callback = null;
        this.sendCallback = callback;
        this.listener = listener;
        this.message = message;
    }

    @Override
    public void run() {
        ImageUploader imageUploader = ImageUploader.getInstance();
        if (sendCallback != null) {
            imageUploader.uploadImages(sendCallback.activity, sendCallback.images, "message_image", sendCallback.token.getAccessToken(), new UploadProgressListener(this));
            return;
        }
        imageUploader.uploadImages(callback.activity,
                callback.list,
                "message_image",
                callback.token.getAccessToken(),
                new ImageUploadListener(this
                ));
    }
}
