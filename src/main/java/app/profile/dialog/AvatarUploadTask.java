/*
 * Uploads avatar images off the main thread and reports the result back to its UserInfoDialog.
 * doInBackground gives the paths to the image uploader with an AvatarUploadCallback, which fills a
 * shared uuid list and sends progress back through publishUpdate. onProgressUpdate shows the
 * percentage in the loading dialog. onPostExecute either saves the first uuid through the dialog
 * or shows an error.
 */
package app.profile.dialog;

import android.os.AsyncTask;

import com.valdevia.chat.bean.bean.duser.DaisyAuthToken;
import com.solradex.chat.daisy.R;

import app.rtc.ImageUploader;
import app.session.AppUtils;
import app.ui.dialog.LoadingDialog;
import app.ui.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AvatarUploadTask extends AsyncTask<Void, Integer, List<String>> {

    public final UserInfoDialog dialog;
    public final List paths;
    public final DaisyAuthToken token;
    public final CountDownLatch latch;
    public final LoadingDialog loading;

    public AvatarUploadTask(UserInfoDialog dialog, List paths, DaisyAuthToken token, CountDownLatch latch, LoadingDialog loading) {
        this.dialog = dialog;
        this.paths = paths;
        this.token = token;
        this.latch = latch;
        this.loading = loading;
    }

    /**
     * publishProgress is protected in AsyncTask, so the callback, which is not a subclass, reaches
     * it through this static method.
     */
    public static void publishUpdate(AvatarUploadTask task, Integer... values) {
        task.publishProgress(values);
    }

    /**
     * Each path's share is 99 divided by the number of paths, so three paths give steps of 33.
     * paths must not be empty, or that division throws ArithmeticException.
     */
    @Override
    public List<String> doInBackground(Void... voids) {
        // Each file gets an equal share of the first 99 percent
        int len = 99 / paths.size();
        final List<String> uuidList = new ArrayList<>(paths.size());
        ImageUploader.getInstance().uploadImages(dialog.context, paths, "user_avatar", token.getAccessToken(),
                new AvatarUploadCallback(this, len, uuidList)
        );
        // The returned list is the same instance the callback adds to.
        return uuidList;
    }

    @Override
    public void onPostExecute(List<String> uuidList) {
        // No uuid means failure: once the loading dialog closes, confirming the error message
        // dismisses the whole user info dialog.
        if (AppUtils.isEmpty(uuidList)) {
            AppUtils.dismissDialog(loading);
            MessageDialog.createWithConfirm(dialog.context, R.string.daisy_str_basic_data_error, this::dismissDialog);
            return;
        }
        // Only the first uuid is saved, even if several files were sent.
        final String uuid = uuidList.get(0);
        dialog.saveAvatar(uuid);
        AppUtils.dismissDialog(loading);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        int percent = values[0];
        loading.setTitle(String.format(dialog.context.getString(R.string.daisy_str_setting_upload_portrait_tips), percent + "%"));
    }

    private void dismissDialog() {
        dialog.dismiss();
    }
}
