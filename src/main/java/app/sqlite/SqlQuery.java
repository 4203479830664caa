package app.sqlite;

/** A query ready to run. */
public interface SqlQuery {
    /** Runs the query. */
    void execute();
}
