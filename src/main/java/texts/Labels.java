package texts;

import android.widget.TextView;

import app.cache.AppCache;

/**
 * Sets texts from the app's translations.
 */
public final class Labels {
    private Labels() {
    }

    /** Shows the translation of key, or the default text when there is none. */
    public static void setTranslated(String key, String defaultText, TextView view) {
        view.setText(AppCache.getInstance().translateOrDefault(key, defaultText));
    }
}
