/*
 * Checks the Room database singleton in two ways. The first test hand-builds a version-4 SQLite
 * file at the path Room will open, then lets AppDatabase migrate it to version 6, checking that
 * rows survive and the added columns read as null. The second test round-trips a MenuItem through
 * MenuItemEntity and the DAO and compares the Gson JSON. All DAO calls go through query(), which
 * runs them on one background thread and blocks for the result. tearDown stops that thread and
 * closes the database.
 */
package com.ixravel.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.ixravel.database.entities.MenuCategoryEntity;
import com.ixravel.database.entities.MenuItemEntity;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The database the Application builds: the migrations from version 4 and the column converters. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    /** The version-4 tables: version 6 without the columns MIGRATION_4_5 adds. */
    private static final String[] V4_SCHEMA = {
        "CREATE TABLE `menu_categories_entity` (`id` TEXT NOT NULL, `app_id` TEXT NOT NULL, `name` TEXT, `image` TEXT, `display_order` INTEGER NOT NULL, PRIMARY KEY(`app_id`, `id`))",
        "CREATE TABLE `menu_items_entity` (`id` TEXT NOT NULL, `app_id` TEXT NOT NULL, `category_id` TEXT NOT NULL, `name` TEXT, `description` TEXT, `image` TEXT, `calories` TEXT, `calorie_count` INTEGER NOT NULL, `price` REAL NOT NULL, `list_price` REAL NOT NULL, `prices` TEXT, `display_order` INTEGER NOT NULL, `options` TEXT, PRIMARY KEY(`app_id`, `category_id`, `id`))",
        "CREATE TABLE `allergens_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_id` TEXT, `item_id` TEXT, `name` TEXT, `icon` TEXT)",
        "CREATE TABLE `ingredients_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_id` TEXT, `item_id` TEXT, `id` TEXT)",
        "CREATE TABLE `modifier_groups_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_id` TEXT, `item_id` TEXT, `type` TEXT)",
        "CREATE TABLE `modifier_items_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_id` TEXT, `item_id` TEXT, `id` TEXT, `name` TEXT, `price` REAL NOT NULL)",
        "CREATE TABLE `components_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_id` TEXT, `item_id` TEXT, `position` INTEGER NOT NULL)",
        "CREATE TABLE `component_modifiers_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_id` TEXT, `item_id` TEXT, `id` TEXT, `name` TEXT)",
        "CREATE TABLE `sizes_entity` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `app_id` TEXT, `item_id` TEXT, `id` TEXT, `name` TEXT, `price` REAL NOT NULL)",
    };

    /**
     * The shared instance. The migration test writes its file before the first query, so Room
     * finds version 4 when it opens the database.
     */
    private final AppDatabase database = AppDatabase.getInstance();
    /**
     * A single thread, so DAO calls run in the order they are submitted.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    /** Room refuses queries on the main thread. */
    private <T> T query(Callable<T> call) throws Exception {
        // get() blocks until the call finishes and rethrows any failure wrapped in
        // ExecutionException, which fails the test.
        return background.submit(call).get();
    }

    @After
    public void tearDown() {
        background.shutdown();
        database.close();
    }

    @Test
    public void version4CacheKeepsItsRowsAndGainsTheLocationColumns() throws Exception {
        // The path comes from Room's own open helper name, so the hand-built file is the one Room
        // opens.
        File file = ApplicationProvider.getApplicationContext().getDatabasePath(database.getOpenHelper().getDatabaseName());
        // The databases directory may not exist yet in a fresh Robolectric app.
        file.getParentFile().mkdirs();
        SQLiteDatabase v4 = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String sql : V4_SCHEMA) {
            v4.execSQL(sql);
        }
        // The category name is a JSON map from locale to text, bound as a parameter; only
        // version-4 columns are filled.
        v4.execSQL("INSERT INTO menu_categories_entity VALUES ('burgers', 'app1', ?, NULL, 1)", new Object[] {"{\"en-us\":\"Burgers\"}"});
        v4.execSQL("INSERT INTO menu_items_entity VALUES ('classic', 'app1', 'burgers', NULL, NULL, NULL, NULL, 0, 18.5, 0, NULL, 1, '{}')");
        // Sets SQLite's user_version, which Room reads to run MIGRATION_4_5 and then reach version
        // 6.
        v4.setVersion(4);
        v4.close();

        assertTrue(query(() -> database.menuCategoryDao().hasCategories("app1")));
        assertFalse(query(() -> database.menuCategoryDao().hasCategories("app2")));
        assertEquals(6, (int) query(() -> database.getOpenHelper().getWritableDatabase().getVersion()));
        MenuCategoryEntity category = query(() -> database.menuCategoryDao().getCategories("app1")).get(0);
        // Columns added by the migration hold null in rows that already existed.
        assertNull(category.excludedLocations);
        // Asking for "en" resolves the stored "en-us" entry.
        assertEquals("Burgers", MenuCategoryEntity.toDomain(category).getName("en"));
        MenuItemEntity item = query(() -> database.menuItemDao().getItems("app1", "burgers")).get(0);
        assertNull(item.enabled);
        assertNull(item.outOfStockLocations);
        MenuItem menuItem = MenuItemEntity.toDomain(item);
        // The item has no per-location prices, so location "12" falls back to the base 18.5.
        assertEquals(18.5, menuItem.getPrice("12"), 0);
        // A null excluded-locations column becomes an empty list in the domain object.
        assertTrue(menuItem.getExcludedLocations().isEmpty());
    }

    @Test
    public void convertedColumnsReadBackAsWritten() throws Exception {
        Gson gson = new Gson();
        // The JSON fills each kind of converted column: a localised name map, per-location prices,
        // location lists, sizes and allergens.
        MenuItem item = gson.fromJson("{\"id\":\"classic\",\"attributes\":{"
                + "\"name\":{\"en-us\":\"Classic\",\"ar-sa\":\"كلاسيك\",\"fr\":\"Classique\"},\"image\":\"classic.png\","
                + "\"calories\":\"550\",\"price\":18.5,\"prices\":[{\"location_id\":\"12\",\"price\":17.0}],\"display_order\":2},"
                + "\"excluded_locations\":[\"7\"],\"out_of_stock_locations\":[\"9\",\"12\"],"
                + "\"sizes\":{\"modifier_items\":[{\"id\":\"large\",\"attributes\":{\"price\":3.0,\"selected\":true}}]},"
                + "\"allergens\":[{\"attributes\":{\"name\":\"Gluten\",\"icon\":\"gluten.png\"}}]}", MenuItem.class);
        MenuItemEntity row = MenuItemEntity.fromDomain("app1", "burgers", item);
        query(() -> {
            database.menuItemDao().insertAll(Collections.singletonList(row));
            return null;
        });

        List<MenuItemEntity> rows = query(() -> database.menuItemDao().getItems("app1", "burgers"));
        // Equal Gson JSON amounts to field-by-field equality, first for the entity read back and
        // then for the domain object rebuilt from it.
        assertEquals(gson.toJson(row), gson.toJson(rows.get(0)));
        assertEquals(gson.toJson(item), gson.toJson(MenuItemEntity.toDomain(rows.get(0))));
        // Location "12" has its own price of 17.0 in prices, which overrides the base 18.5.
        assertEquals(17.0, MenuItemEntity.toDomain(rows.get(0)).getPrice("12"), 0);
    }
}
