package app.extraction;

/**
 * A message about one extraction session: its id and a reason. ErrorResult adds the error
 * details.
 */
public class SessionTask {
    public final int id;
    public final String reason;

    public SessionTask(final int id, final String reason) {
        this.id = id;
        this.reason = reason;
    }

    /** A task about a session of the manager, run by {@link SessionManager#execute}. */
    public SessionTask(final SessionManager manager, final int id) {
        this(id, "session task");
    }
}
