package app.events;

/** A payload sent to a target's dispatcher. */
public class Payload {
    public final Object value;

    public Payload(Object value) {
        this.value = value;
    }
}
