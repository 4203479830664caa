package app.inject;

/** A provider that may arrive later. */
public interface Deferred<T> {

    /** Waits for the provider to arrive. */
    interface Waiter<T> {
        void onProvided(Provider<T> provider);
    }
}
