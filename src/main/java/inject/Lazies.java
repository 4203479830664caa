package inject;

/**
 * Wraps providers whose instance should not be resolved when a factory builds its object.
 */
public final class Lazies {
    private Lazies() {
    }

    public static LazyRef of(final InstanceProvider provider) {
        return new LazyRef(provider);
    }
}
