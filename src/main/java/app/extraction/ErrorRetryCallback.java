/*
 * Reacts to an error reported for one module by finishing the pending task and, while its budget
 * allows, asking the service again with one fewer retry.
 */
package app.extraction;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * On error, calls notifyModuleCompleted again while retries remain.
 */
public final class ErrorRetryCallback extends ServiceCallback {
    public final ExtractionService owner;
    public final int moduleId;
    public final String moduleName;
    public final int retriesLeft;

    public ErrorRetryCallback(final ExtractionService owner, final TaskCompletionSource source, final int moduleId, final String moduleName, final int retriesLeft) {
        super(owner, source);
        this.owner = owner;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public final void onError(final Bundle bundle) {
        // The task is finished through the connection before any retry, so each new
        // notifyModuleCompleted call starts with no task left pending from this attempt.
        this.owner.connection.finishTask(this.task);
        final int errorCode = bundle.getInt("error_code");
        ExtractionService.LOG.error("onError(%d), retrying notifyModuleCompleted...", errorCode);
        // The count drops by one on each retry. Starting at 2 allows at most two more calls, and
        // at 0 the error is only logged.
        if (this.retriesLeft > 0) {
            this.owner.notifyModuleCompleted(this.moduleId, this.moduleName, this.retriesLeft - 1);
        }
    }
}
