package app.session;

/** An event of a session, by name. */
public class SessionEvent {
    public final String name;

    public SessionEvent(String name) {
        this.name = name;
    }
}
