package core;

import android.content.Context;

/**
 * Converts layout sizes between density-independent pixels and screen pixels.
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    /** dp in pixels on this screen, rounded to the nearest pixel. */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
