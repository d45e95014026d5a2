package app.net.params;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts for the lists and countdowns.
 */
public class TimeUtil {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * How long ago a news item was published. time is epoch milliseconds as a string (as the news
     * source sends it). Under a minute "刚刚", then minutes, hours and days ago; from 30 days on, or
     * in the future, the date. A missing or non-numeric time gives "".
     */
    public static String formatRelativeTime(String time) {
        if (time == null || time.trim().length() == 0) {
            return "";
        }
        long millis;
        try {
            millis = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        long diff = System.currentTimeMillis() - millis;
        if (diff < 0 || diff >= 30 * DAY) {
            String pattern = isSameYear(millis) ? "MM-dd" : "yyyy-MM-dd";
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        return diff / DAY + "天前";
    }

    /**
     * A countdown in seconds as HH:mm:ss (hours not capped at 24), e.g. 3725 gives "01:02:05".
     * Negative values count as 0.
     */
    public static String formatDuration(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, s);
    }

    /**
     * Whether timestamp lies more than one day in the past. Values below 10^12 are taken as
     * seconds, larger ones as milliseconds.
     */
    public static boolean isOlderThanOneDay(long timestamp) {
        long millis = timestamp < 1000000000000L ? timestamp * 1000L : timestamp;
        return System.currentTimeMillis() - millis > DAY;
    }

    private static boolean isSameYear(long millis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }
}
