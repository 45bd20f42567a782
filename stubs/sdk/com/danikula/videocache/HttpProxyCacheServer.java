// Stand-in for AndroidVideoCache; see README.
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer: a file cache of media URLs in the folder
 * "video-cache" under the app's cache dir, without the local HTTP proxy; see README.
 *
 * <p>getProxyUrl answers the file:// URL of the cached file when the URL is cached, and otherwise
 * the URL itself, while the file is fetched into the cache in the background (the real proxy
 * caches what it serves; the app's Preloader reads the answered URL and keeps nothing). A file
 * counts as cached once it is complete, and the oldest files are deleted when the cache grows
 * past its maximum size.
 */
public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";
    private static final String PARTIAL_SUFFIX = ".download";

    private final File cacheRoot;
    private final long maxCacheSize;
    private final FileNameGenerator fileNameGenerator;
    /**
     * URLs being fetched now.
     */
    private final Set<String> fetching = new HashSet<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "video-cache-fetch");
        thread.setDaemon(true);
        return thread;
    });

    private HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
        this.fileNameGenerator = builder.fileNameGenerator;
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            // Marks the file as recently used, so trimming deletes it last.
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        fetch(url, file);
        return url;
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    private File cacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    /**
     * Fetches an http(s) URL into file in the background, unless it is being fetched already.
     */
    private void fetch(String url, File file) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            return;
        }
        synchronized (fetching) {
            if (!fetching.add(url)) {
                return;
            }
        }
        executor.execute(() -> {
            try {
                download(url, file);
                trim();
            } catch (IOException e) {
                Log.w(TAG, "Cannot cache " + url + ": " + e);
            } finally {
                synchronized (fetching) {
                    fetching.remove(url);
                }
            }
        });
    }

    /**
     * Writes the body to a partial file and renames it to file only when it is complete.
     */
    private void download(String url, File file) throws IOException {
        File partial = new File(file.getPath() + PARTIAL_SUFFIX);
        File parent = file.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(30_000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!partial.renameTo(file)) {
                throw new IOException("cannot rename " + partial + " to " + file);
            }
        } finally {
            connection.disconnect();
            partial.delete();
        }
    }

    /**
     * Deletes the least recently used cached files while the cache is larger than its maximum.
     */
    private void trim() {
        List<File> files = new ArrayList<>();
        collectFiles(cacheRoot, files);
        files.sort((a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        for (File file : files) {
            if (total <= maxCacheSize) {
                break;
            }
            long length = file.length();
            if (file.delete()) {
                total -= length;
            }
        }
    }

    private static void collectFiles(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, files);
            } else if (!child.getName().endsWith(PARTIAL_SUFFIX)) {
                files.add(child);
            }
        }
    }

    public static final class Builder {
        private final File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;
        private FileNameGenerator fileNameGenerator = ProxyCacheUtils::computeMD5;

        public Builder(Context context) {
            this.cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator fileNameGenerator) {
            this.fileNameGenerator = fileNameGenerator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
