/*
 * Room migration from schema version 4 to 5 that adds location-related columns: excluded_locations
 * on menu categories, and enabled, excluded_locations and out_of_stock_locations on menu items.
 * The shared MIGRATION_4_5 instance exposes it.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

public final class MenuLocationsMigration extends Migration {
    @NotNull
    public static final MenuLocationsMigration MIGRATION_4_5 = new MenuLocationsMigration();

    public MenuLocationsMigration() {
        super(4, 5);
    }

    @Override
    public void migrate(@NotNull SupportSQLiteDatabase database) {
        // Every new column defaults to NULL, so existing rows need no backfill.
        database.execSQL("ALTER TABLE `menu_categories_entity` ADD `excluded_locations` TEXT DEFAULT NULL");
        database.execSQL("ALTER TABLE `menu_items_entity` ADD `enabled` INTEGER DEFAULT NULL");
        database.execSQL("ALTER TABLE `menu_items_entity` ADD `excluded_locations` TEXT DEFAULT NULL");
        database.execSQL("ALTER TABLE `menu_items_entity` ADD `out_of_stock_locations` TEXT DEFAULT NULL");
    }
}
