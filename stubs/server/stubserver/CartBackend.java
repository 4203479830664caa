package stubserver;

import static stubserver.Shop.contains;
import static stubserver.Shop.data;
import static stubserver.Shop.error;
import static stubserver.Shop.num;
import static stubserver.Shop.obj;
import static stubserver.Shop.round;
import static stubserver.Shop.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's backend: the cart endpoints (services.CartService) and the pricing of a
 * cart or order, which orders/calculate and orders (OrderBackend) share. Prices come from the
 * menu items held (the store's price, the chosen sizes and modifiers, times the quantity), the
 * delivery charge and VAT rate from the concept, promotions from the coupons and campaigns held.
 */
final class CartBackend {
    private final JsonObject data;

    CartBackend(JsonObject data) {
        this.data = data;
    }

    void register(StubServer server) {
        server.route("POST", "carts/calculate", Shop.locked(data, this::calculateCart))
                .route("POST", "carts/campaigns", Shop.locked(data, this::cartCampaigns))
                .route("GET", "stores/{id}", Shop.locked(data, this::store))
                .route("GET", "concepts/{concept}/integration", Shop.locked(data, this::integration))
                .route("POST", "orders/calculate", Shop.locked(data, this::calculateOrder));
    }

    /**
     * The cart priced: the quote unwrapped, {"items", "subtotal", "discount", "discount_display",
     * "deliver_charge", "vat_amount", "total", "charges", "promotion_name", "loyalty": {"amount"}},
     * with "error" when the code or campaign doesn't apply to this cart. The Mukafaa amount sent
     * ("loyalty_amount") is taken off the total and shown in the discount.
     */
    private JsonElement calculateCart(StubServer.Request request) {
        JsonObject body = Shop.body(request);
        Quote quote = new Quote(data, str(body, "concept"), str(body, "store"), str(body, "order_type"));
        quote.addLines(body.getAsJsonArray("items"));
        quote.applyPromotion(str(body, "coupon_code"), str(body, "campaign"), false);
        quote.mukafaa = Math.min(Math.max(0, num(body, "loyalty_amount", 0)), quote.gross());
        JsonObject answer = quote.toJson(true);
        answer.add("loyalty", obj("amount", quote.mukafaa));
        return answer;
    }

    /**
     * The concept's campaigns running today, each with "eligible" for this cart, and their
     * promotions in "included".
     */
    private JsonElement cartCampaigns(StubServer.Request request) {
        JsonObject body = Shop.body(request);
        Quote quote = new Quote(data, str(body, "concept"), str(body, "store"), str(body, "order_type"));
        quote.addLines(body.getAsJsonArray("items"));
        JsonArray campaigns = new JsonArray();
        JsonArray included = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : Shop.table(data, "campaigns").entrySet()) {
            JsonObject held = entry.getValue().getAsJsonObject();
            String conceptKey = str(held, "concept");
            if (conceptKey != null && !conceptKey.equals(quote.conceptKey)) {
                continue;
            }
            JsonObject promotion = promotion(data, str(held.getAsJsonObject("attributes"), "promotion_id"));
            if (promotion == null || quote.expired(promotion) != null) {
                continue;
            }
            JsonObject campaign = Shop.resource(held);
            campaign.add("attributes", campaign.getAsJsonObject("attributes").deepCopy());
            campaign.getAsJsonObject("attributes").addProperty("eligible", quote.refusal(promotion) == null);
            campaigns.add(campaign);
            included.add(Shop.resource(promotion));
        }
        JsonObject answer = data(campaigns);
        answer.add("included", included);
        return answer;
    }

    /** One store with open_deliver and open_pickup worked out from its hours now. */
    private JsonElement store(StubServer.Request request) {
        return data(Backend.store(heldStore(data, request.param("id"), 404)));
    }

    /** The concept's card-payment integration, {"data": {"value": public key}}. */
    private JsonElement integration(StubServer.Request request) {
        JsonElement held = Shop.table(data, "integrations").get(request.param("concept"));
        if (held == null) {
            throw error(404, "No card integration for concept " + request.param("concept"));
        }
        return data(held);
    }

    /**
     * The order priced as orders would take it: {"data": quote, with "loyalty": {"points",
     * "amount"}}. The loyalty points asked for are taken off the total; a Mukafaa redemption
     * ("alrajhi_transaction") is shown in the discount but left for the app to take off.
     */
    private JsonElement calculateOrder(StubServer.Request request) {
        JsonObject body = Shop.body(request);
        JsonObject customer = Shop.customer(data, request, false);
        Quote quote = orderQuote(data, body, customer);
        JsonObject answer = quote.toJson(false);
        answer.addProperty("total", round(quote.gross() - quote.loyaltyAmount, quote.places));
        answer.add("loyalty", obj("points", quote.loyaltyPoints, "amount", quote.loyaltyAmount));
        return data(answer);
    }

    /**
     * The quote of an order body ({"store", "type", "items": [{"id", "quantity", …}], "coupon",
     * "loyalty_points", "alrajhi_transaction"}): every problem, a code that doesn't apply
     * included, is a 422.
     */
    static Quote orderQuote(JsonObject data, JsonObject body, JsonObject customer) {
        String storeId = str(body, "store");
        if (storeId == null) {
            throw error(422, "Please choose a branch");
        }
        Quote quote = new Quote(data, str(body, "concept"), storeId, str(body, "type"));
        quote.addLines(body.getAsJsonArray("items"));
        if (quote.lines.size() == 0) {
            throw error(422, "The cart is empty");
        }
        quote.applyPromotion(str(body, "coupon"), str(body, "campaign"), true);
        int points = (int) num(body, "loyalty_points", 0);
        if (points > 0) {
            if (customer == null) {
                throw error(401, "Please sign in to use loyalty points");
            }
            JsonObject account = customer.getAsJsonObject("loyalty");
            int balance = account == null ? 0 : account.get("points").getAsInt();
            if (points > balance) {
                throw error(422, "You have only " + balance + " loyalty points");
            }
            double value = num(data.getAsJsonObject("loyalty_program"), "point_value", 0);
            quote.loyaltyPoints = points;
            quote.loyaltyAmount = round(Math.min(points * value, quote.gross()), quote.places);
        }
        String transactionId = str(body, "alrajhi_transaction");
        if (transactionId != null) {
            JsonElement held = Shop.table(data, "transactions").get(transactionId);
            JsonObject transaction = held == null ? null : held.getAsJsonObject();
            if (transaction == null || !"alrajhi".equals(str(transaction, "type"))
                    || !"redeemed".equals(str(transaction.getAsJsonObject("attributes"), "status"))
                    || str(transaction, "order") != null) {
                throw error(422, "The Mukafaa redemption " + transactionId + " can't be used");
            }
            quote.mukafaaTransaction = transaction;
            quote.mukafaa = Math.min(num(transaction.getAsJsonObject("attributes"), "amount", 0),
                    quote.gross() - quote.loyaltyAmount);
        }
        return quote;
    }

    static JsonObject heldStore(JsonObject data, String id, int status) {
        for (JsonElement element : data.getAsJsonArray("stores")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        throw error(status, "No branch " + id);
    }

    static JsonObject promotion(JsonObject data, String id) {
        JsonElement held = id == null ? null : Shop.table(data, "promotions").get(id);
        return held == null ? null : held.getAsJsonObject();
    }

    /** A cart or order priced: its lines, promotion, charges and VAT. */
    static final class Quote {
        final JsonObject data;
        final String conceptKey;
        final JsonObject concept;
        final JsonObject application;
        final JsonObject store;
        final String orderType;
        final int places;
        /** The priced lines, as the app's MenuItem. */
        final JsonArray items = new JsonArray();
        /** The lines as an order keeps them: {"id", "quantity", "notes", "unit_price", "modifiers", "line_total"}. */
        final JsonArray lines = new JsonArray();
        double subtotal;
        double discount;
        double deliverCharge;
        /** The Mukafaa amount shown in the discount. */
        double mukafaa;
        JsonObject mukafaaTransaction;
        int loyaltyPoints;
        double loyaltyAmount;
        String promotionId;
        String promotionName;
        String couponCode;
        /** Why the code or campaign asked for was not applied; null when it was, or none was asked. */
        String error;

        Quote(JsonObject data, String conceptKey, String storeId, String orderType) {
            this.data = data;
            JsonObject concepts = data.getAsJsonObject("concepts");
            if (conceptKey == null || !concepts.has(conceptKey)) {
                // The app may not send its concept (orders); the data holds one concept per app.
                conceptKey = concepts.keySet().iterator().next();
            }
            this.conceptKey = conceptKey;
            this.concept = concepts.getAsJsonObject(conceptKey);
            String appId = Backend.applicationId(concept);
            this.application = data.getAsJsonObject("applications").getAsJsonObject(appId);
            this.places = (int) num(concept.getAsJsonObject("attributes"), "decimal_places", 2);
            this.store = storeId == null ? null : heldStore(data, storeId, 422);
            this.orderType = orderType == null || orderType.equals("none") ? null : orderType;
            if (this.orderType != null && !contains(application.getAsJsonObject("attributes")
                    .getAsJsonArray("order_types"), this.orderType)) {
                throw error(422, "Orders of type " + orderType + " are not taken");
            }
            if ("delivery".equals(this.orderType)) {
                deliverCharge = num(concept, "delivery_charge", 0);
            }
        }

        String storeId() {
            return store == null ? null : store.get("id").getAsString();
        }

        /**
         * Prices the lines sent: the app's MenuItem (quantity in attributes, the chosen modifiers
         * "selected" in sizes, drinks, fries, modifier_groups and modifiers) or a plain
         * {"id", "quantity", "notes", "modifiers": [id or {"id", "quantity"}]}. Promotion lines the
         * app sends back are left out: the promotion is worked out again.
         */
        void addLines(JsonArray sent) {
            if (sent == null) {
                return;
            }
            for (JsonElement element : sent) {
                JsonObject line = element.getAsJsonObject();
                if (Shop.bool(line, "is_promotion")) {
                    continue;
                }
                String id = str(line, "id");
                JsonElement heldElement = id == null ? null : data.getAsJsonObject("menu_items").get(id);
                if (heldElement == null) {
                    throw error(422, "The item " + id + " is not on the menu");
                }
                JsonObject held = heldElement.getAsJsonObject();
                String name = str(held.getAsJsonObject("attributes").getAsJsonObject("name"), "en-us");
                JsonObject attributes = line.has("attributes") ? line.getAsJsonObject("attributes") : new JsonObject();
                int quantity = (int) num(line, "quantity", num(attributes, "quantity", 0));
                if (quantity < 1) {
                    throw error(422, "The quantity of " + name + " must be at least 1");
                }
                String storeId = storeId();
                if (storeId != null && contains(held.getAsJsonArray("excluded_locations"), storeId)) {
                    throw error(422, name + " is not sold at " + str(store.getAsJsonObject("attributes"), "name"));
                }
                if (storeId != null && contains(held.getAsJsonArray("out_of_stock_locations"), storeId)) {
                    throw error(422, name + " is out of stock at " + str(store.getAsJsonObject("attributes"), "name"));
                }
                double base = unitPrice(held, storeId);
                double unit = base;
                JsonArray modifiers = new JsonArray();
                for (JsonObject chosen : chosenModifiers(line)) {
                    String modifierId = str(chosen, "id");
                    JsonObject modifier = heldModifier(held, modifierId, name);
                    int modifierQuantity = Math.max(1, (int) num(chosen, "quantity", 1));
                    double price = num(modifier.getAsJsonObject("attributes"), "price", 0);
                    unit += price * modifierQuantity;
                    modifiers.add(obj("id", modifierId, "attributes", obj("translated_name",
                            modifier.getAsJsonObject("attributes").get("translated_name"), "price", price,
                            "quantity", modifierQuantity, "selected", true)));
                }
                double lineTotal = round(unit * quantity, places);
                subtotal += lineTotal;
                String notes = str(line, "notes") != null ? str(line, "notes") : str(attributes, "notes");
                items.add(obj("id", id, "is_promotion", false, "modifiers", modifiers, "attributes",
                        obj("name", held.getAsJsonObject("attributes").get("name"), "price", base,
                                "quantity", quantity, "notes", notes == null ? "" : notes, "line_total", lineTotal)));
                lines.add(obj("id", id, "quantity", quantity, "notes", notes == null ? "" : notes,
                        "unit_price", round(unit, places), "modifiers", modifiers, "line_total", lineTotal));
            }
            subtotal = round(subtotal, places);
        }

        /** The modifiers a line chose, as {"id", "quantity"}. */
        private static List<JsonObject> chosenModifiers(JsonObject line) {
            List<JsonObject> chosen = new ArrayList<>();
            JsonArray groups = new JsonArray();
            for (String key : new String[] {"sizes", "drinks", "fries"}) {
                if (line.has(key) && line.get(key).isJsonObject()) {
                    groups.add(line.get(key));
                }
            }
            if (line.has("modifier_groups") && line.get("modifier_groups").isJsonArray()) {
                groups.addAll(line.getAsJsonArray("modifier_groups"));
            }
            JsonArray loose = new JsonArray();
            for (JsonElement group : groups) {
                JsonArray modifierItems = group.getAsJsonObject().getAsJsonArray("modifier_items");
                if (modifierItems != null) {
                    loose.addAll(modifierItems);
                }
            }
            if (line.has("modifiers") && line.get("modifiers").isJsonArray()) {
                loose.addAll(line.getAsJsonArray("modifiers"));
            }
            Set<String> seen = new HashSet<>();
            for (JsonElement element : loose) {
                if (element.isJsonPrimitive()) {
                    if (seen.add(element.getAsString())) {
                        chosen.add(obj("id", element.getAsString(), "quantity", 1));
                    }
                    continue;
                }
                JsonObject modifier = element.getAsJsonObject();
                JsonObject attributes = modifier.getAsJsonObject("attributes");
                // A plain line's modifiers are chosen as listed; the app's marks its choices.
                boolean selected = attributes == null || Shop.bool(attributes, "selected");
                if (selected && str(modifier, "id") != null && seen.add(str(modifier, "id"))) {
                    chosen.add(obj("id", str(modifier, "id"), "quantity",
                            num(attributes, "quantity", num(modifier, "quantity", 1))));
                }
            }
            return chosen;
        }

        /** A modifier of the held item by id; 422 when the item has none or the store doesn't offer it. */
        private JsonObject heldModifier(JsonObject held, String id, String itemName) {
            JsonArray groups = new JsonArray();
            for (String key : new String[] {"sizes", "drinks", "fries"}) {
                if (held.has(key)) {
                    groups.add(held.get(key));
                }
            }
            if (held.has("modifier_groups")) {
                groups.addAll(held.getAsJsonArray("modifier_groups"));
            }
            if (held.has("modifiers")) {
                groups.add(obj("modifier_items", held.get("modifiers")));
            }
            String storeId = storeId();
            for (JsonElement group : groups) {
                JsonArray modifierItems = group.getAsJsonObject().getAsJsonArray("modifier_items");
                for (JsonElement element : modifierItems == null ? new JsonArray() : modifierItems) {
                    JsonObject modifier = element.getAsJsonObject();
                    if (!id.equals(str(modifier, "id"))) {
                        continue;
                    }
                    JsonArray excluded = modifier.getAsJsonObject("attributes").getAsJsonArray("excluded_locations");
                    if (storeId != null && (contains(group.getAsJsonObject().getAsJsonArray("excluded_locations"), storeId)
                            || contains(excluded, storeId))) {
                        throw error(422, "This branch doesn't offer that choice of " + itemName);
                    }
                    return modifier;
                }
            }
            throw error(422, itemName + " has no choice " + id);
        }

        /** The item's price at the store: the store's own price when held, else the item's price. */
        static double unitPrice(JsonObject held, String storeId) {
            JsonObject attributes = held.getAsJsonObject("attributes");
            JsonArray prices = attributes.getAsJsonArray("prices");
            for (JsonElement element : prices == null ? new JsonArray() : prices) {
                if (element.getAsJsonObject().get("location_id").getAsString().equals(storeId)) {
                    return element.getAsJsonObject().get("price").getAsDouble();
                }
            }
            return attributes.get("price").getAsDouble();
        }

        /**
         * Applies a coupon code, else a campaign. A code or campaign not held, or past its dates,
         * is a 422; one whose conditions the cart doesn't meet is a 422 when strict, else it is
         * left off and "error" says why.
         */
        void applyPromotion(String code, String campaignId, boolean strict) {
            JsonObject promotion;
            String what;
            if (code != null) {
                JsonObject coupon = null;
                for (Map.Entry<String, JsonElement> entry : Shop.table(data, "coupons").entrySet()) {
                    if (entry.getKey().equalsIgnoreCase(code)) {
                        coupon = entry.getValue().getAsJsonObject();
                    }
                }
                promotion = coupon == null ? null : promotion(data, str(coupon, "promotion_id"));
                if (promotion == null) {
                    throw error(422, "The coupon code " + code + " is not valid");
                }
                what = "The coupon code " + code;
                couponCode = code.toUpperCase(Locale.ROOT);
            } else if (campaignId != null) {
                JsonElement campaign = Shop.table(data, "campaigns").get(campaignId);
                promotion = campaign == null ? null
                        : promotion(data, str(campaign.getAsJsonObject().getAsJsonObject("attributes"), "promotion_id"));
                if (promotion == null) {
                    throw error(422, "The offer " + campaignId + " is not available");
                }
                what = "The offer " + str(campaign.getAsJsonObject().getAsJsonObject("attributes"), "name");
            } else {
                return;
            }
            String expired = expired(promotion);
            if (expired != null) {
                throw error(422, what + " " + expired);
            }
            String refusal = refusal(promotion);
            if (refusal != null) {
                if (strict) {
                    throw error(422, what + " " + refusal);
                }
                error = what + " " + refusal;
                couponCode = null;
                return;
            }
            JsonObject rule = promotion.getAsJsonObject("rule");
            String type = str(promotion.getAsJsonObject("attributes"), "type");
            double value = num(rule, "value", 0);
            if ("percent".equals(type)) {
                discount = Math.min(subtotal * value / 100, num(rule, "max_discount", Double.MAX_VALUE));
            } else if ("amount".equals(type)) {
                discount = Math.min(value, subtotal);
            } else if ("delivery".equals(type)) {
                discount = deliverCharge;
            } else if ("item".equals(type)) {
                String itemId = str(rule, "item_id");
                JsonObject held = data.getAsJsonObject("menu_items").getAsJsonObject(itemId);
                double price = unitPrice(held, storeId());
                subtotal = round(subtotal + price, places);
                discount = price;
                items.add(obj("id", itemId, "is_promotion", true, "modifiers", new JsonArray(),
                        "attributes", obj("name", held.getAsJsonObject("attributes").get("name"),
                                "price", 0, "quantity", 1, "notes", "")));
                lines.add(obj("id", itemId, "quantity", 1, "notes", "", "unit_price", 0,
                        "modifiers", new JsonArray(), "line_total", 0, "is_promotion", true));
            }
            discount = round(discount, places);
            promotionId = str(promotion, "id");
            promotionName = str(promotion.getAsJsonObject("attributes"), "name");
        }

        /** Why a promotion is not running today ("has expired"); null when it is. */
        String expired(JsonObject promotion) {
            JsonObject rule = promotion.getAsJsonObject("rule");
            LocalDate today = LocalDate.now(ZoneId.of(store != null ? store.get("timezone").getAsString() : "UTC"));
            if (str(rule, "valid_until") != null && today.isAfter(LocalDate.parse(str(rule, "valid_until")))) {
                return "has expired";
            }
            if (str(rule, "valid_from") != null && today.isBefore(LocalDate.parse(str(rule, "valid_from")))) {
                return "is not valid yet";
            }
            return null;
        }

        /** Why this cart doesn't qualify for the promotion; null when it does. */
        String refusal(JsonObject promotion) {
            JsonObject rule = promotion.getAsJsonObject("rule");
            JsonArray types = rule.getAsJsonArray("order_types");
            if (types != null && (orderType == null || !contains(types, orderType))) {
                List<String> names = new ArrayList<>();
                types.forEach(type -> names.add(type.getAsString()));
                return "is only for " + String.join(", ", names) + " orders";
            }
            JsonArray stores = rule.getAsJsonArray("stores");
            if (stores != null && (store == null || !contains(stores, storeId()))) {
                return "is not offered at this branch";
            }
            double minimum = num(rule, "min_subtotal", 0);
            if (subtotal < minimum) {
                return "needs a subtotal of at least " + BigDecimal.valueOf(minimum).stripTrailingZeros().toPlainString();
            }
            return null;
        }

        double vatRate() {
            return num(concept, "vat_rate", 0);
        }

        boolean vatInclusive() {
            return "inclusive".equalsIgnoreCase(str(concept.getAsJsonObject("attributes"), "vat_type"));
        }

        /**
         * The concept's service charges that apply to this order type ({"name", "percent",
         * "order_types"} in the concept's "service_charges"), each a percent of the subtotal less
         * the discount: [{"name", "amount"}].
         */
        JsonArray charges() {
            JsonArray charges = new JsonArray();
            JsonArray held = concept.getAsJsonArray("service_charges");
            for (JsonElement element : held == null ? new JsonArray() : held) {
                JsonObject charge = element.getAsJsonObject();
                JsonArray types = charge.getAsJsonArray("order_types");
                if (types == null || (orderType != null && contains(types, orderType))) {
                    double amount = round(Math.max(0, subtotal - discount) * num(charge, "percent", 0) / 100, places);
                    charges.add(obj("name", str(charge, "name"), "amount", amount));
                }
            }
            return charges;
        }

        double chargesTotal() {
            double total = 0;
            for (JsonElement charge : charges()) {
                total += charge.getAsJsonObject().get("amount").getAsDouble();
            }
            return total;
        }

        /** What VAT is charged on: the subtotal less the discount, plus delivery and service charges. */
        double taxable() {
            return Math.max(0, subtotal - discount) + deliverCharge + chargesTotal();
        }

        double vat() {
            double rate = vatRate();
            return round(vatInclusive() ? taxable() * rate / (100 + rate) : taxable() * rate / 100, places);
        }

        /** The total before loyalty points and Mukafaa pay part of it. */
        double gross() {
            return round(vatInclusive() ? taxable() : taxable() + vat(), places);
        }

        /** What the customer pays: the gross total less loyalty points and Mukafaa. */
        double payable() {
            return round(Math.max(0, gross() - loyaltyAmount - mukafaa), places);
        }

        /** The totals; cart true takes the Mukafaa amount off the total, as the cart shows it. */
        JsonObject toJson(boolean cart) {
            JsonObject answer = obj("items", items, "subtotal", subtotal, "discount", discount,
                    "discount_display", round(discount + mukafaa, places), "deliver_charge", deliverCharge,
                    "vat_rate", vatRate(), "vat_amount", vat(),
                    "total", round(cart ? Math.max(0, gross() - mukafaa) : gross(), places),
                    "charges", charges(), "promotion_name", promotionName);
            if (error != null) {
                answer.addProperty("error", error);
            }
            return answer;
        }
    }
}
