package app.writes;

/** One write of a batch, on the document of key. */
public class WriteOp {
    public final Object key;

    public WriteOp(Object key) {
        this.key = key;
    }
}
