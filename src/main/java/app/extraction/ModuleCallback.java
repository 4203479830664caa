package app.extraction;

import tasks.TaskSource;

/**
 * Adds nothing to ServiceCallback; every callback keeps the inherited behaviour.
 */
public final class ModuleCallback extends ServiceCallback {
    public ModuleCallback(final ExtractionService download, final TaskSource source) {
        super(download, source);
    }
}
