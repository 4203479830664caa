package app.local;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

/** The local store of pending write batches and its persistence. */
public class LocalWriteStore {

    /** Runs work in one transaction. */
    public static class Persistence {
        public synchronized Object runInTransaction(String action, Supplier<Object> work) {
            return work.get();
        }
    }

    public final Persistence persistence = new Persistence();
    public final Map<Integer, List> batches = new HashMap<>();
    public int nextBatchId = 1;
}
