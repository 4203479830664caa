package app.extraction;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;

/** The requests of an {@link ExtractionService} still waiting for the service's answer. */
public final class ExtractionConnection {
    private final Set<TaskCompletionSource> pending = new HashSet<>();

    public synchronized void startTask(final TaskCompletionSource task) {
        this.pending.add(task);
    }

    public synchronized void finishTask(final TaskCompletionSource task) {
        this.pending.remove(task);
    }

    public synchronized int pendingCount() {
        return this.pending.size();
    }
}
