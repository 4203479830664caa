/*
 * Room migration from schema version 5 to 6 that runs no SQL, so opening a version 5 database only
 * advances its version number.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class Migration5To6 extends Migration {
    @NotNull
    public static final Migration5To6 MIGRATION_5_6 = new Migration5To6();

    public Migration5To6() {
        super(5, 6);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // No schema changes between versions 5 and 6.
    }
}
