package com.ixravel.database.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An item that can fill a component of a cached combo item. Rows are kept per application (app id).
 */
@Entity(tableName = "component_modifiers_entity")
public class ComponentModifierEntity {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "app_id")
    public String appId;

    @ColumnInfo(name = "item_id")
    public String itemId;

    public String id;

    public TranslatedEntity name;
}
