package com.ixravel.database.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An allergen of a cached menu item. Rows are kept per application (app id).
 */
@Entity(tableName = "allergens_entity")
public class AllergenEntity {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "app_id")
    public String appId;

    @ColumnInfo(name = "item_id")
    public String itemId;

    public String name;

    public String icon;
}
