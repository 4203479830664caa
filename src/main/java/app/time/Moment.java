package app.time;

/** A point in time, in milliseconds. */
public class Moment {
    public final long millis;

    public Moment(long millis) {
        this.millis = millis;
    }

    public static Moment now() {
        return new Moment(System.currentTimeMillis());
    }
}
