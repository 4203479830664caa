package com.ixravel.database.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixravel.solosdk.api.models.objects.MenuCategory;

import app.extraction.GsonProvider;

import java.util.List;

/**
 * A cached menu category of one application (app id), as the menu response gave it.
 */
@Entity(tableName = "menu_categories_entity", primaryKeys = {"app_id", "id"})
public class MenuCategoryEntity {
    @NonNull
    public String id = "";

    @NonNull
    @ColumnInfo(name = "app_id")
    public String appId = "";

    public TranslatedEntity name;

    public String image;

    @ColumnInfo(name = "display_order")
    public int displayOrder;

    /** Store ids where the category is not offered; NULL on rows cached before version 5. */
    @ColumnInfo(name = "excluded_locations")
    public List<String> excludedLocations;

    /** The row for a parsed category; the excluded locations are left to the caller. */
    public static MenuCategoryEntity fromDomain(String appId, MenuCategory category) {
        Gson gson = GsonProvider.getGson();
        JsonObject attributes = gson.toJsonTree(category).getAsJsonObject().getAsJsonObject("attributes");
        MenuCategoryEntity entity = new MenuCategoryEntity();
        entity.id = category.getId();
        entity.appId = appId;
        entity.name = gson.fromJson(attributes.get("name"), TranslatedEntity.class);
        entity.image = category.getImage();
        entity.displayOrder = category.getAttributes().getDisplayOrder();
        return entity;
    }

    /** The category as the menu screens read it, without its items. */
    public static MenuCategory toDomain(MenuCategoryEntity entity) {
        Gson gson = GsonProvider.getGson();
        JsonObject attributes = new JsonObject();
        attributes.add("name", gson.toJsonTree(entity.name));
        attributes.addProperty("image", entity.image);
        attributes.addProperty("display_order", entity.displayOrder);
        JsonObject json = new JsonObject();
        json.addProperty("id", entity.id);
        json.add("attributes", attributes);
        return gson.fromJson(json, MenuCategory.class);
    }
}
