package toggles;

/**
 * Compares a value the server sent with an expected one.
 */
public final class FeatureToggle {
    private FeatureToggle() {
    }

    /** Whether value equals expected, ignoring case; a null value matches nothing. */
    public static boolean matches(String value, String expected) {
        return value != null && value.equalsIgnoreCase(expected);
    }
}
