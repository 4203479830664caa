/*
 * The type converters let TranslatedEntity, string-list and LocationPrice-list fields be stored as
 * columns. Room generates the body of each abstract DAO accessor. The nine tables are read and
 * written through these DAOs, with every row scoped by app id. Callers must call setInstance
 * before getInstance is of any use.
 */
package com.ixravel.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.ixravel.database.converters.LocationPriceListConverter;
import com.ixravel.database.converters.StringListConverter;
import com.ixravel.database.converters.TranslatedEntityConverter;
import com.ixravel.database.dao.AllergenDao;
import com.ixravel.database.dao.ComponentDao;
import com.ixravel.database.dao.ComponentModifierDao;
import com.ixravel.database.dao.IngredientDao;
import com.ixravel.database.dao.MenuCategoryDao;
import com.ixravel.database.dao.MenuItemDao;
import com.ixravel.database.dao.ModifierGroupDao;
import com.ixravel.database.dao.ModifierItemDao;
import com.ixravel.database.dao.SizeDao;
import com.ixravel.database.entities.AllergenEntity;
import com.ixravel.database.entities.ComponentEntity;
import com.ixravel.database.entities.ComponentModifierEntity;
import com.ixravel.database.entities.IngredientEntity;
import com.ixravel.database.entities.MenuCategoryEntity;
import com.ixravel.database.entities.MenuItemEntity;
import com.ixravel.database.entities.ModifierGroupEntity;
import com.ixravel.database.entities.ModifierItemEntity;
import com.ixravel.database.entities.SizeEntity;

/**
 * The app's Room database: the menu cache, kept per application (app id). The Application builds
 * it with the migrations from version 4 and sets the instance.
 */
@Database(entities = {MenuCategoryEntity.class, MenuItemEntity.class, AllergenEntity.class, IngredientEntity.class,
        ModifierGroupEntity.class, ModifierItemEntity.class, ComponentEntity.class, ComponentModifierEntity.class,
        SizeEntity.class}, version = 6, exportSchema = false)
@TypeConverters({LocationPriceListConverter.class, StringListConverter.class, TranslatedEntityConverter.class})
public abstract class AppDatabase extends RoomDatabase {
    // Holds null until setInstance is called; a later call replaces the held database.
    private static AppDatabase instance;

    // Returns whatever setInstance last stored, or null before that. It never builds a database
    // itself.
    public static AppDatabase getInstance() {
        return instance;
    }

    // Stores the given database as is, with no null check and no check for an earlier instance.
    public static void setInstance(AppDatabase database) {
        instance = database;
    }

    // Categories and items are the only DAOs shown with reads and REPLACE inserts; the other DAOs
    // only insert and clear.
    public abstract MenuCategoryDao menuCategoryDao();

    public abstract MenuItemDao menuItemDao();

    public abstract AllergenDao allergenDao();

    public abstract IngredientDao ingredientDao();

    public abstract ModifierGroupDao modifierGroupDao();

    public abstract ModifierItemDao modifierItemDao();

    public abstract ComponentDao componentDao();

    public abstract ComponentModifierDao componentModifierDao();

    public abstract SizeDao sizeDao();
}
