// Stand-in for Firebase Firestore internals (com.google.firebase:firebase-firestore), which is not
// served on Maven Central. Only the members the app's merged callback classes call.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.DocumentKey;
import com.google.firebase.firestore.model.mutation.MutationBatch;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The mutation queue, kept in memory here. A stored batch is the UTF-8 list of its document
 * paths, one a line.
 */
public final class SQLiteMutationQueue implements MutationQueue {
    private final Map<Integer, MutationBatch> batches = new HashMap<>();

    public void addMutationBatch(MutationBatch batch) {
        batches.put(batch.getBatchId(), batch);
    }

    public MutationBatch decodeInlineMutationBatch(int batchId, byte[] bytes) {
        Set<DocumentKey> keys = new LinkedHashSet<>();
        for (String path : new String(bytes, StandardCharsets.UTF_8).split("\n")) {
            if (!path.isEmpty()) {
                keys.add(new DocumentKey(path));
            }
        }
        return new MutationBatch(batchId, keys);
    }

    @Override
    public MutationBatch lookupMutationBatch(int batchId) {
        return batches.get(batchId);
    }

    @Override
    public void removeMutationBatch(MutationBatch batch) {
        batches.remove(batch.getBatchId());
    }

    @Override
    public void performConsistencyCheck() {
        // Nothing is kept besides the batches, so nothing can disagree with them.
    }
}
