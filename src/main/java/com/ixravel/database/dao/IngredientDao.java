package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ixravel.database.entities.IngredientEntity;

import java.util.List;

/**
 * Fills and empties the cached rows of table ingredients_entity.
 */
@Dao
public interface IngredientDao {
    @Insert
    void insertAll(List<IngredientEntity> rows);

    @Query("DELETE FROM ingredients_entity WHERE app_id = :appId")
    void deleteAll(String appId);
}
