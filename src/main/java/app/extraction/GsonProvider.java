package app.extraction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One plain Gson shared by every reader of cached and server JSON; AppCache writes with a plain
 * Gson too, so both sides agree on the format.
 */
public final class GsonProvider {
    private static final Gson GSON = new Gson();

    private GsonProvider() {
    }

    public static Gson getGson() {
        return GSON;
    }

    /** The list {"data": [...]} of a server answer, read as the given list type; empty without data. */
    public static <T> ArrayList<T> readList(Object result, TypeToken<ArrayList<T>> type) {
        JSONArray data = ((JSONObject) result).optJSONArray("data");
        ArrayList<T> list = data == null ? null : GSON.fromJson(data.toString(), type.getType());
        return list == null ? new ArrayList<>() : list;
    }
}
