package app.checks;

/** Argument checks of the library cases. */
public final class Checks {
    private Checks() {
    }

    /** Throws NullPointerException naming the parameter when value is null. */
    public static void checkParameter(Object value, String name) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    /** Throws IllegalArgumentException with the formatted message when condition is false. */
    public static void checkArgument(boolean condition, String format, Object... args) {
        if (!condition) throw new IllegalArgumentException(String.format(format, args));
    }
}
