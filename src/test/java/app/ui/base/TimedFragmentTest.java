/*
 * Calls TimedFragment.refreshIfDue directly on a Page subclass, never attached to an activity,
 * with its loaded flag, lastLoadTime and interval set by hand. Page returns a settable interval
 * and counts refreshes.
 */
package app.ui.base;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** When a shown page is due for a refresh: its interval is in seconds, -1 is never, and only after a first load. */
@RunWith(RobolectricTestRunner.class)
public class TimedFragmentTest {

    /**
     * interval feeds getRefreshInterval, and refreshes counts every call refreshIfDue makes to
     * onRefreshIntervalElapsed.
     */
    static final class Page extends TimedFragment {
        int interval;
        int refreshes;

        @Override
        public int getRefreshInterval() {
            return interval;
        }

        @Override
        public void onRefreshIntervalElapsed() {
            refreshes++;
        }

        @Override
        public int getLayoutId() {
            return 0;
        }

        @Override
        public void initView(View view) {
        }
    }

    @Test
    public void aPageIsDueOnceItsIntervalHasPassedSinceItsLastLoad() {
        Page page = new Page();
        page.interval = 30;
        long now = System.currentTimeMillis();

        // Sixty seconds have passed, but loaded is still false, so no refresh runs.
        page.lastLoadTime = now - 60_000;
        page.refreshIfDue();
        assertEquals("never loaded", 0, page.refreshes);

        page.loaded = true;
        page.lastLoadTime = now - 29_000;
        page.refreshIfDue();
        assertEquals("29 s of 30", 0, page.refreshes);

        // Exactly 30000 ms against a 30-second interval counts as due, so the boundary is
        // inclusive.
        page.lastLoadTime = now - 30_000;
        page.refreshIfDue();
        assertEquals("30 s of 30", 1, page.refreshes);
        // The refresh counts as the last load.
        page.refreshIfDue();
        assertEquals(1, page.refreshes);

        page.interval = -1;
        // A lastLoadTime of 0 is overdue by any interval, so only the -1 setting can explain why
        // no refresh runs.
        page.lastLoadTime = 0;
        page.refreshIfDue();
        assertEquals("-1 is never", 1, page.refreshes);
    }
}
