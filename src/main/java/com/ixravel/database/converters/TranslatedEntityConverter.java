/*
 * Room type converter that stores one TranslatedEntity in a text column as a JSON object through
 * Gson and rebuilds it on read; because the class is not generic, toTranslated passes
 * TranslatedEntity.class directly instead of a TypeToken.
 */
package com.ixravel.database.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.ixravel.database.entities.TranslatedEntity;

import org.jetbrains.annotations.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class TranslatedEntityConverter {

    @TypeConverter
    @Nullable
    public final String fromTranslated(@Nullable TranslatedEntity value) {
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
    public final TranslatedEntity toTranslated(@Nullable String value) {
        // A NULL column (e.g. one a migration added) stays null.
        if (value == null) {
            return null;
        }
        Object fromJson = new Gson().fromJson(value, TranslatedEntity.class);
        // Stored text that parses to null, such as the JSON literal null, fails this check with an
        // exception instead of returning null.
        Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(value, T…slatedEntity::class.java)");
        return (TranslatedEntity) fromJson;
    }
}
