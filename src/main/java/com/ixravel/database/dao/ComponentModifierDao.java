/*
 * Writes the fillable-component rows of one app's menu cache. There is no read query, so rows are
 * only inserted in bulk and cleared per app id.
 */
package com.ixravel.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.ixravel.database.entities.ComponentModifierEntity;

import java.util.List;

/**
 * Fills and empties the cached rows of table component_modifiers_entity.
 */
@Dao
public interface ComponentModifierDao {
    @Insert
    void insertAll(List<ComponentModifierEntity> rows);

    @Query("DELETE FROM component_modifiers_entity WHERE app_id = :appId")
    void deleteAll(String appId);
}
