package measurement.internal;

/** A set of flags that {@link FlagSupplier} hands out; read() gives its flag's value. */
public interface FlagValues {
    boolean read();
}
