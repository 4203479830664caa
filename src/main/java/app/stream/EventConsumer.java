package app.stream;

import app.session.SessionEvent;

/** Takes session events. */
public interface EventConsumer {
    void accept(SessionEvent event);
}
