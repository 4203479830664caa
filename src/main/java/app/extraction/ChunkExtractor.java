/*
 * Gathers the dependencies of chunk extraction into final fields. Nothing in this class reads
 * them, so all behaviour lies with the code that uses these fields.
 */
package app.extraction;

import inject.LazyRef;

/**
 * Extracts asset-pack chunks; built by LanguageBinding.get() from its five providers.
 */
public final class ChunkExtractor {
    public final ExtractionStorage storage;
    public final LazyRef firstLazy;
    public final LazyRef secondLazy;
    public final ExtractionState state;
    public final ExtractionExecutor executor;

    /**
     * Stores each argument as given, with no null checks; the two LazyRef values keep their order,
     * first then second.
     */
    public ChunkExtractor(final ExtractionStorage storage, final LazyRef firstLazy, final LazyRef secondLazy, final ExtractionState state, final ExtractionExecutor executor) {
        this.storage = storage;
        this.firstLazy = firstLazy;
        this.secondLazy = secondLazy;
        this.state = state;
        this.executor = executor;
    }
}
