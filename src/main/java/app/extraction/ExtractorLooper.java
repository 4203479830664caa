/*
 * Holds the collaborators that chunk extraction works with: a session manager, an extractor,
 * writer, cleaner, error callback, status holder, listener and progress tracker, plus a lazily
 * resolved clock. The started flag begins false. handleError sets a session's status to 5 while
 * holding the session manager's lock. It then releases the lock and hands the session manager a
 * new SessionTask for that session. An ExtractionException thrown along the way is logged instead
 * of reaching the caller.
 */
package app.extraction;

import inject.LazyRef;
import app.logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public final
class ExtractorLooper {
    public static final Logger LOG = new Logger("ExtractorLooper");
    public final SessionManager looperSource;
    public final ChunkExtractor extractor;
    /**
     * Starts false in the constructor, and nothing shown here changes it.
     */
    public final AtomicBoolean started;
    public final StatusHolder statusHolder;
    public final ChunkCleaner cleaner;
    public final ChunkWriter writer;
    public final ProgressTracker tracker;
    public final LazyRef clock;
    public final ErrorCallback errorCallback;
    public final ExtractionListener listener;

    /**
     * Sets the session's status under the manager's lock, then schedules a SessionTask for it.
     * An ExtractionException raised on the way is logged instead of thrown.
     */
    public final void handleError(final int sessionId, final Exception ex) {
        try {
            try {
                this.looperSource.lock.lock();
                // The status change is made while holding the lock, so other code that takes the
                // same lock never sees it half done.
                this.looperSource.getSession(sessionId).state.status = 5;
            } finally {
                this.looperSource.lock.unlock();
            }
            // The task is queued only after the finally block has released the lock, so it is not
            // submitted while the lock is held.
            this.looperSource.execute(new SessionTask(this.looperSource, sessionId));
        }
        catch (final ExtractionException e) {
            // The log line uses the message of ex, the exception passed in, not of the caught e.
            ExtractorLooper.LOG.error("Error during error handling: %s", ex.getMessage());
        }
    }

    public ExtractorLooper(final SessionManager looperSource, final LazyRef clock, final ChunkExtractor extractor, final ChunkWriter writer, final ChunkCleaner cleaner, final ErrorCallback errorCallback, final StatusHolder statusHolder, final ExtractionListener listener, final ProgressTracker tracker) {
        this.started = new AtomicBoolean(false);
        this.looperSource = looperSource;
        this.clock = clock;
        this.extractor = extractor;
        this.writer = writer;
        this.cleaner = cleaner;
        this.errorCallback = errorCallback;
        this.statusHolder = statusHolder;
        this.listener = listener;
        this.tracker = tracker;
    }
}
