// Stand-in for Firebase Firestore (com.google.firebase.firestore), which is not served on Maven
// Central. Only the members the app uses; documents are kept in memory, per FirebaseApp.
package com.google.firebase.firestore;

/** Firestore settings; only whether documents persist on disk. */
public final class FirebaseFirestoreSettings {
    private final boolean persistenceEnabled;

    private FirebaseFirestoreSettings(Builder builder) {
        persistenceEnabled = builder.persistenceEnabled;
    }

    public boolean isPersistenceEnabled() {
        return persistenceEnabled;
    }

    /** Builds FirebaseFirestoreSettings; persistence is on by default, as in Firestore. */
    public static final class Builder {
        private boolean persistenceEnabled = true;

        public Builder setPersistenceEnabled(boolean enabled) {
            persistenceEnabled = enabled;
            return this;
        }

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(this);
        }
    }
}
