/*
 * Room type converter that keeps a list of strings in one text column as a JSON array via Gson,
 * writing with fromStringList and reading back with toStringList.
 */
package com.ixravel.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class StringListConverter {

    @TypeConverter
    @Nullable
    public final String fromStringList(@Nullable List<String> value) {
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
    public final List<String> toStringList(@Nullable String value) {
        // A NULL column (e.g. one a migration added) stays null.
        if (value == null) {
            return null;
        }
        // Captures List<String> as a runtime Type so Gson builds a list of strings; stored text
        // that is the JSON literal null yields null, which the check below turns into an
        // exception.
        Type listString = new TypeToken<List<String>>() {}.getType();
        Object fromJson = new Gson().fromJson(value, listString);
        Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(value, o…<List<String>>() {}.type)");
        return (List<String>) fromJson;
    }
}
