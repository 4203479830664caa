package com.ixravel.database.entities;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A component of a cached combo item. Rows are kept per application (app id).
 */
@Entity(tableName = "components_entity")
public class ComponentEntity {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "app_id")
    public String appId;

    @ColumnInfo(name = "item_id")
    public String itemId;

    /** The component's place in the combo. */
    public int position;
}
