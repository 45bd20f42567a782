package daisy.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The activities the app started (through its routes or directly), as Android would start them. */
public final class Started {

    /** The intents of the activities started since last asked, oldest first. */
    public static List<Intent> intents() {
        List<Intent> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(i);
        }
        Collections.reverse(started);
        return started;
    }

    /**
     * The activities started since last asked, oldest first: each its simple class name followed by
     * the values of the extras named that it has, space-separated.
     */
    public static List<String> screens(String... extras) {
        List<String> names = new ArrayList<>();
        for (Intent i : intents()) {
            StringBuilder name = new StringBuilder(i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            for (String key : extras) {
                if (i.hasExtra(key)) {
                    name.append(' ').append(i.getExtras().get(key));
                }
            }
            names.add(name.toString());
        }
        return names;
    }

    /** Starts, resumed, the last activity started, which must be of type. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
