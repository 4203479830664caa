package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.ixravel.database.entities.MenuItemEntity;

import java.util.List;

/**
 * The cached menu items of an application (app id), by category.
 */
@Dao
public interface MenuItemDao {
    /** A category's items in display order. */
    @Query("SELECT * FROM menu_items_entity WHERE app_id = :appId AND category_id = :categoryId ORDER BY display_order")
    List<MenuItemEntity> getItems(String appId, String categoryId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<MenuItemEntity> items);

    @Query("DELETE FROM menu_items_entity WHERE app_id = :appId")
    void deleteAll(String appId);
}
