package textutil;

/**
 * Text comparisons of settings values.
 */
public final class TextCompare {
    private TextCompare() {
    }

    /** Whether the two texts are equal, ignoring case; a null value matches nothing. */
    public static boolean matches(String value, String expected) {
        return value != null && value.equalsIgnoreCase(expected);
    }
}
