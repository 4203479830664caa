package app.extraction;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Keeps the extraction sessions; ExtractorComponentsFactory hands it to ErrorCallback, and
 * ExtractorLooper marks a session failed through it.
 */
public final class SessionManager {
    /** Status of a session that failed. */
    public static final int STATUS_FAILED = 5;

    /** Guards the sessions; callers take it around status changes. */
    public final ReentrantLock lock = new ReentrantLock();
    private final Map<Integer, Session> sessions = new HashMap<>();

    /** Starts keeping a session. */
    public final void addSession(final int sessionId) {
        this.lock.lock();
        try {
            this.sessions.put(sessionId, new Session(sessionId));
        } finally {
            this.lock.unlock();
        }
    }

    /** The session with this id; an unknown id is an ExtractionException. */
    public final Session getSession(final int sessionId) {
        this.lock.lock();
        try {
            final Session session = this.sessions.get(sessionId);
            if (session == null) {
                throw new ExtractionException("Unknown extraction session " + sessionId);
            }
            return session;
        } finally {
            this.lock.unlock();
        }
    }

    /** Runs a task about a session under the lock: a failed session is dropped, so it isn't resumed. */
    public final void execute(final SessionTask task) {
        this.lock.lock();
        try {
            final Session session = getSession(task.id);
            if (session.state.status == STATUS_FAILED) {
                this.sessions.remove(task.id);
            }
        } finally {
            this.lock.unlock();
        }
    }

    /** One extraction session. */
    public static final class Session {
        public final int id;
        public final SessionState state = new SessionState();

        Session(final int id) {
            this.id = id;
        }
    }

    /** A session's state: its status (5 = failed). */
    public static final class SessionState {
        public int status;
    }
}
