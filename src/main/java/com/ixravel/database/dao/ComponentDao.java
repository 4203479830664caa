package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ixravel.database.entities.ComponentEntity;

import java.util.List;

/**
 * Fills and empties the cached rows of table components_entity.
 */
@Dao
public interface ComponentDao {
    @Insert
    void insertAll(List<ComponentEntity> rows);

    @Query("DELETE FROM components_entity WHERE app_id = :appId")
    void deleteAll(String appId);
}
