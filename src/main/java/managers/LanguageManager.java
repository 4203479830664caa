package managers;

import app.cache.AppSettings;

/**
 * The app language as the content of the server names it: "en-us" or "ar-sa", kept as AppSettings'
 * "en" / "ar".
 */
public final class LanguageManager {
    public static final LanguageManager instance = new LanguageManager();

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return instance;
    }

    /** "en-us" or "ar-sa". */
    public String getLanguage() {
        return AppSettings.getInstance().isEnglish() ? "en-us" : "ar-sa";
    }

    /** Takes "en-us" / "ar-sa" (or "en" / "ar"). */
    public void setLanguage(String language) {
        AppSettings.getInstance().setLanguage(language.toLowerCase().startsWith("ar") ? "ar" : "en");
    }

    public boolean isRtl() {
        return AppSettings.getInstance().isRtl();
    }
}
