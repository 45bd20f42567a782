package daisy.screen;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The screens DaisyRouter asked ARouter to open, by route path, oldest first. The route tables are
 * not in the build yet, so the ARouter stand-in opens none and names each path in its warning;
 * this reads those warnings.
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
}
