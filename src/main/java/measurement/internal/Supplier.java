package measurement.internal;

/** Supplies a value on each call (Guava's Supplier role). */
public interface Supplier {
    Object get();
}
