package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ixravel.database.entities.AllergenEntity;

import java.util.List;

/**
 * Fills and empties the cached rows of table allergens_entity.
 */
@Dao
public interface AllergenDao {
    @Insert
    void insertAll(List<AllergenEntity> rows);

    @Query("DELETE FROM allergens_entity WHERE app_id = :appId")
    void deleteAll(String appId);
}
