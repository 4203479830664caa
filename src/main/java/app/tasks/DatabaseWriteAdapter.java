/*
 * Implements SqlStatement and only holds the database delegate; it declares no methods.
 */
package app.tasks;

import app.sqlite.SqlStatement;

import org.jetbrains.annotations.NotNull;

public final class DatabaseWriteAdapter implements SqlStatement {
    @NotNull
    public DatabaseHost.Delegate database;
}
