package analytics;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs analytics work off the main thread, one task after another.
 */
public final class AnalyticsClient {
    private static AnalyticsClient instance;

    private final Executor executor = Executors.newSingleThreadExecutor();

    public static synchronized AnalyticsClient getInstance() {
        if (instance == null) {
            instance = new AnalyticsClient();
        }
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }
}
