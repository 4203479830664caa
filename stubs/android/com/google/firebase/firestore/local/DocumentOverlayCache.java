// Stand-in for Firebase Firestore internals (com.google.firebase:firebase-firestore), which is not
// served on Maven Central. Only the members the app's merged callback classes call.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.model.DocumentKey;

import java.util.HashMap;
import java.util.Map;

/** The local changes (overlays) on documents, each from a batch. */
public final class DocumentOverlayCache {
    private final Map<DocumentKey, Integer> overlayBatchIds = new HashMap<>();

    public void saveOverlay(DocumentKey key, int batchId) {
        overlayBatchIds.put(key, batchId);
    }

    public void removeOverlaysForBatchId(int batchId) {
        overlayBatchIds.values().removeIf(id -> id == batchId);
    }
}
