package com.ixravel.database.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An ingredient of a cached menu item. Rows are kept per application (app id).
 */
@Entity(tableName = "ingredients_entity")
public class IngredientEntity {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "app_id")
    public String appId;

    @ColumnInfo(name = "item_id")
    public String itemId;

    public String id;
}
