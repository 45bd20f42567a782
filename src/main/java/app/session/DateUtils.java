/*
 * Formats millisecond timestamps and second durations for display, using US-locale patterns in the
 * device's default time zone. Day checks such as isToday compare formatted date strings of the
 * timestamp and of the current time. formatDisplayDate runs these checks from the nearest period
 * to the farthest and picks the first matching label or pattern. formatTimeAgo turns elapsed time
 * into localized relative strings taken from resources.
 */
package app.session;

import android.content.Context;

import com.valdevia.chat.bean.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    public static String DATE_PATTERN = "yyyy-MM-dd";
    public static String MONTH_DAY_PATTERN = "MM-dd";

    /**
     * Only the clock time is shown for today, and month, day and time otherwise, never the year.
     * For example, 09:05 on 3 March of any earlier day prints "03/03 09:05".
     */
    public static String formatChatTime(long timestamp) {
        String pattern;

        if (isToday(timestamp)) {
            pattern = "HH:mm";
        } else {
            pattern = "MM/dd HH:mm";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        return simpleDateFormat.format(new Date(timestamp));
    }

    public static String formatDate(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        // The long is boxed into a Number, which DateFormat.format(Object) treats as milliseconds
        // since the epoch.
        return sdf.format(time);
    }

    /**
     * Sec转化为 00:00 （展示使用）
     */
    public static String formatDuration(Long secs) {
        // Whole hours are dropped by the modulo, so the result never exceeds 59:59. For example,
        // 125 gives "02:05", and 3725 (1 h 2 min 5 s) also gives "02:05". A null secs throws on
        // unboxing.
        long min = (secs / 60) % 60;
        long sec = secs % 60;
        // One-digit values get a leading zero, zero becomes "00", and two-digit values are used as
        // they are.
        String min_ = (min == 0) ? "00" : ((min <= 9) ? "0" + min : (min + "" + ""));
        String sec_ = (sec == 0) ? "00" : ((sec <= 9) ? "0" + sec : (sec + "" + ""));

        return min_ + ":" + sec_;
    }

    public static String formatDisplayDate(Context context, long timestamp) {
        String displayTime;

        // Checks run from nearest to farthest. So a timestamp from yesterday shows the yesterday
        // label even when it also falls in the current week. Same-week days get a weekday name
        // before the same-year check is reached.
        if (isToday(timestamp)) {
            displayTime = formatChatTime(timestamp);
        } else if (isYesterday(timestamp)) {
            displayTime = context.getApplicationContext().getResources().getString(R.string.daisy_str_time_yesterday);
        } else if (isSameWeek(timestamp)) {
            int dayOfWeek = getDayOfWeek(timestamp);
            displayTime = getWeekdayName(context.getApplicationContext(), dayOfWeek);
        } else if (isSameYear(timestamp)) {
            displayTime = formatDate(timestamp, MONTH_DAY_PATTERN);
        } else {
            displayTime = formatDate(timestamp, DATE_PATTERN);
        }
        return displayTime;
    }


    public static String formatTimeAgo(Context context, long activeTime) {
        String times;
        long nowLong = System.currentTimeMillis();
        long timesMsLong; // 时差
        // A future or non-positive time is treated as 2 ms elapsed, so it falls into the
        // under-a-minute case.
        if (activeTime > nowLong || activeTime <= 0) {
            timesMsLong = 2;
        } else {
            timesMsLong = nowLong - activeTime; // 记录消失时差
        }

        // Anything under one minute is shown as the singular minutes string with 1, not as
        // seconds.
        if (timesMsLong < 60000L) {
            int second = 1;
            times = context.getString(R.string.daisy_str_minutes_ago_1, String.valueOf(second));
        } else if (timesMsLong < 3600000L) {
            // Division rounds down, so 119,999 ms gives 1 and the singular string. Plural strings
            // are used only for counts above 1.
            int minutes = (int) (timesMsLong / 60000L);
            times = context.getString(minutes > 1 ? R.string.daisy_str_minutes_ago : R.string.daisy_str_minutes_ago_1, String.valueOf(minutes));
        } else if (timesMsLong < 86400000L) {
            // For example, 5,400,000 ms (90 minutes) gives 1 and the singular hours string.
            int hours = (int) (timesMsLong / 3600000L);
            times = context.getString(hours > 1 ? R.string.daisy_str_hours_ago : R.string.daisy_str_hours_ago_1, String.valueOf(hours));
        } else if (timesMsLong < 2592000000L) {
            // Here hours holds whole days. Since 2,592,000,000 ms is 30 days, this branch yields 1
            // to 29.
            int hours = (int) (timesMsLong / 86400000L);
            times = context.getString(hours > 1 ? R.string.daisy_str_days_ago : R.string.daisy_str_days_ago_1, String.valueOf(hours));
        } else {
            // From 30 days on, the text is fixed at the plural days string with "30".
            times = context.getString(R.string.daisy_str_days_ago, "30");
        }

        return times;
    }

    /**
     * 返回星期的索引，从星期天开始，星期天的索引值为 1，之后以此类推，星期六则返回 7
     * @param timestamp
     * @return 返回星期的索引
     */
    public static int getDayOfWeek(long timestamp) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        calendar.setTimeInMillis(timestamp);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * 获取本地化的星期字符串
     */
    public static String getWeekdayName(Context context, int dayOfWeek) {
        // Maps Calendar's 1 to 7 values to resource strings. Any other value returns null, which
        // formatDisplayDate would pass on as the display text.
        switch (dayOfWeek) {
            case Calendar.SUNDAY:
                return context.getResources().getString(R.string.daisy_str_time_sunday);
            case Calendar.MONDAY:
                return context.getResources().getString(R.string.daisy_str_time_monday);
            case Calendar.TUESDAY:
                return context.getResources().getString(R.string.daisy_str_time_tuesday);
            case Calendar.WEDNESDAY:
                return context.getResources().getString(R.string.daisy_str_time_wednesday);
            case Calendar.THURSDAY:
                return context.getResources().getString(R.string.daisy_str_time_thursday);
            case Calendar.FRIDAY:
                return context.getResources().getString(R.string.daisy_str_time_friday);
            case Calendar.SATURDAY:
                return context.getResources().getString(R.string.daisy_str_time_saturday);
            default:
                return null;
        }
    }

    /**
     * 判断是否同一周
     */
    public static boolean isSameWeek(long timestamp) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        Calendar curCalendar = Calendar.getInstance(Locale.US);

        calendar.setTimeInMillis(System.currentTimeMillis());
        curCalendar.setTimeInMillis(timestamp);

        // The week number is compared, and the times must be under eight days apart so that the
        // same week number in another year does not match.
        return calendar.get(Calendar.WEEK_OF_YEAR) == curCalendar.get(Calendar.WEEK_OF_YEAR)
                && Math.abs(calendar.getTimeInMillis() - curCalendar.getTimeInMillis()) < 8L * 86400000L;
    }

    /**
     * 判断是否同年
     */
    public static boolean isSameYear(long timestamp) {
        Calendar calendar = Calendar.getInstance(Locale.US);
        Calendar curCalendar = Calendar.getInstance(Locale.US);

        calendar.setTimeInMillis(System.currentTimeMillis());
        curCalendar.setTimeInMillis(timestamp);

        // Compares calendar years, so 31 December and the following 1 January do not match even
        // though they are one day apart.
        return calendar.get(Calendar.YEAR) == curCalendar.get(Calendar.YEAR);
    }

    public static boolean isSameDate(long timestamp, String format) {
        // Equal formatted strings mean equal values for every field in the pattern. With
        // DATE_PATTERN this is the same calendar day, while MONTH_DAY_PATTERN would ignore the
        // year.
        return formatDate(timestamp, format).equals(formatDate(System.currentTimeMillis(), format));
    }

    public static boolean isToday(long timestamp) {
        return isSameDate(timestamp, DATE_PATTERN);
    }

    public static boolean isYesterday(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        String today = sdf.format(System.currentTimeMillis());
        String tarDay = sdf.format(timestamp);
        try {
            // Parsing the formatted strings back gives midnight of each day, so the difference
            // counts calendar days regardless of the time of day. For example, 00:10 today and
            // 23:50 yesterday are one day apart, not 20 minutes.
            Date todayDate = sdf.parse(today);
            Date tarDate = sdf.parse(tarDay);
            long delta = todayDate.getTime() - tarDate.getTime();
            // The difference must be positive and at most one day, so both today and days before
            // yesterday are rejected.
            if (delta > 0 && delta <= 86400000L) {
                return true;
            }
        } catch (ParseException e) {
            // A ParseException is printed and the method falls through to return false.
            e.printStackTrace();
        }
        return false;
    }

}
