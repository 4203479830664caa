package app.logging;

import android.util.Log;

import app.logging.level.LogLevel;

import java.util.Locale;

/**
 * Writes to android.util.Log. Static calls log app events and failed server responses; an
 * instance logs under its own tag with String.format arguments.
 */
public final class Logger {
    /** The tag of the app's own log lines. */
    public static final String TAG = "Vigor";

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    /**
     * The message is a String.format pattern filled with args.
     */
    public void error(String format, Object... args) {
        Log.e(tag, String.format(Locale.US, format, args));
    }

    /**
     * A throwable, when given, is appended with its stack trace.
     */
    public static void log(String tag, String message, LogLevel level, Throwable throwable) {
        String text = throwable == null ? message : message + '\n' + Log.getStackTraceString(throwable);
        Log.println(level.priority, tag, text);
    }

    /**
     * Logs an error as the server or the caller gave it (a JSONObject, a JSONArray, a message or
     * an exception), under {@link #TAG}.
     */
    public static void logError(Object error) {
        Log.e(TAG, String.valueOf(error));
    }
}
