// Stand-in for Firebase Performance (com.google.firebase:firebase-perf, not served): the gauge
// manager, called members only.
package com.google.firebase.perf.session.gauges;

/** Collects the CPU and memory gauges of a session; one per process. */
public class GaugeManager {
    private static final GaugeManager INSTANCE = new GaugeManager();

    public static GaugeManager getInstance() {
        return INSTANCE;
    }
}
