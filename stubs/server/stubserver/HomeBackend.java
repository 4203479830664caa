package stubserver;

import static stubserver.Shop.data;
import static stubserver.Shop.num;
import static stubserver.Shop.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the endpoints of the home page (services.MenuService) — a
 * concept's slides, its campaigns on offer, a menu's best sellers and the customer's favourites —
 * answered from data["sliders"], data["campaigns"], the menu's sales and the orders placed, and
 * the customer's "favorites".
 */
final class HomeBackend {
    private final JsonObject data;

    HomeBackend(JsonObject data) {
        this.data = data;
    }

    void register(StubServer server) {
        server.route("GET", "concepts/{concept}/sliders", Shop.locked(data, this::sliders))
                .route("GET", "concepts/{concept}/campaigns", Shop.locked(data, this::campaigns))
                .route("GET", "menus/{ref}/best-sellers", Shop.locked(data, this::bestSellers))
                .route("GET", "customers/{id}/favorites", Shop.locked(data, this::favorites))
                .route("POST", "customers/{id}/favorites", Shop.locked(data, this::addFavorite))
                .route("DELETE", "customers/{id}/favorites/{item}", Shop.locked(data, this::removeFavorite));
    }

    /** The concept's slides of one position ("top", "middle"; all without one), in display order: {"data": [Slide]}. */
    private JsonElement sliders(StubServer.Request request) {
        String concept = concept(request);
        String position = request.query("position");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : Shop.list(data, "sliders")) {
            JsonObject slide = element.getAsJsonObject();
            if (concept.equals(str(slide, "concept")) && (position.isEmpty() || position.equals(str(slide, "position")))) {
                found.add(slide);
            }
        }
        found.sort(Comparator.comparingDouble(slide -> num(slide, "display_order", 0)));
        JsonArray slides = new JsonArray();
        for (JsonObject slide : found) {
            slides.add(Shop.resource(slide));
        }
        return data(slides);
    }

    /**
     * The concept's campaigns running today (their promotion neither expired nor not yet valid):
     * {"data": [Campaign], "included": [Promotion]}.
     */
    private JsonElement campaigns(StubServer.Request request) {
        String concept = concept(request);
        CartBackend.Quote today = new CartBackend.Quote(data, concept, null, null);
        JsonArray campaigns = new JsonArray();
        JsonArray included = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : Shop.table(data, "campaigns").entrySet()) {
            JsonObject held = entry.getValue().getAsJsonObject();
            if (str(held, "concept") != null && !concept.equals(str(held, "concept"))) {
                continue;
            }
            JsonObject promotion = CartBackend.promotion(data, str(held.getAsJsonObject("attributes"), "promotion_id"));
            if (promotion == null || today.expired(promotion) != null) {
                continue;
            }
            campaigns.add(Shop.resource(held));
            included.add(Shop.resource(promotion));
        }
        JsonObject answer = data(campaigns);
        answer.add("included", included);
        return answer;
    }

    /**
     * The ids of the menu's items that have sold, most sold first: the menu's sales before this
     * server ("sold_before") plus the quantities of the orders placed and not cancelled; equal
     * sales keep the menu's order. {"data": [{"id", "type", "sold"}]}.
     */
    private JsonElement bestSellers(StubServer.Request request) {
        JsonElement held = Shop.table(data, "menus").get(request.param("ref"));
        if (held == null) {
            throw Shop.error(404, "No menu " + request.param("ref"));
        }
        JsonObject menu = held.getAsJsonObject();
        Map<String, Double> sold = new LinkedHashMap<>();
        for (JsonElement category : menu.getAsJsonArray("categories")) {
            for (JsonElement id : category.getAsJsonObject().getAsJsonArray("item_ids")) {
                sold.putIfAbsent(id.getAsString(), num(menu.getAsJsonObject("sold_before"), id.getAsString(), 0));
            }
        }
        for (Map.Entry<String, JsonElement> entry : Shop.table(data, "orders").entrySet()) {
            JsonObject order = entry.getValue().getAsJsonObject();
            if (Shop.bool(order, "cancelled") || !order.has("lines")) {
                continue;
            }
            for (JsonElement line : order.getAsJsonArray("lines")) {
                String id = str(line.getAsJsonObject(), "id");
                if (sold.containsKey(id)) {
                    sold.put(id, sold.get(id) + num(line.getAsJsonObject(), "quantity", 1));
                }
            }
        }
        List<Map.Entry<String, Double>> ranked = new ArrayList<>(sold.entrySet());
        ranked.removeIf(entry -> entry.getValue() <= 0);
        ranked.sort(Map.Entry.<String, Double>comparingByValue().reversed());
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Double> entry : ranked) {
            list.add(Shop.obj("id", entry.getKey(), "type", "menu-items", "sold", entry.getValue().intValue()));
        }
        return data(list);
    }

    /** The signed-in customer's favourite items: {"data": [{"id", "type", "attributes": {"menu_item_id"}}]}. */
    private JsonElement favorites(StubServer.Request request) {
        JsonObject customer = Shop.owner(data, request);
        return data(Shop.list(customer, "favorites"));
    }

    /**
     * Marks the item of the body {"menu_item_id"} as the customer's favourite (once; 404 for an
     * item not on any menu); answers the whole list as favorites does.
     */
    private JsonElement addFavorite(StubServer.Request request) {
        JsonObject customer = Shop.owner(data, request);
        String item = str(Shop.body(request), "menu_item_id");
        if (item == null || !data.getAsJsonObject("menu_items").has(item)) {
            throw Shop.error(404, "No menu item " + item);
        }
        JsonArray favorites = Shop.list(customer, "favorites");
        if (indexOf(favorites, item) < 0) {
            favorites.add(Shop.obj("id", "fav-" + Shop.next(data, "favorites", 100), "type", "favorites",
                    "attributes", Shop.obj("menu_item_id", item)));
        }
        return data(favorites);
    }

    /** Unmarks the item of the path; 404 when it was not a favourite. Answers the whole list. */
    private JsonElement removeFavorite(StubServer.Request request) {
        JsonObject customer = Shop.owner(data, request);
        JsonArray favorites = Shop.list(customer, "favorites");
        int index = indexOf(favorites, request.param("item"));
        if (index < 0) {
            throw Shop.error(404, "Not a favourite: " + request.param("item"));
        }
        favorites.remove(index);
        return data(favorites);
    }

    private static int indexOf(JsonArray favorites, String menuItemId) {
        for (int i = 0; i < favorites.size(); i++) {
            JsonObject attributes = favorites.get(i).getAsJsonObject().getAsJsonObject("attributes");
            if (menuItemId != null && menuItemId.equals(str(attributes, "menu_item_id"))) {
                return i;
            }
        }
        return -1;
    }

    /** The concept of the path; 404 when the data has no such concept. */
    private String concept(StubServer.Request request) {
        String key = request.param("concept");
        if (!Shop.table(data, "concepts").has(key)) {
            throw Shop.error(404, "No concept " + key);
        }
        return key;
    }
}
