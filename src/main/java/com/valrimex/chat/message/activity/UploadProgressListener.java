/*
 * Passes ImageUploader callbacks to the IM upload status listener held by an ImageUploadTask.
 * Success hands over the uploaded URL as a Uri. Failure marks the task's message FAILED before
 * reporting the error.
 */
package com.valrimex.chat.message.activity;

import android.net.Uri;

import app.rtc.ImageUploader;

import io.rong.imlib.model.Message;

public class UploadProgressListener implements ImageUploader.UploadCallback {
    public final ImageUploadTask uploadTask;

    public UploadProgressListener(ImageUploadTask task) {
        this.uploadTask = task;
    }

    @Override
    public void onUploadSuccess(String url) {
        this.uploadTask.listener.success(Uri.parse(url));
    }

    @Override
    public void onUploadProgress(int index, long uploaded, long total) {
        // Reports whole percent, or 0 while the total is not positive: 250 of 1000 bytes gives 25.
        this.uploadTask.listener.update(total > 0 ? (int) (uploaded * 100 / total) : 0);
    }

    @Override
    public void onUploadFailure(String reason) {
        this.uploadTask.message.setSentStatus(Message.SentStatus.FAILED);
        this.uploadTask.listener.error();
    }
}
