/*
 * Supplier that records a batch of ops in a LocalWriteStore: get takes the next batch id, files
 * ops under it in batches and returns a WriteResult carrying that id and the keys.
 */
package app.local;

import app.time.Moment;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

/** Writes a batch of mutations into the local store, inside the store's transaction. */
public class LocalWriteTask implements Supplier<Object> {
    private final LocalWriteStore store;
    private final Set keys;
    private final List ops;
    private final Moment time;

    public LocalWriteTask(LocalWriteStore store, Set keys, List ops, Moment time) {
        this.store = store;
        this.keys = keys;
        this.ops = ops;
        this.time = time;
    }

    @Override
    public Object get() {
        // Post-increment gives this batch the current id and advances the counter, so a new store
        // hands out 1, then 2.
        int batchId = store.nextBatchId++;
        store.batches.put(batchId, ops);
        return new WriteResult(batchId, keys);
    }
}
