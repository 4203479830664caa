package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app language, "en" or "ar", kept in the SharedPreferences file "Settings". The Application
 * calls {@link #init(Context)} once before any screen reads it.
 */
public final class AppSettings {
    /** Null until init has run, so getInstance returns null before that. */
    private static AppSettings instance;
    public final SharedPreferences preferences;

    private AppSettings(Context context) {
        preferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    /**
     * Builds the shared instance on the application context; called from Application.onCreate.
     */
    public static void init(Context context) {
        instance = new AppSettings(context.getApplicationContext());
    }

    public static AppSettings getInstance() {
        return instance;
    }

    /**
     * The language code, "en" or "ar". Nothing stored yet reads "en".
     */
    public String getLanguage() {
        return preferences.getString("Language", "en");
    }

    public void setLanguage(String language) {
        preferences.edit().putString("Language", language).apply();
    }

    public boolean isEnglish() {
        return "en".equals(getLanguage());
    }

    /**
     * Arabic is the one right-to-left language, so layouts are mirrored only for "ar".
     */
    public boolean isRtl() {
        return "ar".equals(getLanguage());
    }

    /**
     * Makes the stored language the default locale and the locale of the context's resources, so
     * text, number formats and layout direction follow it.
     */
    public void applyLocale(Context context) {
        Locale locale = new Locale(getLanguage());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
