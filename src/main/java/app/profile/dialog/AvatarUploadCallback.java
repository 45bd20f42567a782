/*
 * Passes image uploader events on to an AvatarUploadTask. Each success adds its uuid to the shared
 * list, success and failure each count the task's latch down once, and progress becomes an overall
 * percentage that the task publishes.
 */
package app.profile.dialog;

import app.rtc.ImageUploader;

import java.util.List;

public class AvatarUploadCallback implements ImageUploader.UploadCallback {

    public final AvatarUploadTask task;
    public final int step;
    public final List uuidList;

    public AvatarUploadCallback(AvatarUploadTask task, int step, List uuidList) {
        this.task = task;
        this.step = step;
        this.uuidList = uuidList;
    }

    @Override
    public void onUploadSuccess(String imageUuid) {
        uuidList.add(imageUuid);
        task.latch.countDown();
    }

    @Override
    public void onUploadProgress(int idx, long progress, long total) {
        double percent = progress / (double) total;
        // idx is treated as 1-based: with step 33 and file 2 half sent, this gives (1 * 33) +
        // 16.5, cast down to 49.
        int percentWithStep = (int) ((idx - 1) * step + step * percent);
        AvatarUploadTask.publishUpdate(task, percentWithStep);
    }

    @Override
    public void onUploadFailure(String errorMsg) {
        task.latch.countDown();
    }
}
