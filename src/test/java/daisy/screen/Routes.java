package daisy.screen;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The screens DaisyRouter asked ARouter to open, by route path, oldest first. For a route whose
 * table is not in the build yet the ARouter stand-in opens nothing and names the path in its
 * warning, which opened() reads; started() takes the activities routes did start.
 */
public final class Routes {

    private static final Pattern PATH = Pattern.compile("Path = \\[(.*)]");

    public static List<String> opened() {
        List<String> paths = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) {
            Matcher m = PATH.matcher(item.msg);
            if (m.find()) {
                paths.add(m.group(1));
            }
        }
        return paths;
    }

    /** The activities started since the last call, by simple class name, oldest first. */
    public static List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent i; (i = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            names.add(0, i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        }
        return names;
    }
}
