package deeplink;

/** A deep link the home screen opens once it shows (through TrackingState). */
public interface DeepLink {
    /** Records the link for the home screen. */
    void handle();
}
