package analytics;

import android.os.Bundle;

/**
 * Analytics events waiting to be logged by the next screen that can log them.
 */
public final class AnalyticsEvents {
    private AnalyticsEvents() {
    }

    /** The parameters of the last add-to-cart event, or null when there is none to log. */
    public static Bundle addToCartBundle;
}
