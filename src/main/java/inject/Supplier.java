package inject;

/**
 * Supplies a value on each call, e.g. a shared manager.
 */
public interface Supplier {
    Object get();
}
