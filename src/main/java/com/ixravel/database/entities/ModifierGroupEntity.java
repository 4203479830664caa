package com.ixravel.database.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A modifier group of a cached menu item. Rows are kept per application (app id).
 */
@Entity(tableName = "modifier_groups_entity")
public class ModifierGroupEntity {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "app_id")
    public String appId;

    @ColumnInfo(name = "item_id")
    public String itemId;

    public String type;
}
