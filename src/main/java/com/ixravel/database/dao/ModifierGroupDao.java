package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ixravel.database.entities.ModifierGroupEntity;

import java.util.List;

/**
 * Fills and empties the cached rows of table modifier_groups_entity.
 */
@Dao
public interface ModifierGroupDao {
    @Insert
    void insertAll(List<ModifierGroupEntity> rows);

    @Query("DELETE FROM modifier_groups_entity WHERE app_id = :appId")
    void deleteAll(String appId);
}
