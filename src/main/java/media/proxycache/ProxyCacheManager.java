package media.proxycache;

import android.content.Context;

import g.f.a.f_2;

import i.v.c.i_2;

public final class ProxyCacheManager {

    public static final ProxyCacheManager instance = new ProxyCacheManager();

    public static f_2 server;

    public f_2 getProxy(Context context) {
        i_2.e(context, "context");
        // The application context is used so the stored server holds no reference to a
        // shorter-lived context.
        Context app = context.getApplicationContext();
        // The first call builds the proxy and stores it in server; later calls return that same
        // instance.
        f_2 proxy = server;
        if (proxy == null) {
            i_2.d(app, "app");
            server = proxy = buildProxy(app);
        }
        return proxy;
    }

    public final f_2 buildProxy(Context cxt) {
        f_2.b builder = new f_2.b(cxt);
        builder.d(1024 * 1024 * 1024);
        builder.c(new UrlFileNameGenerator());
        return builder.a();
    }

}
