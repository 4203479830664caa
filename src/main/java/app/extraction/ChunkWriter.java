package app.extraction;

/**
 * The engine's chunk writer over the storage; built by ExtractorFactory for any kind but 0.
 */
public final class ChunkWriter {
    public final ExtractionStorage storage;

    public ChunkWriter(final ExtractionStorage storage) {
        this.storage = storage;
    }
}
