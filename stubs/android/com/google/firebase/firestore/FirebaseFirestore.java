// Stand-in for Firebase Firestore (com.google.firebase.firestore), which is not served on Maven
// Central. Only the members the app uses; documents are kept in memory, per FirebaseApp.
package com.google.firebase.firestore;

import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * The database of one FirebaseApp: named collections of documents, held in memory.
 */
public class FirebaseFirestore {
    private static final Map<String, FirebaseFirestore> INSTANCES = new HashMap<>();

    private final Map<String, CollectionReference> collections = new HashMap<>();
    private FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

    private FirebaseFirestore() {
    }

    /** The one instance for the app. */
    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        FirebaseFirestore firestore = INSTANCES.get(app.getName());
        if (firestore == null) {
            firestore = new FirebaseFirestore();
            INSTANCES.put(app.getName(), firestore);
        }
        return firestore;
    }

    public void setFirestoreSettings(FirebaseFirestoreSettings settings) {
        this.settings = settings;
    }

    public FirebaseFirestoreSettings getFirestoreSettings() {
        return settings;
    }

    /** The collection at the path, created empty the first time. */
    public synchronized CollectionReference collection(String path) {
        CollectionReference collection = collections.get(path);
        if (collection == null) {
            collection = new CollectionReference(this, path);
            collections.put(path, collection);
        }
        return collection;
    }
}
