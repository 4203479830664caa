package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ixravel.database.entities.ModifierItemEntity;

import java.util.List;

/**
 * Fills and empties the cached rows of table modifier_items_entity.
 */
@Dao
public interface ModifierItemDao {
    @Insert
    void insertAll(List<ModifierItemEntity> rows);

    @Query("DELETE FROM modifier_items_entity WHERE app_id = :appId")
    void deleteAll(String appId);
}
