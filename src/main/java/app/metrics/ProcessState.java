package app.metrics;

/** The app's state (foreground or background) when a metric was taken. */
public enum ProcessState {
    FOREGROUND, BACKGROUND
}
