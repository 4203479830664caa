package app.policy;

/** Policies and the callbacks told when one is violated. */
public final class PolicyRegistry {
    private PolicyRegistry() {
    }

    /** Told of a violation. */
    public interface Callback {
        void notifyViolation();
    }

    /** A registered policy with its callback. */
    public static class PolicyEntry {
        public final Callback callback;

        public PolicyEntry(Callback callback) {
            this.callback = callback;
        }
    }
}
