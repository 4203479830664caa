package app.extraction;

import android.os.Bundle;

import app.logging.Logger;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The client of the Play asset-module service. Each request is a task kept in {@link #connection}
 * until its callback answers. This host has no asset-module service, so a request is answered at
 * once as the service's absence is: onError with error code -11 (API not available).
 */
public final class ExtractionService {
    public static final Logger LOG = new Logger("AssetPackServiceImpl");
    public static final int API_NOT_AVAILABLE = -11;
    public final ExtractionConnection connection = new ExtractionConnection();

    /** Tells the service that a session's module is extracted; an error retries retriesLeft more times. */
    public void notifyModuleCompleted(final int sessionId, final String moduleName, final int retriesLeft) {
        final TaskCompletionSource<Void> task = new TaskCompletionSource<>();
        this.connection.startTask(task);
        final Bundle error = new Bundle();
        error.putInt("error_code", API_NOT_AVAILABLE);
        new ErrorRetryCallback(this, task, sessionId, moduleName, retriesLeft).onError(error);
    }
}
