package app.logging.level;

import android.util.Log;

/**
 * Levels of {@link app.logging.Logger#log}, each tied to its android.util.Log priority.
 */
public enum LogLevel {
    Info(Log.INFO);

    public final int priority;

    LogLevel(int priority) {
        this.priority = priority;
    }
}
