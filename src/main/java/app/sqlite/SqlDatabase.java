package app.sqlite;

/** A database that queries go through (Room's query-interceptor database role). */
public interface SqlDatabase {
}
