package app.tasks;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Tracks which observers watch which tables and tells them when tables changed (Room's
 * invalidation tracker role).
 */
public class InvalidationTracker {

    /** The observers and their entries, iterated under their own monitor. */
    public final ObserverMap observers = new ObserverMap();

    /** Watches tables. */
    public abstract static class TableObserver {
        public final String[] tables;

        protected TableObserver(String... tables) {
            this.tables = tables;
        }

        /** Some of the watched tables changed. */
        public abstract void onInvalidated(Set<String> tables);
    }

    /** An observer with the tables it watches. */
    public static class ObserverEntry {
        public final TableObserver observer;

        public ObserverEntry(TableObserver observer) {
            this.observer = observer;
        }

        /** Tells the observer about those of tables that it watches. */
        public void notifyTables(String[] tables) {
            Set<String> hit = new java.util.HashSet<>();
            for (String table : tables) {
                for (String watched : observer.tables) {
                    if (watched.equalsIgnoreCase(table)) hit.add(watched);
                }
            }
            if (!hit.isEmpty()) observer.onInvalidated(hit);
        }
    }

    /** Observer map walked in insertion order. */
    public static class ObserverMap extends LinkedHashMap<TableObserver, ObserverEntry> {
        public Iterator<Map.Entry<TableObserver, ObserverEntry>> iterator() {
            return entrySet().iterator();
        }
    }

    /** Starts telling observer about changes of its tables. */
    public void addObserver(TableObserver observer) {
        synchronized (observers) {
            observers.put(observer, new ObserverEntry(observer));
        }
    }
}
