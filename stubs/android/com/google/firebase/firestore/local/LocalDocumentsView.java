// Stand-in for Firebase Firestore internals (com.google.firebase:firebase-firestore), which is not
// served on Maven Central. Only the members the app's merged callback classes call.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.DocumentKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** The documents as the app sees them locally (remote data plus local changes). */
public final class LocalDocumentsView {
    private final Map<DocumentKey, Map<String, Object>> documents = new HashMap<>();

    public void putDocument(DocumentKey key, Map<String, Object> data) {
        documents.put(key, data);
    }

    /** Recomputes the local view of these documents; with no remote data here it is unchanged. */
    public void recalculateAndSaveOverlays(Set<DocumentKey> keys) {
    }

    /** The documents known for these keys. */
    public Map<DocumentKey, Map<String, Object>> getDocuments(Iterable<DocumentKey> keys) {
        Map<DocumentKey, Map<String, Object>> result = new HashMap<>();
        for (DocumentKey key : keys) {
            if (documents.containsKey(key)) {
                result.put(key, documents.get(key));
            }
        }
        return result;
    }
}
