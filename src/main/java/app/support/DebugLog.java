package app.support;

import android.util.Log;

/** Debug logging, formatted only when the debug level is on. */
public final class DebugLog {
    private static final String TAG = "DebugLog";

    private DebugLog() {
    }

    public static boolean isLoggable() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /** Logs format with args under tag. */
    public static void log(String tag, String format, Object[] args) {
        Log.d(TAG, tag + ": " + String.format(format, args));
    }
}
