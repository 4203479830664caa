package inject;

/**
 * A provider kept for resolving later, made by {@link Lazies#of}. Nothing reads it yet, so it
 * only holds the provider.
 */
public final class LazyRef {
    public final InstanceProvider provider;

    LazyRef(final InstanceProvider provider) {
        this.provider = provider;
    }
}
