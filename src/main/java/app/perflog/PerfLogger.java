/*
 * Writes performance warnings to the Android log under the PerfLogger tag.
 */
package app.perflog;

import android.util.Log;

/** The performance logger. */
public class PerfLogger {
    public void warn(String message) {
        Log.w("PerfLogger", message);
    }
}
