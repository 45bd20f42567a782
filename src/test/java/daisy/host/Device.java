package daisy.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.TestScheduler;

/**
 * Android's part and a user's fingers, for the app under Robolectric: it launches the manifest's
 * launcher activity with the MAIN intent, starts every activity the app starts (handing results back
 * to the activity that asked for one), closes the ones that finish, runs the services the app starts
 * until it stops them, lets time pass so the app's timers
 * run, taps views by id name on the screen in front and draws that screen to a PNG. It adds nothing
 * to the app.
 *
 * <p>Time passes on the main looper's clock, and for RxJava's timers on the given TestScheduler (a
 * test's computation scheduler) or, without one, on the wall clock.
 */
public final class Device {

    private static final long SLICE_MS = 50;

    private final Application app = RuntimeEnvironment.getApplication();
    private final TestScheduler rxClock;
    private final List<Screen> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new java.util.HashMap<>();
    private int serviceStarts;
    /** The activity starts handled: Robolectric may list one again among those for a result. */
    private final java.util.Set<Intent> handled = Collections.newSetFromMap(new IdentityHashMap<>());
    /** Intents that nothing on this device opens (market links, unknown routes' targets...). */
    public final List<Intent> unhandled = new ArrayList<>();

    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Screen caller;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Screen caller) {
            this.controller = controller;
            this.intent = intent;
            this.caller = caller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    public Device(TestScheduler rxClock) {
        this.rxClock = rxClock;
        // As on a phone, frames come only as time passes (pass moves the main looper's clock), so an
        // animation that runs while a screen is open does not keep the main looper busy for ever.
        ShadowChoreographer.setPaused(true);
    }

    /** Opens the app as the launcher does. */
    public Device launch() {
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null);
        settle();
        return this;
    }

    /** The activity in front. */
    public Activity front() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    /** The view with this id name on the screen in front: a dialog shown over it first. */
    public View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            return null;
        }
        List<Dialog> dialogs = dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View v = dialogs.get(i).getWindow().getDecorView().findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return front() == null ? null : front().findViewById(id);
    }

    public Device tap(String idName) {
        View v = view(idName);
        if (v == null) {
            throw new IllegalStateException("no view " + idName + " on the screen in front (" + front() + ")");
        }
        v.performClick();
        settle();
        return this;
    }

    /** Lets this much time pass, activities coming and going as the app starts and finishes them. */
    public Device pass(long millis) {
        for (long t = 0; t < millis; t += SLICE_MS) {
            if (rxClock != null) {
                rxClock.advanceTimeBy(SLICE_MS, TimeUnit.MILLISECONDS);
            } else {
                try {
                    Thread.sleep(SLICE_MS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return this;
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(SLICE_MS, TimeUnit.MILLISECONDS);
            settle();
        }
        return this;
    }

    /** The dialogs showing over the screen in front, oldest first. */
    public List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && c == front()) {
                shown.add(d);
            }
        }
        return shown;
    }

    /** Draws the screen in front, with its dialogs centred over it, to a PNG file. */
    public File screenshot(File file) {
        View decor = front().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog d : dialogs()) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, (bitmap.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /** Ends the app as when its task is removed: every activity finishes, then any service left. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).activity().finish();
        }
        settle();
        for (ServiceController<? extends Service> service : services.values()) {
            service.destroy();
        }
        services.clear();
    }

    /** Runs what is due on the main thread, then starts and closes activities until none change. */
    public void settle() {
        boolean changed = true;
        while (changed) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            for (Map.Entry<Intent, Boolean> started : startedIntents().entrySet()) {
                if (handled.add(started.getKey())) {
                    start(started.getKey(), started.getValue() ? topScreen() : null);
                    changed = true;
                }
            }
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                startService(i);
                changed = true;
            }
            for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
                ServiceController<? extends Service> service = services.remove(i.getComponent().getClassName());
                if (service != null) {
                    service.destroy();
                    changed = true;
                }
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (i < stack.size() && stack.get(i).activity().isFinishing()) {
                    close(stack.get(i));
                    changed = true;
                }
            }
        }
    }

    /** The activities started since last asked, in order; true for one started for a result. */
    private Map<Intent, Boolean> startedIntents() {
        // Robolectric keeps one list of started activities (and one of those started for a result) for
        // the whole process; any activity's shadow, and the application's, reads it.
        Map<Intent, Boolean> forResult = new IdentityHashMap<>();
        Screen top = topScreen();
        for (ShadowActivity.IntentForResult r; top != null && (r = shadowOf(top.activity()).getNextStartedActivityForResult()) != null; ) {
            forResult.put(r.intent, true);
        }
        List<Intent> plain = new ArrayList<>();
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            plain.add(i);
        }
        Collections.reverse(plain);
        Map<Intent, Boolean> all = new java.util.LinkedHashMap<>();
        for (Intent i : plain) {
            all.put(i, forResult.containsKey(i));
        }
        for (Intent i : forResult.keySet()) {
            all.putIfAbsent(i, true);
        }
        return all;
    }

    /** Creates the service the first time, then hands it each start, as Android does. */
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> service = services.get(name);
        if (service == null) {
            try {
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
            } catch (ClassNotFoundException e) {
                unhandled.add(intent);
                return;
            }
            services.put(name, service);
        }
        service.withIntent(intent).startCommand(0, ++serviceStarts);
    }

    /** The running services, by class name. */
    public Service service(Class<? extends Service> type) {
        ServiceController<? extends Service> service = services.get(type.getName());
        return service == null ? null : service.get();
    }

    private Screen topScreen() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private void start(Intent intent, Screen caller) {
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            component = info == null || info.activityInfo == null ? null
                    : new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        Class<? extends Activity> type;
        try {
            type = component == null ? null : Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            type = null;
        }
        if (type == null) {
            unhandled.add(intent);
            return;
        }
        Screen below = topScreen();
        if (below != null && !below.stopped) {
            below.controller.pause();
        }
        Screen screen = new Screen(Robolectric.buildActivity(type, intent), intent, caller);
        // Only a screen that opens with none open (or only finishing ones) starts the app's task;
        // another joins that task.
        shadowOf(screen.activity()).setIsTaskRoot(stack.stream().allMatch(s -> s.activity().isFinishing()));
        stack.add(screen);
        screen.controller.create();
        // A screen that finishes inside onCreate never starts: it is only destroyed.
        screen.stopped = screen.activity().isFinishing();
        if (!screen.stopped) {
            screen.controller.start().postCreate(null).resume().visible();
            if (below != null && !below.stopped) {
                below.controller.stop();
                below.stopped = true;
            }
        }
    }

    private void close(Screen screen) {
        boolean wasTop = screen == topScreen();
        stack.remove(screen);
        Activity activity = screen.activity();
        if (screen.caller != null && stack.contains(screen.caller)) {
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(screen.caller.activity()).receiveResult(screen.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        Screen top = topScreen();
        if (wasTop && top != null) {
            if (top.stopped) {
                top.controller.restart();
                top.stopped = false;
            }
            top.controller.resume();
        }
        if (screen.stopped) {
            screen.controller.destroy();
        } else {
            screen.controller.pause().stop().destroy();
        }
    }
}
