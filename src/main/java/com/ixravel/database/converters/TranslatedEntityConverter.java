package com.ixravel.database.converters;

import com.google.gson.Gson;
import com.ixravel.database.entities.TranslatedEntity;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * Serializes a single TranslatedEntity as a JSON object string and reads it back with Gson.
 */
public final class TranslatedEntityConverter {

    @NotNull
    public final String fromTranslated(@NotNull TranslatedEntity value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String json = new Gson().toJson(value);
        Intrinsics.checkNotNullExpressionValue(json, "Gson().toJson(value)");
        return json;
    }

    @NotNull
    public final TranslatedEntity toTranslated(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        // TranslatedEntity is not generic, so its plain Class token is enough here, unlike in the
        // list converters.
        Object fromJson = new Gson().fromJson(value, TranslatedEntity.class);
        Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(value, T…slatedEntity::class.java)");
        return (TranslatedEntity) fromJson;
    }
}
