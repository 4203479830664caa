package app.perf;

import app.metrics.MetricEnvelope;
import app.metrics.ProcessState;
import app.perflog.PerfLogger;
import java.util.ArrayList;
import java.util.List;

/** Sends metric envelopes on, with the app state at the time (Firebase Performance's transport role). */
public class MetricDispatcher {
    public static final PerfLogger LOGGER = new PerfLogger();

    /** The envelopes sent, in order. */
    public final List<MetricEnvelope> sent = new ArrayList<>();

    public void dispatch(MetricEnvelope.Builder builder, ProcessState state) {
        sent.add(builder.build());
    }
}
