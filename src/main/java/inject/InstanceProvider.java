package inject;

/**
 * Supplies an instance on each call (the provider role of the extraction engine's factories).
 */
public interface InstanceProvider {
    Object get();
}
