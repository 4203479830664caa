// Stand-in for Firebase Firestore internals (com.google.firebase:firebase-firestore), which is not
// served on Maven Central. Only the members the app's merged callback classes call.
package com.google.firebase.firestore.model.mutation;

import com.google.firebase.firestore.model.DocumentKey;

import java.util.Set;

/** A batch of local writes: its id and the documents it changes. */
public final class MutationBatch {
    private final int batchId;
    private final Set<DocumentKey> keys;

    public MutationBatch(int batchId, Set<DocumentKey> keys) {
        this.batchId = batchId;
        this.keys = keys;
    }

    public int getBatchId() {
        return batchId;
    }

    public Set<DocumentKey> getKeys() {
        return keys;
    }
}
