package app.extraction;

import com.google.gson.Gson;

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
}
