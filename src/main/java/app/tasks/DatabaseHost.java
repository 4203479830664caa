package app.tasks;

/**
 * The database a query adapter serves, seen from the adapters: a delegate told after each query,
 * and the listener of the query callback.
 */
public final class DatabaseHost {
    private DatabaseHost() {
    }

    /** Told after a query ran (DispatchTask 0). */
    public interface Delegate {
        void notifyQuery();
    }

    /** The query callback (ActionRunnable 3). */
    public interface Listener {
        void onQuery();
    }
}
