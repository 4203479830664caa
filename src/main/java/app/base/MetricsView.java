package app.base;

import java.util.HashMap;

/** A screen that logs analytics events. */
public interface MetricsView {
    void logEventAttributesMetric(String eventName, HashMap<String, String> attributes,
                                  String metricName, double metricValue);
}
