/*
 * Adds nothing to ServiceCallback; it only passes the service and task source upward.
 */
package app.extraction;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ModuleCallback extends ServiceCallback {
    public ModuleCallback(final ExtractionService download, final TaskCompletionSource source) {
        super(download, source);
    }
}
