package app.local;

/** What a local write produced: the new batch's id and the changed documents. */
public class WriteResult {
    public final int batchId;
    public final Object changes;

    public WriteResult(int batchId, Object changes) {
        this.batchId = batchId;
        this.changes = changes;
    }
}
