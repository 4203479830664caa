package helpers;

import android.widget.TextView;

import app.cache.AppCache;

/**
 * Small text helpers of the screens: a view's text from the translations.
 */
public final class BadgeHelper {
    private BadgeHelper() {
    }

    /** Sets view's text to the translation of key, or to def when there is none. */
    public static void setTranslatedText(String key, String def, TextView view) {
        view.setText(AppCache.getInstance().translateOrDefault(key, def));
    }

    /** The text with prefix before it, e.g. prepend("-", "5.00") gives "-5.00". */
    public static String prepend(String prefix, String text) {
        return prefix + text;
    }
}
