// Stand-in for Firebase Performance (com.google.firebase:firebase-perf, not served): its logger,
// called members only.
package com.google.firebase.perf.logging;

import android.util.Log;

/** The Firebase Performance logger. */
public class AndroidLogger {
    private static final AndroidLogger INSTANCE = new AndroidLogger();

    public static AndroidLogger getInstance() {
        return INSTANCE;
    }

    public void warn(String message) {
        Log.w("FirebasePerformance", message);
    }
}
