package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the data the stub server holds (data.json beside this class,
 * in the JSON shapes of the app's models) and the endpoints that answer from it and from the
 * request.
 */
public final class Backend {
    /** The data as loaded; endpoints that store what the app sends change it in place. */
    public final JsonObject data;

    Backend(StubServer server) {
        try (InputStream in = Backend.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.route("GET", "concepts/{key}", this::concept)
                .route("GET", "translations", request -> Shop.data(data.get("translations")))
                .route("GET", "stores", this::stores)
                .route("GET", "menus/{ref}", this::menu)
                .route("GET", "concepts/{concept}/menu-items/{id}", this::menuItem);
        new CartBackend(data).register(server);
        new OrderBackend(data).register(server);
        new CustomerBackend(data).register(server);
        new HomeBackend(data).register(server);
        new EngageBackend(data).register(server);
        new AuthBackend(data).register(server);
    }

    /**
     * {"data": concept}; include=application adds the concept's application to "included", and
     * include=popup its published popups.
     */
    private JsonElement concept(StubServer.Request request) {
        JsonObject concept = find("concepts", request.param("key"), "concept");
        JsonObject answer = Shop.data(concept);
        JsonArray included = new JsonArray();
        if (includes(request, "application")) {
            String appId = applicationId(concept);
            included.add(find("applications", appId, "application"));
        }
        if (includes(request, "popup")) {
            synchronized (data) {
                included.addAll(EngageBackend.popups(data, request.param("key")));
            }
        }
        if (included.size() > 0) {
            answer.add("included", included);
        }
        return answer;
    }

    /** Every store with open_deliver and open_pickup worked out from its hours at this moment. */
    private JsonElement stores(StubServer.Request request) {
        JsonArray stores = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("stores")) {
            stores.add(store(element.getAsJsonObject()));
        }
        return Shop.data(stores);
    }

    static JsonObject store(JsonObject held) {
        JsonObject attributes = held.getAsJsonObject("attributes").deepCopy();
        LocalTime now = LocalTime.now(ZoneId.of(held.get("timezone").getAsString()));
        JsonObject hours = held.getAsJsonObject("opening_hours");
        attributes.addProperty("open_deliver", isOpen(hours.getAsJsonObject("deliver"), now));
        attributes.addProperty("open_pickup", isOpen(hours.getAsJsonObject("pickup"), now));
        return Shop.obj("id", held.get("id"), "type", held.get("type"), "attributes", attributes);
    }

    /** Equal opening and closing times mean open all day; a closing time before the opening one is after midnight. */
    static boolean isOpen(JsonObject hours, LocalTime now) {
        LocalTime opens = LocalTime.parse(hours.get("opens").getAsString());
        LocalTime closes = LocalTime.parse(hours.get("closes").getAsString());
        if (opens.equals(closes)) {
            return true;
        }
        if (opens.isBefore(closes)) {
            return !now.isBefore(opens) && now.isBefore(closes);
        }
        return !now.isBefore(opens) || now.isBefore(closes);
    }

    /**
     * The menu of a reference: one entry per category in display order, {"attributes":
     * {"menu_category", "menu_items"}}, each item whole, with its prices per store.
     */
    private JsonElement menu(StubServer.Request request) {
        JsonObject menu = find("menus", request.param("ref"), "menu");
        List<JsonObject> categories = new ArrayList<>();
        for (JsonElement element : menu.getAsJsonArray("categories")) {
            categories.add(element.getAsJsonObject());
        }
        categories.sort(Comparator.comparingInt(c -> c.getAsJsonObject("attributes").get("display_order").getAsInt()));
        JsonArray entries = new JsonArray();
        for (JsonObject category : categories) {
            JsonArray items = new JsonArray();
            for (JsonElement id : category.getAsJsonArray("item_ids")) {
                items.add(find("menu_items", id.getAsString(), "menu item"));
            }
            JsonObject menuCategory = Shop.obj("id", category.get("id"), "attributes", category.get("attributes"));
            entries.add(Shop.obj("type", "menu-category-items",
                    "attributes", Shop.obj("menu_category", menuCategory, "menu_items", items)));
        }
        return Shop.data(entries);
    }

    /** One item of a concept's menus; its allergens only when include names "allergen". */
    private JsonElement menuItem(StubServer.Request request) {
        JsonObject concept = find("concepts", request.param("concept"), "concept");
        String appId = applicationId(concept);
        String id = request.param("id");
        for (Map.Entry<String, JsonElement> menu : data.getAsJsonObject("menus").entrySet()) {
            if (!appId.equals(menu.getValue().getAsJsonObject().get("application").getAsString())) {
                continue;
            }
            for (JsonElement category : menu.getValue().getAsJsonObject().getAsJsonArray("categories")) {
                if (category.getAsJsonObject().getAsJsonArray("item_ids").contains(new JsonPrimitive(id))) {
                    JsonObject item = find("menu_items", id, "menu item").deepCopy();
                    if (!includes(request, "allergen")) {
                        item.remove("allergens");
                    }
                    return Shop.data(item);
                }
            }
        }
        throw new StubServer.Failure(404, "No menu item " + id + " in concept " + request.param("concept"));
    }

    private static boolean includes(StubServer.Request request, String relation) {
        for (String name : request.query("include").split(",")) {
            if (name.trim().equals(relation)) {
                return true;
            }
        }
        return false;
    }

    /** An entry of one of the data's maps; a 404 answer when there is none. */
    private JsonObject find(String table, String id, String what) {
        JsonElement found = id == null ? null : data.getAsJsonObject(table).get(id);
        if (found == null) {
            throw new StubServer.Failure(404, "No " + what + " " + id);
        }
        return found.getAsJsonObject();
    }

    /** The id of the application a concept belongs to (its relationships.application). */
    static String applicationId(JsonObject concept) {
        return concept.getAsJsonObject("relationships").getAsJsonObject("application")
                .getAsJsonObject("data").get("id").getAsString();
    }
}
