package app.utils;

import app.cache.AppSettings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Texts of a scheduled order's day and time. The time stays in English "h:mm a" because it is
 * parsed back together with the ISO day as "yyyy-MM-dd h:mm a".
 */
public final class DateFormats {
    private DateFormats() {
    }

    /**
     * For example "4:05 PM".
     */
    public static String formatTime(Date date) {
        return new SimpleDateFormat("h:mm a", Locale.ENGLISH).format(date);
    }

    /**
     * Turns an ISO day such as "2024-05-01" into "Wed, 1 May" in the app language. Text that is
     * not an ISO day is returned unchanged.
     */
    public static String formatDay(String isoDay) {
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(isoDay);
            Locale locale = new Locale(AppSettings.getInstance().getLanguage());
            return new SimpleDateFormat("EEE, d MMM", locale).format(day);
        } catch (ParseException e) {
            return isoDay;
        }
    }
}
