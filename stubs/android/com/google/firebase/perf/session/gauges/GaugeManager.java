// Stand-in for Firebase Performance (com.google.firebase:firebase-perf, not served): its gauge
// manager, called members only.
package com.google.firebase.perf.session.gauges;

/** Collects the device gauges (memory, CPU) of a session; here it collects nothing. */
public class GaugeManager {
    private static final GaugeManager INSTANCE = new GaugeManager();

    public static GaugeManager getInstance() {
        return INSTANCE;
    }
}
