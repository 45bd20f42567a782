/*
 * Hands out one shared HTTP proxy cache server, built on first request from the application
 * context. Using the application context means the server does not hold on to the calling
 * activity.
 */
package media.proxycache;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import kotlin.jvm.internal.Intrinsics;

public final class ProxyCacheManager {

    public static final ProxyCacheManager instance = new ProxyCacheManager();

    public static HttpProxyCacheServer server;

    public HttpProxyCacheServer getProxy(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context app = context.getApplicationContext();
        HttpProxyCacheServer proxy = server;
        // The first call builds the server and stores it in the static field; later calls return
        // that stored server.
        if (proxy == null) {
            Intrinsics.checkNotNullExpressionValue(app, "app");
            server = proxy = buildProxy(app);
        }
        return proxy;
    }

    public final HttpProxyCacheServer buildProxy(Context cxt) {
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(cxt);
        // The cache is capped at 1024 × 1024 × 1024 bytes, which is 1 GiB.
        builder.maxCacheSize(1024 * 1024 * 1024);
        builder.fileNameGenerator(new UrlFileNameGenerator());
        return builder.build();
    }

}
