package features;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Features kept for one concept, named by the Base64 form of its key.
 */
public final class FeatureToggle {
    private FeatureToggle() {
    }

    /** True when conceptKey is the key whose Base64 form is encodedKey. */
    public static boolean isEnabled(String conceptKey, String encodedKey) {
        if (conceptKey == null) {
            return false;
        }
        try {
            String key = new String(Base64.decode(encodedKey, Base64.DEFAULT), StandardCharsets.UTF_8);
            return key.equals(conceptKey);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
