/*
 * Forwards ImageUploader results to the status listener of the ImageUploadTask: the uploaded URL
 * as a Uri, progress as a percentage, and on failure the task's message, the one shown in the
 * list, is marked FAILED before the listener's error is called.
 */
package com.valrimex.chat.message.activity;

import android.net.Uri;

import app.rtc.ImageUploader;

import io.rong.imlib.model.Message;

public class ImageUploadListener implements ImageUploader.UploadCallback {
    private final ImageUploadTask task;

    public ImageUploadListener(ImageUploadTask task) {
        this.task = task;
    }

    @Override
    public void onUploadSuccess(String imageUrl) {
        task.listener.success(Uri.parse(imageUrl));
    }

    @Override
    public void onUploadProgress(int progress, long current, long total) {
        // Example: 512 of 2048 bytes gives 25; a total of 0 gives 0 and avoids dividing by zero.
        int fraction = total > 0 ? (int) (current * 100 / total) : 0;
        task.listener.update(fraction);
    }

    @Override
    public void onUploadFailure(String message) {
        task.message.setSentStatus(Message.SentStatus.FAILED);
        task.listener.error();
    }
}
