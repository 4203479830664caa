package app.store;

/** A target held by the pipeline, by its key. */
public class TargetEntry {
    public final Object key;

    public TargetEntry(Object key) {
        this.key = key;
    }
}
