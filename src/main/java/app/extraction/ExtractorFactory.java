/*
 * Builds a new chunk helper from a shared storage provider. kind 0 gives a ChunkCleaner, and any
 * other value gives a ChunkWriter.
 */
package app.extraction;

import inject.InstanceProvider;

public final class ExtractorFactory implements InstanceProvider {
    public final InstanceProvider source;
    public final int kind;

    public ExtractorFactory(final InstanceProvider source, final int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // source.get() is called on every get(), so each helper gets whatever storage
                // instance the provider returns at that time.
                return new ChunkCleaner((ExtractionStorage) this.source.get());
            default:
                return new ChunkWriter((ExtractionStorage) this.source.get());
        }
    }
}
