package app.metrics;

/** The envelope a metric is sent in: here a trace. */
public class MetricEnvelope {
    public TraceRecord trace;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static void setTrace(MetricEnvelope envelope, TraceRecord trace) {
        envelope.trace = trace;
    }

    /** Builds an envelope; copyOnWrite gives the builder its own instance before changes. */
    public static class Builder {
        public MetricEnvelope instance = new MetricEnvelope();
        private boolean built;

        public void copyOnWrite() {
            if (built) {
                MetricEnvelope copy = new MetricEnvelope();
                copy.trace = instance.trace;
                instance = copy;
                built = false;
            }
        }

        public MetricEnvelope build() {
            built = true;
            return instance;
        }
    }
}
