package app.sync;

import app.local.LocalWriteStore;
import java.util.HashMap;
import java.util.Map;

/**
 * Coordinates local writes with the remote side: the write store, the callbacks waiting per user
 * and batch, and the remote flush.
 */
public class SyncCoordinator {

    /** The remote side that writes are flushed to. */
    public interface Remote {
        void flush();
    }

    /** Told of changed documents. */
    public interface ChangeListener {
        void onChanges(Object changes, Object remoteEvent);
    }

    public LocalWriteStore writeStore;
    public final Map<Object, Map> pendingCallbacks = new HashMap<>();
    public Object currentUser;
    public Remote remote;
    public ChangeListener changeListener;
    private Thread owner;

    /** Throws when called from another thread than the first caller's. */
    public void verifyCaller(String method) {
        if (owner == null) owner = Thread.currentThread();
        if (owner != Thread.currentThread()) {
            throw new IllegalStateException(method + " called on the wrong thread");
        }
    }

    /** Hands changes on to the listener. */
    public void publishChanges(Object changes, Object remoteEvent) {
        if (changeListener != null) changeListener.onChanges(changes, remoteEvent);
    }
}
