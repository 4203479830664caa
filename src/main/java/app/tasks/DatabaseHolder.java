package app.tasks;

import java.util.Set;

/**
 * A database shared by several instances: its invalidation tracker, and the observer through
 * which it hears of other instances' changes (which is not told again of its own).
 */
public class DatabaseHolder {
    public final InvalidationTracker tracker;

    public DatabaseHolder(InvalidationTracker tracker) {
        this.tracker = tracker;
    }

    /** The holder's own observer. */
    public static class ClientObserver extends InvalidationTracker.TableObserver {
        public ClientObserver(String... tables) {
            super(tables);
        }

        @Override
        public void onInvalidated(Set<String> tables) {
        }
    }
}
