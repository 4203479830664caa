package stubserver;

import static stubserver.Shop.data;
import static stubserver.Shop.error;
import static stubserver.Shop.num;
import static stubserver.Shop.obj;
import static stubserver.Shop.round;
import static stubserver.Shop.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Stand-in for the app's backend: a customer's account (apiservice.CustomerService and the
 * loyalty and Mukafaa calls of app.api.ApiService) from the customer records of
 * data["customers"] ({"id", "type", "attributes", "token", "loyalty": {"points", "earned"},
 * "addresses", "cards"}), the loyalty programme of data["loyalty_program"] and the Al Rajhi
 * Mukafaa accounts of data["mukafaa"].
 */
final class CustomerBackend {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject data;

    CustomerBackend(JsonObject data) {
        this.data = data;
    }

    void register(StubServer server) {
        server.route("GET", "customers/{id}/addresses", Shop.locked(data, r -> data(Shop.list(Shop.owner(data, r), "addresses"))))
                .route("POST", "customers/{id}/addresses", Shop.locked(data, this::saveAddress))
                .route("PATCH", "customers/{id}/addresses/{address}", Shop.locked(data, this::labelAddress))
                .route("GET", "customers/{id}/cards", Shop.locked(data, r -> data(cards(Shop.owner(data, r)))))
                .route("DELETE", "customers/{id}/cards/{card}", Shop.locked(data, this::deleteCard))
                .route("GET", "customers/{id}/loyalty", Shop.locked(data, this::loyalty))
                .route("GET", "loyalty/tiers", Shop.locked(data, this::tiers))
                .route("POST", "alrajhi/otp", Shop.locked(data, this::sendOtp))
                .route("POST", "alrajhi/redeem", Shop.locked(data, this::redeem));
    }

    /**
     * Saves a new address of the customer from the body {"lat", "long", "line1", "label"?,
     * "instructions"?}: the place and the line are required; answers {"data": Address}.
     */
    private JsonElement saveAddress(StubServer.Request request) {
        JsonObject customer = Shop.owner(data, request);
        JsonObject body = Shop.body(request);
        for (String key : new String[]{"lat", "long", "line1"}) {
            if (str(body, key) == null || str(body, key).trim().isEmpty()) {
                throw error(422, "The address needs " + key);
            }
        }
        JsonObject attributes = obj("lat", str(body, "lat"), "long", str(body, "long"), "line1", str(body, "line1").trim(),
                "label", str(body, "label") == null ? "" : str(body, "label").trim(),
                "instructions", str(body, "instructions") == null ? "" : str(body, "instructions").trim());
        JsonArray addresses = Shop.list(customer, "addresses");
        JsonObject address = obj("id", customer.get("id").getAsString() + "-addr-" + Shop.next(data, "address", 100),
                "type", "addresses", "attributes", attributes);
        addresses.add(address);
        return data(address);
    }

    /** Names (bookmarks) a saved address with the body's "label"; answers {"data": Address}. */
    private JsonElement labelAddress(StubServer.Request request) {
        JsonObject customer = Shop.owner(data, request);
        String label = str(Shop.body(request), "label");
        if (label == null || label.trim().isEmpty()) {
            throw error(422, "The label is empty");
        }
        for (JsonElement element : Shop.list(customer, "addresses")) {
            if (request.param("address").equals(str(element.getAsJsonObject(), "id"))) {
                element.getAsJsonObject().getAsJsonObject("attributes").addProperty("label", label.trim());
                return data(element);
            }
        }
        throw error(404, "No saved address " + request.param("address"));
    }

    /** The saved cards without their tokens: [{"id", "type", "attributes": {"scheme", "last4", …}}]. */
    private static JsonArray cards(JsonObject customer) {
        JsonArray cards = new JsonArray();
        for (JsonElement element : Shop.list(customer, "cards")) {
            JsonObject card = element.getAsJsonObject().deepCopy();
            card.getAsJsonObject("attributes").remove("token");
            cards.add(card);
        }
        return cards;
    }

    /** Removes a saved card; answers the cards left. */
    private JsonElement deleteCard(StubServer.Request request) {
        JsonObject customer = Shop.owner(data, request);
        JsonArray cards = Shop.list(customer, "cards");
        for (int i = 0; i < cards.size(); i++) {
            if (request.param("card").equals(str(cards.get(i).getAsJsonObject(), "id"))) {
                cards.remove(i);
                return data(cards(customer));
            }
        }
        throw error(404, "No saved card " + request.param("card"));
    }

    /**
     * {"data": Loyalty}: the points balance, what it is worth (loyalty_program.point_value a
     * point) and the tier the points earned so far reach.
     */
    private JsonElement loyalty(StubServer.Request request) {
        JsonObject customer = Shop.owner(data, request);
        JsonObject account = customer.getAsJsonObject("loyalty");
        int points = account == null ? 0 : account.get("points").getAsInt();
        double earned = account == null ? 0 : num(account, "earned", 0);
        JsonObject program = data.getAsJsonObject("loyalty_program");
        JsonObject tier = null;
        for (JsonElement element : program.getAsJsonArray("tiers")) {
            if (earned >= num(element.getAsJsonObject(), "min_points", 0)) {
                tier = element.getAsJsonObject();
            }
        }
        int places = (int) num(data.getAsJsonObject("concepts").entrySet().iterator().next().getValue()
                .getAsJsonObject().getAsJsonObject("attributes"), "decimal_places", 2);
        return data(obj("id", customer.get("id"), "type", "loyalties", "attributes", obj("current_balance", points,
                "current_balance_amount", round(points * num(program, "point_value", 0), places),
                "points_earned", (int) earned, "loyalty_tier", tier)));
    }

    /** The programme's tiers, lowest first: {"data": [{"name", "min_points"}]}. */
    private JsonElement tiers(StubServer.Request request) {
        return data(data.getAsJsonObject("loyalty_program").getAsJsonArray("tiers"));
    }

    /** The Mukafaa account of a mobile number, matched on its last nine digits; 422 when there is none. */
    private JsonObject mukafaaAccount(String number) {
        String digits = number == null ? "" : number.replaceAll("\\D", "");
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("mukafaa").getAsJsonObject("accounts").entrySet()) {
            if (digits.length() >= 9 && entry.getKey().endsWith(digits.substring(digits.length() - 9))) {
                return entry.getValue().getAsJsonObject();
            }
        }
        throw error(422, "No Mukafaa account for " + number);
    }

    /**
     * Sends a new OTP to the number of a Mukafaa account ({"number", "total"}): the code sent is
     * kept on the account ("otp"), where a test reads what the SMS would have carried.
     */
    private JsonElement sendOtp(StubServer.Request request) {
        JsonObject body = Shop.body(request);
        Shop.customer(data, request, true);
        JsonObject account = mukafaaAccount(str(body, "number"));
        if (num(account, "points", 0) <= 0) {
            throw error(422, "The Mukafaa account has no points");
        }
        account.addProperty("otp", String.format("%04d", RANDOM.nextInt(10_000)));
        return data(obj("number", str(body, "number"), "sent", true));
    }

    /**
     * Redeems Mukafaa points with the OTP sent ({"number", "otp", "total", …}): as many points as
     * pay the total, at most the balance. Keeps a transaction of type "alrajhi" that an order then
     * names; answers {"data": {"transaction_id", "amount", "points"}}.
     */
    private JsonElement redeem(StubServer.Request request) {
        JsonObject body = Shop.body(request);
        Shop.customer(data, request, true);
        String number = str(body, "number");
        JsonObject account = mukafaaAccount(number);
        if (str(account, "otp") == null || !str(account, "otp").equals(str(body, "otp"))) {
            throw error(422, "The OTP is not correct");
        }
        account.remove("otp");
        double value = num(data.getAsJsonObject("mukafaa"), "point_value", 0);
        double total = num(body, "total", 0);
        int balance = account.get("points").getAsInt();
        if (total <= 0 || value <= 0) {
            throw error(422, "There is nothing to pay with Mukafaa");
        }
        int points = (int) Math.min(balance, Math.ceil(round(total / value, 6)));
        double amount = round(Math.min(total, points * value), 2);
        account.addProperty("points", balance - points);
        String id = "alr-" + Shop.next(data, "transaction", 0);
        String key = null;
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("mukafaa").getAsJsonObject("accounts").entrySet()) {
            if (entry.getValue() == account) {
                key = entry.getKey();
            }
        }
        Shop.table(data, "transactions").add(id, obj("id", id, "type", "alrajhi", "number", key, "order", null,
                "attributes", obj("amount", amount, "points", points, "status", "redeemed")));
        return data(obj("transaction_id", id, "amount", amount, "points", points));
    }

    /**
     * Keeps the delivery address of an order among the customer's addresses, without a label
     * (the app lists those as other addresses), unless one at the same place is kept already.
     */
    static void remember(JsonObject customer, JsonObject address) {
        JsonArray addresses = Shop.list(customer, "addresses");
        for (JsonElement element : addresses) {
            JsonObject attributes = element.getAsJsonObject().getAsJsonObject("attributes");
            if (address.get("lat").equals(attributes.get("lat")) && address.get("long").equals(attributes.get("long"))) {
                return;
            }
        }
        JsonObject attributes = address.deepCopy();
        attributes.addProperty("label", "");
        attributes.addProperty("instructions", "");
        addresses.add(obj("id", customer.get("id").getAsString() + "-addr-" + (addresses.size() + 1),
                "type", "addresses", "attributes", attributes));
    }
}
