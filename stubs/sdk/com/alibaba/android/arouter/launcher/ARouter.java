// Stand-in for ARouter; see README.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Stand-in for ARouter: opens activities by path from the route tables in the package
 * com.alibaba.android.arouter.routes, found on the class path at init; see README.
 *
 * <p>init loads every ARouter$$Root$$* table there, which names each group's table; a group's
 * table is loaded the first time one of its paths is opened. Having no tables at all is fine:
 * every path is then unknown, and opening it only logs a warning.
 */
public final class ARouter {

    private static final String TAG = "ARouter";
    private static final String ROUTES_PACKAGE = "com.alibaba.android.arouter.routes";
    private static final String ROOT_PREFIX = "ARouter$$Root$$";

    private static volatile ARouter instance;

    private final Application application;
    /**
     * Group tables named by the roots and not loaded yet, by group name.
     */
    private final Map<String, Class<? extends IRouteGroup>> groupsIndex = new HashMap<>();
    /**
     * Routes of the loaded groups, by path.
     */
    private final Map<String, RouteMeta> routes = new HashMap<>();

    private ARouter(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        ARouter router = new ARouter(application);
        router.loadRoots();
        instance = router;
    }

    public static ARouter getInstance() {
        ARouter router = instance;
        if (router == null) {
            throw new IllegalStateException("ARouter::Init::Invoke init(context) first!");
        }
        return router;
    }

    public Postcard build(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("ARouter::Parameter is invalid!");
        }
        return new Postcard(path);
    }

    /**
     * Starts the activity of the postcard's path with its extras and flags, from context or, when
     * that is null, from the application (adding FLAG_ACTIVITY_NEW_TASK unless the context is an
     * activity). The start runs on the main thread: here if this is it, else posted to it. Returns
     * null; an unknown path logs a warning and starts nothing.
     */
    public Object navigation(Context context, Postcard postcard) {
        RouteMeta meta = findRoute(postcard.getPath());
        if (meta == null) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "]");
            return null;
        }
        if (meta.getType() != RouteType.ACTIVITY) {
            Log.w(TAG, "Only activity routes can be opened: " + postcard.getPath());
            return null;
        }
        final Context current = context != null ? context : application;
        final Intent intent = new Intent(current, meta.getDestination());
        intent.putExtras(postcard.getExtras());
        if (postcard.getFlags() != 0) {
            intent.setFlags(postcard.getFlags());
        }
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            current.startActivity(intent);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> current.startActivity(intent));
        }
        return null;
    }

    /**
     * The route of path, loading its group's table ("/group/...") when first needed.
     */
    private synchronized RouteMeta findRoute(String path) {
        RouteMeta meta = routes.get(path);
        if (meta != null) {
            return meta;
        }
        int end = path.indexOf('/', 1);
        if (!path.startsWith("/") || end < 0) {
            return null;
        }
        Class<? extends IRouteGroup> groupClass = groupsIndex.remove(path.substring(1, end));
        if (groupClass == null) {
            return null;
        }
        try {
            groupClass.getDeclaredConstructor().newInstance().loadInto(routes);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "Cannot load route group " + groupClass.getName(), e);
        }
        return routes.get(path);
    }

    private void loadRoots() {
        ClassLoader loader = ARouter.class.getClassLoader();
        for (String className : findRootClasses(loader)) {
            try {
                Class<?> rootClass = Class.forName(className, true, loader);
                if (IRouteRoot.class.isAssignableFrom(rootClass)) {
                    ((IRouteRoot) rootClass.getDeclaredConstructor().newInstance()).loadInto(groupsIndex);
                }
            } catch (ReflectiveOperationException | LinkageError e) {
                Log.e(TAG, "Cannot load route root " + className, e);
            }
        }
        Log.i(TAG, "Route groups found: " + groupsIndex.keySet());
    }

    /**
     * Names of the ARouter$$Root$$* classes in the routes package, from every class-path
     * directory and jar that holds that package.
     */
    private static TreeSet<String> findRootClasses(ClassLoader loader) {
        TreeSet<String> names = new TreeSet<>();
        String packagePath = ROUTES_PACKAGE.replace('.', '/');
        try {
            Enumeration<URL> urls = loader.getResources(packagePath);
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    String[] files = new File(URLDecoder.decode(url.getPath(), StandardCharsets.UTF_8.name())).list();
                    if (files != null) {
                        for (String file : files) {
                            addIfRoot(names, file);
                        }
                    }
                } else if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    connection.setUseCaches(false);
                    try (JarFile jar = connection.getJarFile()) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String entry = entries.nextElement().getName();
                            if (entry.startsWith(packagePath + "/") && entry.indexOf('/', packagePath.length() + 1) < 0) {
                                addIfRoot(names, entry.substring(packagePath.length() + 1));
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            Log.e(TAG, "Cannot list " + ROUTES_PACKAGE, e);
        }
        return names;
    }

    private static void addIfRoot(TreeSet<String> names, String fileName) {
        if (fileName.startsWith(ROOT_PREFIX) && fileName.endsWith(".class")) {
            names.add(ROUTES_PACKAGE + "." + fileName.substring(0, fileName.length() - ".class".length()));
        }
    }
}
