/*
 * Runs one of two deferred actions chosen by num, with offset as its int argument. Case 0 reports
 * a font retrieval failure using offset as the reason, and any other value releases the
 * TargetManager target keyed by offset.
 */
package app.utils;

import androidx.core.content.res.ResourcesCompat;

import java.util.Iterator;

import app.checks.Checks;
import app.model.Edge;
import app.store.TargetEntry;
import app.store.TargetManager;

public final class TargetReleaseRunnable implements Runnable {

    /**
     * Either a FontCallback (case 0) or a TargetManager (any other num); offset is then the
     * failure reason or the target key.
     */
    public final Object receiver;
    public final int offset;
    public final int num;

    public TargetReleaseRunnable(Object obj, int offset, int num) {
        this.num = num;
        this.receiver = obj;
        this.offset = offset;
    }

    @Override
    public final void run() {
        switch (num) {
            case 0:
                ((ResourcesCompat.FontCallback) this.receiver).onFontRetrievalFailed(this.offset);
                break;
            default:
                TargetManager targetManager = (TargetManager) this.receiver;
                int i = this.offset;
                TargetEntry targetEntry = targetManager.targets.get(i);
                // A key with no entry fails this check instead of being silently ignored.
                Checks.checkArgument(targetEntry != null, "Tried to release nonexistent target: %s", i);

                // Dependent edges leave the pipeline before the target itself is released, and
                // only then are the target and its key mapping dropped from the manager.
                Iterator<Edge> edges = targetManager.graph.getDependents(i).iterator();
                while (edges.hasNext()) {
                    targetManager.client.getPipeline().remove(edges.next());
                }

                targetManager.client.getPipeline().release(targetEntry);
                targetManager.targets.remove(i);
                targetManager.entryKeys.remove(targetEntry.key);
                break;
        }
    }
}
