/*
 * Downloads a URL's full body on a background thread and throws the bytes away. A cached thread
 * pool is created lazily on the first execute call and shared by all later calls. preload opens a
 * GET connection, reads in 8192-byte chunks until end of stream, then calls the optional callback
 * on the worker thread. Exceptions are printed rather than thrown. The finally block closes the
 * stream and disconnects whether the read succeeded or not.
 */
package media.proxycache;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 预缓存：在后台线程中完整读取给定 URL 的内容
 */
public class Preloader {

    public interface Callback {
        void onComplete();
    }

    /**
     * Null until the first execute; later calls reuse the same pool.
     */
    public static ExecutorService executor;

    public static void execute(Runnable run) {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(run);
    }


    public static void preload(final String url, final Callback complete) {
        execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                BufferedInputStream bufferedInputStream = null;
                try {
                    URL urlNet = new URL(url);
                    connection = (HttpURLConnection) urlNet.openConnection();
                    // Only connecting is limited to 4000 ms; reads use the connection's default
                    // timeout.
                    connection.setConnectTimeout(4000);
                    connection.setDoInput(true);
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("Charset", "utf-8");
                    connection.connect();
                    // Only a 200 response has its body read; any other status skips straight to
                    // the callback.
                    if (connection.getResponseCode() == 200) {
                        InputStream stream = connection.getInputStream();
                        bufferedInputStream = new BufferedInputStream(stream);
                        byte[] buf = new byte[8192];
                        while (bufferedInputStream.read(buf) != -1) {
                            // 只读取，不保存
                        }
                        bufferedInputStream.close();
                    }
                    // The callback runs after a complete read or a non-200 response, but not when
                    // an exception is thrown.
                    if (complete != null) {
                        complete.onComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (bufferedInputStream != null) {
                        try {
                            bufferedInputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
