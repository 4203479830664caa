package util;

/** Number conversions. */
public final class Numbers {
    private Numbers() {
    }

    /** value clamped into the int range. */
    public static int saturatedToInt(long value) {
        if (value > Integer.MAX_VALUE) return Integer.MAX_VALUE;
        if (value < Integer.MIN_VALUE) return Integer.MIN_VALUE;
        return (int) value;
    }
}
