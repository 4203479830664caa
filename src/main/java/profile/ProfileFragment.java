package profile;

import java.util.Random;

/**
 * Holds the process's shared Random, which the gauge supplier reads.
 */
public final class ProfileFragment {
    public static final Random random = new Random();

    private ProfileFragment() {
    }
}
