package app.extraction;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Receives the asset-module service's answers for one request of an {@link ExtractionService}.
 * Each answer finishes the request's task in the service connection; an error also fails the
 * task with its error code.
 */
public class ServiceCallback {
    public final ExtractionService service;
    public final TaskCompletionSource task;

    public ServiceCallback(final ExtractionService service, final TaskCompletionSource task) {
        this.service = service;
        this.task = task;
    }

    public void onChunkFileDescriptor(final Bundle bundle, final Bundle bundle2) {
        this.service.connection.finishTask(this.task);
    }

    public void onError(final Bundle bundle) {
        this.service.connection.finishTask(this.task);
        final int errorCode = bundle.getInt("error_code");
        ExtractionService.LOG.error("onError(%d)", errorCode);
        this.task.trySetException(new ExtractionException("Asset pack error " + errorCode));
    }
}
