/*
 * Downloads gift animation resources into a "download" folder under the app cache directory. Each
 * start command reads either one resource, passed as JSON in the "Service_Resource" extra, or the
 * full gift list from the session when that extra is empty. Files already on disk are skipped, and
 * names already in downloadingResources are not queued twice. The remaining tasks run in parallel
 * in one FileDownloader queue. The listener removes each name from the map on completion or error,
 * and posts an event on success.
 */
package com.dalrania.chat.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;
import com.jeremyliao.liveeventbus.LiveEventBus;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;

import app.session.AppSession;
import app.session.AppUtils;
import app.common.GsonHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DaisySvgaDownloadService extends Service {


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        File cacheDir = getCacheDir();
        // Without a cache directory there is nowhere to save files, so the service is not
        // restarted for this intent.
        if (cacheDir == null) return Service.START_NOT_STICKY;
        File file = new File(cacheDir, "download");
        if (!file.exists()) {
            file.mkdirs();
        }
        return startDownload(intent, file);
    }

    /**
     * Names of the files being fetched now; the key and the value are both the file name. A
     * concurrent map is used because entries are added here and removed by the listener callbacks.
     */
    public final ConcurrentHashMap<String, String> downloadingResources = new ConcurrentHashMap<>();

    public final int startDownload(Intent intent, File rootPath) {
        // The trailing separator lets root + name form a path directly inside the download folder.
        String root = rootPath.getAbsolutePath() + File.separator;
        List<DaisyGiftResource> resources;
        String resName = intent.getStringExtra("Service_Resource");
        if (TextUtils.isEmpty(resName)) {
            resources = AppSession.getInstance().getGiftResources();
        } else {
            resources = new ArrayList<>();
            // A single resource passed by the caller is wrapped in a list so the same loop handles
            // both cases.
            resources.add(GsonHelper.getInstance().fromJson(resName, DaisyGiftResource.class));
        }
        // A missing or empty list ends this start with START_NOT_STICKY.
        if (AppUtils.isEmpty(resources)) return Service.START_NOT_STICKY;
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (DaisyGiftResource resource : resources) {
            // The resource name is also the local file name. If two resources share a name, only
            // the first is queued, because the second finds that name already reserved.
            String localPath = root + resource.getName();
            File localFile = new File(localPath);
            if (!localFile.exists()) {
                // On ConcurrentHashMap, contains checks values; here each value equals its key, so
                // the check matches by name.
                if (!downloadingResources.contains(resource.getName())) {
                    // The name is reserved before the task is created, so a second start command
                    // that arrives during the download does not queue it again. It stays reserved
                    // until completed or error removes it.
                    downloadingResources.put(resource.getName(), resource.getName());
                    BaseDownloadTask task = FileDownloader.getImpl().create(resource.getResUrl());
                    task.setPath(localPath);
                    // Asks the server to send the body without compression.
                    task.addHeader("Accept-Encoding","identity");
                    // The tag carries the name so the listener can remove the right map entry.
                    task.setTag(resource.getName());
                    tasks.add(task);
                }
            }
        }
        // When every file already exists or is already downloading, there is nothing new to start.
        if (AppUtils.isEmpty(tasks)) return Service.START_NOT_STICKY;
        FileDownloadListener listener = createDownloadListener();
        FileDownloadQueueSet queue = new FileDownloadQueueSet(listener);
        // A value of 0 requests no progress callbacks.
        queue.setCallbackProgressTimes(0);
        queue.downloadTogether(tasks);
        queue.setAutoRetryTimes(3);
        queue.setForceReDownload(false);
        queue.start();
        // If the process is killed, the system restarts the service with the same intent, and
        // files finished by then are skipped.
        return Service.START_REDELIVER_INTENT;
    }


    public final FileDownloadListener createDownloadListener() {
        return new FileDownloadListener() {
            @Override
            public void blockComplete(BaseDownloadTask task) {

            }

            @Override
            public void completed(BaseDownloadTask task) {
                downloadingResources.remove(task.getTag());
                // The name is freed before the event is posted, so a listener that reacts to the
                // event by starting the service again can queue the name anew if the file is gone.
                LiveEventBus.get("daisy_svg_down_load_success").post("complete");
            }

            @Override
            public void connected(BaseDownloadTask task, String s, boolean b, int i, int i1) {
                super.connected(task, s, b, i, i1);
            }

            @Override
            public void error(BaseDownloadTask task, Throwable throwable) {
                // Freeing the name on failure lets a later start command try that resource again.
                downloadingResources.remove(task.getTag());
            }

            @Override
            public boolean isInvalid() {
                // Returning false keeps this listener active for every task in the queue.
                return false;
            }

            @Override
            public void paused(BaseDownloadTask task, int i, int i1) {

            }

            @Override
            public void pending(BaseDownloadTask task, int i, int i1) {

            }

            @Override
            public void progress(BaseDownloadTask task, int i, int i1) {
                String tag = "progress: " + task.getTag();

            }

            @Override
            public void retry(BaseDownloadTask task, Throwable throwable, int i, int i1) {
                super.retry(task, throwable, i, i1);
            }

            @Override
            public void started(BaseDownloadTask task) {
                super.started(task);
            }

            @Override
            public void warn(BaseDownloadTask task) {

            }
        };
    }
}
