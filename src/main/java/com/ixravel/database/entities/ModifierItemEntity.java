package com.ixravel.database.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A modifier of a cached menu item. Rows are kept per application (app id).
 */
@Entity(tableName = "modifier_items_entity")
public class ModifierItemEntity {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "app_id")
    public String appId;

    @ColumnInfo(name = "item_id")
    public String itemId;

    public String id;

    public TranslatedEntity name;

    public double price;
}
