package app.sqlite;

/** A compiled SQL statement of a database. */
public interface SqlStatement {
}
