package app.cache;

/**
 * The window animations of an activity started from a screen (overridePendingTransition).
 */
public final class Transitions {
    private Transitions() {
    }

    /** The entering activity slides in. */
    public static int enterAnimation() {
        return android.R.anim.slide_in_left;
    }

    /** The leaving activity fades out. */
    public static int exitAnimation() {
        return android.R.anim.fade_out;
    }
}
