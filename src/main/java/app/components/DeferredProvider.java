package app.components;

import app.inject.Deferred;
import app.inject.Provider;

/**
 * A provider set once, later; the waiter registered before is told when it is set
 * (ActionRunnable 5).
 */
public class DeferredProvider<T> implements Deferred<T> {
    /** The provider before one is set: it provides nothing. */
    public static final Provider UNSET = () -> null;

    public volatile Provider<T> provider = UNSET;
    public Deferred.Waiter<T> waiter = p -> { };
}
