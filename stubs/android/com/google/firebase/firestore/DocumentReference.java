// Stand-in for Firebase Firestore (com.google.firebase.firestore), which is not served on Maven
// Central. Only the members the app uses; documents are kept in memory, per FirebaseApp.
package com.google.firebase.firestore;

/** One stored document: its path and the object it holds. */
public class DocumentReference {
    private final String path;
    private final Object data;

    DocumentReference(String path, Object data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public Object getData() {
        return data;
    }
}
