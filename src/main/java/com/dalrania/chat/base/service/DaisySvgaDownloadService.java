package com.dalrania.chat.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.valdevia.chat.bean.bean.giftwall.DaisyGiftResource;
import com.jeremyliao.liveeventbus.LiveEventBus;

import g.l.a.a;
import g.l.a.i_2;
import g.l.a.m_2;
import g.l.a.r;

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
        // Without a cache directory nothing is downloaded and the start is not redelivered.
        if (cacheDir == null) return Service.START_NOT_STICKY;
        File file = new File(cacheDir, "download");
        if (!file.exists()) {
            file.mkdirs();
        }
        return startDownload(intent, file);
    }

    public final ConcurrentHashMap<String, String> downloadingResources = new ConcurrentHashMap<>();

    public final int startDownload(Intent intent, File rootPath) {
        String root = rootPath.getAbsolutePath() + File.separator;
        List<DaisyGiftResource> resources;
        String resName = intent.getStringExtra("Service_Resource");
        // An empty extra means downloading all gift resources from the session. Otherwise the
        // extra is JSON for a single resource.
        if (TextUtils.isEmpty(resName)) {
            resources = AppSession.getInstance().getGiftResources();
        } else {
            resources = new ArrayList<>();
            resources.add(GsonHelper.getInstance().fromJson(resName, DaisyGiftResource.class));
        }
        if (AppUtils.isEmpty(resources)) return Service.START_NOT_STICKY;
        List<a> tasks = new ArrayList<>();
        for (DaisyGiftResource resource : resources) {
            // Files are stored under the resource name, so a name that already exists on disk is
            // never downloaded again.
            String localPath = root + resource.getName();
            File localFile = new File(localPath);
            if (!localFile.exists()) {
                // ConcurrentHashMap.contains checks values, so key and value are both the name.
                // This stops a name from being queued twice while an earlier download is still
                // running.
                if (!downloadingResources.contains(resource.getName())) {
                    downloadingResources.put(resource.getName(), resource.getName());
                    a task = r.d().c(resource.getResUrl());
                    task.i(localPath);
                    // Asks the server not to compress, so the stored bytes are the file as served.
                    task.d("Accept-Encoding","identity");
                    task.t(resource.getName());
                    tasks.add(task);
                }
            }
        }
        if (AppUtils.isEmpty(tasks)) return Service.START_NOT_STICKY;
        i_2 listener = createDownloadListener();
        m_2 queue = new m_2(listener);
        queue.c(0);
        queue.a(tasks);
        queue.b(3);
        queue.d(false);
        queue.e();
        // Asks Android to redeliver this intent if the process is killed while tasks were queued.
        return Service.START_REDELIVER_INTENT;
    }


    public final i_2 createDownloadListener() {
        return new i_2() {
            @Override
            public void a(a task) {

            }

            @Override
            public void b(a task) {
                // Removal keys on getTag, which must equal the resource name put above. Otherwise
                // the name stays marked forever. The success event is posted once per finished
                // file.
                downloadingResources.remove(task.getTag());
                LiveEventBus.get("daisy_svg_down_load_success").post("complete");
            }

            @Override
            public void c(a task, String s, boolean b, int i, int i1) {
                super.c(task, s, b, i, i1);
            }

            @Override
            public void d(a task, Throwable throwable) {
                // Failure also frees the name, so a later start can retry it.
                downloadingResources.remove(task.getTag());
            }

            @Override
            public boolean e() {
                return false;
            }

            @Override
            public void f(a task, int i, int i1) {

            }

            @Override
            public void g(a task, int i, int i1) {

            }

            @Override
            public void h(a task, int i, int i1) {
                String tag = "progress: " + task.getTag();

            }

            @Override
            public void i(a task, Throwable throwable, int i, int i1) {
                super.i(task, throwable, i, i1);
            }

            @Override
            public void j(a task) {
                super.j(task);
            }

            @Override
            public void k(a task) {

            }
        };
    }
}
