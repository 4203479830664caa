package app.tasks;

import app.sqlite.SqlDatabase;

import org.jetbrains.annotations.NotNull;

/**
 * SqlDatabase holder whose delegate DispatchTask case 0 notifies after each query runs.
 */
public final class DatabaseQueryAdapter implements SqlDatabase {
    @NotNull
    public DatabaseHost.Delegate database;

    /** The query callback, told when a query ran (ActionRunnable 3). */
    public DatabaseHost.Listener listener;
}
