/*
 * Converts an amount given in bytes or kilobytes to kilobytes, truncating by integer division.
 */
package util;

/** Memory sizes. */
public enum MemoryUnit {
    BYTES(1), KILOBYTES(1024);

    private final long bytes;

    MemoryUnit(long bytes) {
        this.bytes = bytes;
    }

    public long toKilobytes(long amount) {
        return amount * bytes / 1024;
    }
}
