/*
 * Runs the image uploads and the feed post on a background thread, then reports back on the main
 * thread. Upload progress goes through publishProgress into the activity's loading dialog. The
 * post request runs only after the latch opens or its wait times out, and only if at least one URL
 * came back. onPostExecute dismisses the dialog and finishes the activity, either directly or
 * after an error dialog.
 */
package com.solradex.chat.daisy.activity;

import android.os.AsyncTask;

import com.valdevia.chat.bean.bean.dparams.DaisyFeedParams;
import com.solradex.chat.daisy.R;

import app.rtc.ImageUploader;
import app.session.AppSession;
import app.session.AppUtils;
import app.ui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Uploads the images, waits for them, then posts the feed. An empty result list means nothing was
 * uploaded or the feed was not posted.
 */
public class PublishFeedTask extends AsyncTask<Void, Integer, List<String>> {
    private final DaisyActivityPostFeed feed;
    private final List paths;
    private final String accessToken;
    private final CountDownLatch latch;
    private final String content;

    public PublishFeedTask(DaisyActivityPostFeed feed, List filePaths, String token, CountDownLatch countDownLatch, String text) {
        this.feed = feed;
        this.paths = filePaths;
        this.accessToken = token;
        this.latch = countDownLatch;
        this.content = text;
    }

    /**
     * A static helper so the anonymous upload callback can publish progress on this task.
     */
    public static void reportProgress(PublishFeedTask task, Integer... values) {
        task.publishProgress(values);
    }

    @Override
    public List<String> doInBackground(Void... params) {
        // Each file gets an integer share of 99; for example, 3 files give 33 each, and 100 is
        // kept for a successful post. paths must not be empty, because a size of 0 would divide by
        // zero; doPublish only starts the task with at least one image.
        final int progressPerFile = 99 / paths.size();
        final List<String> uploadedUrls = new ArrayList<>(paths.size());
        ImageUploader.getInstance().uploadImages(feed, paths, "feed_image", accessToken, new ImageUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(String url) {
                uploadedUrls.add(url);
                latch.countDown();
            }

            @Override
            public void onUploadProgress(int index, long bytesWritten, long contentLength) {
                // The index is treated as 1-based: with 3 files, file 2 half written gives 33 + 33
                // × 0.5 = 49.
                int progress = (int) ((index - 1) * progressPerFile + progressPerFile * ((double) bytesWritten / contentLength));
                reportProgress(PublishFeedTask.this, progress);
            }

            @Override
            public void onUploadFailure(String errorMessage) {
                latch.countDown();
            }
        });

        try {
            // Waits at most 50 seconds; on timeout or interruption it goes on with whatever URLs
            // have arrived so far.
            latch.await(50, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (AppUtils.isEmpty(uploadedUrls)) {
            return uploadedUrls;
        }

        // URLs are joined with a trailing '#'; for example, two URLs give "u1#u2#".
        StringBuilder urlsBuilder = new StringBuilder();
        for (int i = 0; i < uploadedUrls.size(); i++) {
            urlsBuilder.append(uploadedUrls.get(i)).append("#");
        }

        DaisyFeedParams feedParams = new DaisyFeedParams();
        feedParams.setRole(AppSession.getInstance().getUserInfo().getRole());
        feedParams.setContent(content);
        feedParams.setType(0);
        feedParams.setResUrl(urlsBuilder.toString());

        // A failed post is logged and an empty list is returned.
        try {
            // The post runs synchronously here, which works because doInBackground is off the main
            // thread.
            if (!DaisyActivityPostFeed.getDiscoverApi(this.feed).postFeed(feedParams).execute().isSuccessful()) {
                return new ArrayList<>();
            }
            publishProgress(100);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
        return uploadedUrls;
    }

    @Override
    public void onPostExecute(List<String> resultList) {
        // Both branches dismiss the dialog; on failure the activity finishes only when the error
        // dialog is confirmed.
        if (AppUtils.isEmpty(resultList)) {
            DaisyActivityPostFeed.getLoadingDialog(this.feed).dismiss();
            MessageDialog.createWithConfirm(feed, R.string.daisy_str_error_data, this::finishActivity);
        } else {
            DaisyActivityPostFeed.getLoadingDialog(this.feed).dismiss();
            AppUtils.showToast(feed.getString(R.string.daisy_str_feed_publish_success_tips));
            feed.finish();
        }
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        // Only the first value is used, as a percentage.
        int progress = values[0];
        DaisyActivityPostFeed.getLoadingDialog(this.feed).setTitle(String.format(feed.getString(R.string.daisy_str_feed_publishing_tips), progress + "%"));
    }

    private void finishActivity() {
        feed.finish();
    }
}
