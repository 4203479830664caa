// Stand-in for Firebase Firestore internals (com.google.firebase:firebase-firestore), which is not
// served on Maven Central. Only the members the app's merged callback classes call.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.mutation.MutationBatch;

/** The queue of local write batches not yet acknowledged. */
public interface MutationQueue {
    MutationBatch lookupMutationBatch(int batchId);

    void removeMutationBatch(MutationBatch batch);

    void performConsistencyCheck();
}
