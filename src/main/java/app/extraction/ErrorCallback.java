/*
 * Collects into final fields the storage, session manager, state, configuration, executor and two
 * lazy references that error handling draws on. The class itself only holds them, so any behaviour
 * comes from the code that reads these fields.
 */
package app.extraction;

import common.CommonConfig;
import inject.LazyRef;

/**
 * Handles extraction errors; built by ExtractorComponentsFactory.get() from its seven providers.
 */
public final class ErrorCallback {
    public final ExtractionStorage storage;
    public final LazyRef firstLazy;
    public final SessionManager sessionManager;
    public final LazyRef secondLazy;
    public final ExtractionState state;
    public final CommonConfig config;
    public final ExtractionExecutor executor;

    /**
     * Assigns each argument unchanged and checks none for null; callers must pass the two LazyRef
     * values in first-then-second order.
     */
    public ErrorCallback(final ExtractionStorage storage, final LazyRef firstLazy, final SessionManager sessionManager, final LazyRef secondLazy, final ExtractionState state, final CommonConfig config, final ExtractionExecutor executor) {
        this.storage = storage;
        this.firstLazy = firstLazy;
        this.sessionManager = sessionManager;
        this.secondLazy = secondLazy;
        this.state = state;
        this.config = config;
        this.executor = executor;
    }
}
