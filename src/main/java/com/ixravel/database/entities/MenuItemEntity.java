package com.ixravel.database.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.LocationPrice;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import app.extraction.GsonProvider;

import java.util.List;

/**
 * A cached menu item of one category of one application (app id). The texts, prices and
 * locations have columns; the item's choices (sizes, drinks, fries, modifier groups, modifiers,
 * ingredients, allergens, combo) are kept as the menu response's JSON in {@link #options}.
 */
@Entity(tableName = "menu_items_entity", primaryKeys = {"app_id", "category_id", "id"})
public class MenuItemEntity {
    /** The keys of the item's JSON that {@link #options} keeps. */
    private static final String[] OPTION_KEYS = {"sizes", "drinks", "fries", "modifier_groups", "modifiers",
            "ingredients", "allergens", "is_combo", "combo"};

    @NonNull
    public String id = "";

    @NonNull
    @ColumnInfo(name = "app_id")
    public String appId = "";

    @NonNull
    @ColumnInfo(name = "category_id")
    public String categoryId = "";

    public TranslatedEntity name;

    public TranslatedEntity description;

    public String image;

    public String calories;

    @ColumnInfo(name = "calorie_count")
    public int calorieCount;

    public double price;

    @ColumnInfo(name = "list_price")
    public double listPrice;

    /** Prices that differ per store. */
    public List<LocationPrice> prices;

    @ColumnInfo(name = "display_order")
    public int displayOrder;

    /** A JSON object with the item's choices under the menu response's keys. */
    public String options;

    /** NULL on rows cached before version 5, like the two location lists. */
    public Boolean enabled;

    @ColumnInfo(name = "excluded_locations")
    public List<String> excludedLocations;

    @ColumnInfo(name = "out_of_stock_locations")
    public List<String> outOfStockLocations;

    /** The row for a parsed item of a category; enabled is left to the caller. */
    public static MenuItemEntity fromDomain(String appId, String categoryId, MenuItem item) {
        Gson gson = GsonProvider.getGson();
        JsonObject json = gson.toJsonTree(item).getAsJsonObject();
        JsonObject attributes = json.getAsJsonObject("attributes");
        MenuItemEntity entity = new MenuItemEntity();
        entity.id = item.getId();
        entity.appId = appId;
        entity.categoryId = categoryId;
        entity.name = gson.fromJson(attributes.get("name"), TranslatedEntity.class);
        entity.description = gson.fromJson(attributes.get("description"), TranslatedEntity.class);
        entity.image = item.getAttributes().getImage();
        entity.calories = item.getCalories();
        entity.calorieCount = item.getCalorieCount();
        entity.price = item.getAttributes().getPrice();
        entity.listPrice = item.getListPrice();
        entity.prices = gson.fromJson(attributes.get("prices"), new TypeToken<List<LocationPrice>>() {}.getType());
        entity.displayOrder = item.getAttributes().getDisplayOrder();
        entity.excludedLocations = item.getExcludedLocations();
        entity.outOfStockLocations = item.getOutOfStockLocations();
        JsonObject options = new JsonObject();
        for (String key : OPTION_KEYS) {
            if (json.has(key)) {
                options.add(key, json.get(key));
            }
        }
        entity.options = options.toString();
        return entity;
    }

    /** The item as the menu screens read it; a NULL column keeps the model's default. */
    public static MenuItem toDomain(MenuItemEntity entity) {
        Gson gson = GsonProvider.getGson();
        JsonObject attributes = new JsonObject();
        put(attributes, "name", gson.toJsonTree(entity.name));
        put(attributes, "description", gson.toJsonTree(entity.description));
        attributes.addProperty("image", entity.image);
        attributes.addProperty("calories", entity.calories);
        attributes.addProperty("calorie_count", entity.calorieCount);
        attributes.addProperty("price", entity.price);
        attributes.addProperty("list_price", entity.listPrice);
        put(attributes, "prices", gson.toJsonTree(entity.prices));
        attributes.addProperty("display_order", entity.displayOrder);
        JsonObject json = entity.options == null ? new JsonObject() : JsonParser.parseString(entity.options).getAsJsonObject();
        json.addProperty("id", entity.id);
        json.add("attributes", attributes);
        put(json, "excluded_locations", gson.toJsonTree(entity.excludedLocations));
        put(json, "out_of_stock_locations", gson.toJsonTree(entity.outOfStockLocations));
        return gson.fromJson(json, MenuItem.class);
    }

    private static void put(JsonObject json, String key, JsonElement value) {
        if (!value.isJsonNull()) {
            json.add(key, value);
        }
    }
}
