package app.metrics;

/** A finished trace: name and duration. */
public class TraceRecord {
    public final String name;
    public final long durationMicros;

    public TraceRecord(String name, long durationMicros) {
        this.name = name;
        this.durationMicros = durationMicros;
    }
}
