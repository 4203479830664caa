package profile;

import java.util.Random;

/**
 * Holds the Random that Firebase Performance's merged supplier (perf.metrics.GaugeSupplier) reads;
 * the first commit names it only through that reader.
 */
public final class ProfileFragment {
    public static final Random random = new Random();

    private ProfileFragment() {
    }
}
