package daisy.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import daisy.backend.DaisyBackend;

/**
 * The start: the backend stand-in on this machine, then the app opened as Android opens it (DaisyApp,
 * then the launcher's MAIN intent) and tapped by a user's fingers, one view id name after another
 * (system property daisy.taps, comma-separated), with the app's timers running daisy.stepMillis
 * (default 4000) after each step. After each step the screen in front is saved as a PNG under
 * target/screens/. Run by the Maven profile "start" (see README), not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() {
        List<String> taps = new ArrayList<>();
        for (String tap : System.getProperty("daisy.taps", "").split(",")) {
            if (!tap.isBlank()) {
                taps.add(tap.trim());
            }
        }
        long step = Long.getLong("daisy.stepMillis", 4000);
        File screens = new File("target/screens");
        File[] old = screens.listFiles();
        for (File f : old == null ? new File[0] : old) {
            f.delete();
        }
        DaisyBackend backend = DaisyBackend.start(Integer.getInteger("daisy.backend.port"));
        Device device = new Device(null);
        try {
            device.launch().pass(step);
            shot(device, screens, 0, "start");
            for (int i = 0; i < taps.size(); i++) {
                device.tap(taps.get(i)).pass(step);
                shot(device, screens, i + 1, taps.get(i));
            }
        } finally {
            device.close();
            backend.stop();
        }
    }

    private static void shot(Device device, File dir, int step, String name) {
        File png = device.screenshot(new File(dir, String.format("%02d-%s.png", step, name)));
        System.out.println("step " + step + " (" + name + "): " + device.front().getClass().getSimpleName()
                + (device.dialogs().isEmpty() ? "" : " with a dialog") + " -> " + png);
    }
}
