/*
 * Reads, replaces and clears one app's cached categories. Rows of other app ids are never touched.
 */
package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixravel.database.entities.MenuCategoryEntity;

import java.util.List;

/**
 * The cached menu categories of an application (app id).
 */
@Dao
public interface MenuCategoryDao {
    /**
     * EXISTS gives 1 as soon as one row has this app id, otherwise 0; Room maps this to true or
     * false.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM menu_categories_entity WHERE app_id = :appId)")
    boolean hasCategories(String appId);

    /** In display order. */
    @Query("SELECT * FROM menu_categories_entity WHERE app_id = :appId ORDER BY display_order")
    List<MenuCategoryEntity> getCategories(String appId);

    /**
     * REPLACE on the (app_id, id) key overwrites a category already cached for that app instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<MenuCategoryEntity> categories);

    @Query("DELETE FROM menu_categories_entity WHERE app_id = :appId")
    void deleteAll(String appId);
}
