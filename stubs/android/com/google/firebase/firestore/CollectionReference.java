// Stand-in for Firebase Firestore (com.google.firebase.firestore), which is not served on Maven
// Central. Only the members the app uses; documents are kept in memory, per FirebaseApp.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of documents; add() stores the object under a new id and answers its reference.
 */
public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String path;
    private final List<DocumentReference> documents = new ArrayList<>();

    CollectionReference(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public FirebaseFirestore getFirestore() {
        return firestore;
    }

    /** Stores the object as a new document; the task is already complete. */
    public synchronized Task<DocumentReference> add(Object data) {
        DocumentReference document = new DocumentReference(path + "/" + (documents.size() + 1), data);
        documents.add(document);
        return Tasks.forResult(document);
    }

    /** The documents stored so far, oldest first. */
    public synchronized List<DocumentReference> getDocuments() {
        return new ArrayList<>(documents);
    }
}
