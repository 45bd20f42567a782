package daisy.screen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.ui.base.TimedFragment;
import home.tab.pages.TabPagerAdapter;

/**
 * Tab pages as MainTabFragment hosts them: in a ViewPager through TabPagerAdapter, every page kept
 * alive, the first one current.
 */
public final class PageHost {

    public final AppCompatActivity activity;
    public final ViewPager pager;

    private PageHost(AppCompatActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    public static PageHost show(TimedFragment... pages) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setOffscreenPageLimit(pages.length);
        pager.setAdapter(new TabPagerAdapter(activity.getSupportFragmentManager(), Arrays.asList(pages)));
        idle();
        return new PageHost(activity, pager);
    }

    /** Makes page position current, as a tap on its tab does. */
    public void select(int position) {
        pager.setCurrentItem(position, false);
        idle();
    }

    /** Runs what is due on the main thread, frames included. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Idles until done holds (the backend answers on its own threads), at most 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
