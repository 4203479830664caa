package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ixravel.database.entities.SizeEntity;

import java.util.List;

/**
 * Fills and empties the cached rows of table sizes_entity.
 */
@Dao
public interface SizeDao {
    @Insert
    void insertAll(List<SizeEntity> rows);

    @Query("DELETE FROM sizes_entity WHERE app_id = :appId")
    void deleteAll(String appId);
}
