package app.sqlite;

/** A compiled SQL program whose arguments are bound before it runs. */
public interface SqlProgram {
}
