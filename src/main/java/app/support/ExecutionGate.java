package app.support;

import java.util.concurrent.Semaphore;

/** Lets at most a fixed number of tasks run at once; each task gives its permit back. */
public class ExecutionGate {
    public final Semaphore permits;

    public ExecutionGate(int maxConcurrent) {
        permits = new Semaphore(maxConcurrent);
    }
}
