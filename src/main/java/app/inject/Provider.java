package app.inject;

/** Provides an instance. */
public interface Provider<T> {
    T get();
}
