/*
 * Implements SqlProgram with an empty body, adding no members.
 */
package app.tasks;

import app.sqlite.SqlProgram;

public final class NoOpQueryCallback implements SqlProgram {
}
