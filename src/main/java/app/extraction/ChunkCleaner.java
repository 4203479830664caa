package app.extraction;

/**
 * The engine's chunk cleaner over the storage; built by ExtractorFactory kind 0.
 */
public final class ChunkCleaner {
    public final ExtractionStorage storage;

    public ChunkCleaner(final ExtractionStorage storage) {
        this.storage = storage;
    }
}
