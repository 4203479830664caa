package util;

/** A timer started at startTime (epoch micros); getMicros is the time since, in micros. */
public class Timer {
    public long startTime;
    private final long startNanos;

    public Timer() {
        startTime = System.currentTimeMillis() * 1000;
        startNanos = System.nanoTime();
    }

    public long getMicros() {
        return (System.nanoTime() - startNanos) / 1000;
    }
}
