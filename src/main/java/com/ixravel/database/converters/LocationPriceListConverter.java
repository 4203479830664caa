/*
 * Room type converter that stores a list of LocationPrice objects in one text column as JSON,
 * using Gson in both directions. Room calls fromLocationPriceList when writing and
 * toLocationPriceList when reading, so the two must stay inverse: whatever Gson writes must parse
 * back into an equal list.
 */
package com.ixravel.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.LocationPrice;

import java.lang.reflect.Type;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class LocationPriceListConverter {
    @TypeConverter
    @Nullable
    public final String fromLocationPriceList(@Nullable List<LocationPrice> value) {
        // A NULL column (e.g. one a migration added) stays null.
        if (value == null) {
            return null;
        }
        String json = new Gson().toJson(value);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(value)");
        return json;
    }

    @TypeConverter
    @Nullable
    public final List<LocationPrice> toLocationPriceList(@Nullable String value) {
        // A NULL column (e.g. one a migration added) stays null.
        if (value == null) {
            return null;
        }
        // The anonymous TypeToken subclass keeps List<LocationPrice> as the runtime type, so Gson
        // builds LocationPrice elements; a plain List.class would lose the element type to
        // erasure.
        Type listLocationPrice = new TypeToken<List<LocationPrice>>() {}.getType();
        Object fromJson = new Gson().fromJson(value, listLocationPrice);
        Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(value, o…ocationPrice>>() {}.type)");
        return (List) fromJson;
    }
}
