/*
 * Pins the relative "time ago" text and the display-date text. Every input is derived from the
 * current clock, so each case sits well inside its bucket instead of on a boundary. formatTimeAgo
 * is checked for rounding, its 30-day cap and a future time. formatDisplayDate is checked for
 * today, yesterday, another year and a date one year back.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The time texts that the discover and conversation rows show. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    /**
     * Millisecond units, so offsets such as 29 * DAY - HOUR read as durations.
     */
    private static final long MINUTE = 60_000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    @Test
    public void timeAgoCountsMinutesHoursAndDaysUpToThirty() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Thirty seconds still reads as "1 minute ago"; the text never says zero minutes.
        assertEquals("1 minute ago", DateUtils.formatTimeAgo(context, now - 30_000L));
        assertEquals("5 minutes ago", DateUtils.formatTimeAgo(context, now - 5 * MINUTE - 1000));
        assertEquals("1 hour ago", DateUtils.formatTimeAgo(context, now - 61 * MINUTE));
        assertEquals("3 hours ago", DateUtils.formatTimeAgo(context, now - 3 * HOUR - 1000));
        assertEquals("1 day ago", DateUtils.formatTimeAgo(context, now - 25 * HOUR));
        assertEquals("29 days ago", DateUtils.formatTimeAgo(context, now - 29 * DAY - HOUR));
        // Anything older is capped: 400 days back shows "30 days ago".
        assertEquals("30 days ago", DateUtils.formatTimeAgo(context, now - 400 * DAY));
        // A time an hour in the future falls back to the smallest text, "1 minute ago".
        assertEquals("1 minute ago", DateUtils.formatTimeAgo(context, now + HOUR));
    }

    @Test
    public void displayDateShowsTodaysTimeYesterdayAndAnotherYearsFullDate() {
        Context context = RuntimeEnvironment.getApplication();
        Calendar today = Calendar.getInstance();
        // Today's timestamp is shown as a zero-padded 24-hour time, so 9:05 in the morning reads
        // "09:05".
        assertEquals(String.format("%02d:%02d", today.get(Calendar.HOUR_OF_DAY), today.get(Calendar.MINUTE)),
                DateUtils.formatDisplayDate(context, today.getTimeInMillis()));

        Calendar yesterday = Calendar.getInstance();
        // Noon on the previous calendar day, keeping the instant away from both midnights.
        yesterday.set(Calendar.HOUR_OF_DAY, 12);
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals("Yesterday", DateUtils.formatDisplayDate(context, yesterday.getTimeInMillis()));

        // 21 months back: another year, and a week number 13 weeks off this one.
        Calendar old = Calendar.getInstance();
        old.add(Calendar.YEAR, -2);
        old.add(Calendar.MONTH, 3);
        // Month is zero-based in Calendar, hence the + 1 in the expected yyyy-MM-dd text.
        assertEquals(String.format("%04d-%02d-%02d", old.get(Calendar.YEAR), old.get(Calendar.MONTH) + 1,
                old.get(Calendar.DAY_OF_MONTH)), DateUtils.formatDisplayDate(context, old.getTimeInMillis()));

        // 52 weeks back has this week's number, but shows a date, not a weekday's name.
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.WEEK_OF_YEAR, -52);
        // Only a digit is required, which tells a date apart from a weekday name without fixing
        // the exact format.
        assertTrue(DateUtils.formatDisplayDate(context, lastYear.getTimeInMillis()).matches(".*\\d.*"));
    }
}
