/*
 * Holds one memory sample and gives it a MetricProto.Builder whose copier swaps in a fresh copy
 * after build, so later edits through the builder leave a built message unchanged; the static
 * setters write straight into whichever instance they are given.
 */
package readings;

import protobuf.MetricProto;

/** One memory reading: when, and how many kilobytes were used. */
public class MemoryMetric {
    public long timestamp;
    public int usedKilobytes;

    public static MetricProto.Builder newBuilder() {
        // The one-element array lets the copier copy from the newest message and then replace it,
        // so each copy starts from the latest values.
        final MemoryMetric[] holder = {new MemoryMetric()};
        return new MetricProto.Builder(holder[0], () -> {
            MemoryMetric copy = new MemoryMetric();
            copy.timestamp = holder[0].timestamp;
            copy.usedKilobytes = holder[0].usedKilobytes;
            holder[0] = copy;
            return copy;
        });
    }

    public static void setTimestamp(MemoryMetric metric, long timestamp) {
        metric.timestamp = timestamp;
    }

    public static void setUsedKilobytes(MemoryMetric metric, int usedKilobytes) {
        metric.usedKilobytes = usedKilobytes;
    }
}
