package measurement.internal;

/** A value that may be absent (Guava's Optional role); {@link PresentOptional} holds one. */
public abstract class Optional {
    public abstract Object get();

    public abstract boolean isPresent();
}
