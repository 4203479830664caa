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

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: the order endpoints (app.service.OrderService, orders and the
 * card payments of app.api.ApiService and apiservice.CustomerService). Orders placed are priced
 * as the cart is (CartBackend.Quote), kept in data["orders"] with their status history, and
 * listed and shown from there. Statuses move on only through {@link #advance}, as the kitchen
 * and the drivers would move them.
 */
public final class OrderBackend {
    /** The steps of an order by sequence (OrderStatusType): 1 posted … 5 finished. */
    static final int POSTED = 1;
    static final int IN_KITCHEN = 2;
    static final int OUT_FOR_DELIVERY = 3;
    static final int FINISHED = 5;

    private final JsonObject data;

    OrderBackend(JsonObject data) {
        this.data = data;
    }

    void register(StubServer server) {
        server.route("POST", "orders", Shop.locked(data, this::place))
                .route("GET", "customers/{id}/orders", Shop.locked(data, this::history))
                .route("GET", "orders/{id}", Shop.locked(data, r -> data(details(data, own(r)))))
                .route("GET", "orders/{id}/{relation}", Shop.locked(data, this::relation))
                .route("POST", "orders/{id}/cancel", Shop.locked(data, this::cancel))
                .route("POST", "orders/{id}/arrived", Shop.locked(data, this::arrived))
                .route("GET", "concepts/{concept}/rating-topics", Shop.locked(data, this::ratingTopics))
                .route("POST", "webhook/tap/result", Shop.locked(data, this::tapResult))
                .route("POST", "payments", Shop.locked(data, this::pay))
                .route("GET", "payments/{id}", Shop.locked(data, this::paymentStatus))
                .route("POST", "pay/{id}", Shop.locked(data, this::hostedPage));
    }

    /**
     * Places an order: priced from the menu (a coupon, loyalty points or a Mukafaa redemption that
     * can't be used is a 422), checked against the branch's hours (unless scheduled), the order
     * type's needs and the payment types allowed; kept at status 1. Answers {"data": {"id",
     * "type", "attributes": {"total", "display_id"}}}.
     */
    private JsonElement place(StubServer.Request request) {
        JsonObject body = Shop.body(request);
        JsonObject customer = Shop.customer(data, request, true);
        String customerId = customer.get("id").getAsString();
        if (str(body, "customer") != null && !customerId.equals(str(body, "customer"))) {
            throw error(403, "The order is for another customer");
        }
        CartBackend.Quote quote = CartBackend.orderQuote(data, body, customer);
        if (quote.orderType == null) {
            throw error(422, "Please choose an order type");
        }
        JsonObject storeAttributes = quote.store.getAsJsonObject("attributes");
        String storeName = str(storeAttributes, "name");
        LocalDateTime now = LocalDateTime.now(ZoneOffset.UTC);
        LocalDateTime scheduled = scheduledAt(body, quote, now);
        boolean delivery = "delivery".equals(quote.orderType);
        if (scheduled == null) {
            JsonObject open = Backend.store(quote.store).getAsJsonObject("attributes");
            if (!open.get(delivery ? "open_deliver" : "open_pickup").getAsBoolean()) {
                throw error(422, storeName + " is closed for " + (delivery ? "delivery" : "pickup") + " now");
            }
        } else if (!Backend.isOpen(quote.store.getAsJsonObject("opening_hours").getAsJsonObject(delivery ? "deliver" : "pickup"),
                scheduled.atZone(ZoneOffset.UTC).withZoneSameInstant(ZoneId.of(quote.store.get("timezone").getAsString())).toLocalTime())) {
            throw error(422, storeName + " is closed for " + (delivery ? "delivery" : "pickup") + " at the time chosen");
        }
        if ("curbside".equals(quote.orderType) && num(storeAttributes, "curbside_enabled", 0) != 1) {
            throw error(422, storeName + " has no curbside pickup");
        }
        if ("dine-in".equals(quote.orderType) && num(storeAttributes, "has_prompt_for_table_number", 0) == 1
                && str(body, "table") == null) {
            throw error(422, "Please enter your table number");
        }
        JsonObject address = null;
        if ("delivery".equals(quote.orderType)) {
            if (str(body, "address") == null || str(body, "latitude") == null || str(body, "longitude") == null) {
                throw error(422, "Please choose a delivery address");
            }
            address = obj("line1", str(body, "address"), "lat", str(body, "latitude"), "long", str(body, "longitude"));
        }
        double payable = quote.payable();
        String payment = str(body, "payment") == null ? "none" : str(body, "payment");
        JsonObject appAttributes = quote.application.getAsJsonObject("attributes");
        JsonArray allowed = appAttributes.getAsJsonArray("delivery".equals(quote.orderType)
                ? "deliver_payment_types" : "pickup_payment_types");
        if (payment.equals("none") ? payable > 0 : !Shop.contains(allowed, payment)) {
            throw error(422, payment.equals("none") ? "Please choose a payment method"
                    : "Payment by " + payment + " is not taken for this order");
        }

        String id = String.valueOf(Shop.next(data, "order", 1000));
        String created = now.format(Shop.TIME);
        int minutes = (int) num(quote.concept.getAsJsonObject("attributes"), "default_schedule_delivery_time", 30);
        JsonObject program = data.getAsJsonObject("loyalty_program");
        int earned = (int) Math.floor(payable * num(program, "points_per_currency", 0));
        JsonObject order = obj("id", id, "customer", customerId, "concept", quote.conceptKey,
                "store", quote.storeId(), "type", quote.orderType, "payment", payment,
                "payment_status", payment.equals("card") && payable > 0 ? "pending" : "",
                "items", quote.items, "lines", quote.lines, "coupon", quote.couponCode,
                "promotion_id", quote.promotionId, "promotion_name", quote.promotionName,
                "subtotal", quote.subtotal, "discount", quote.discount,
                "discount_display", round(quote.discount + quote.mukafaa, quote.places),
                "delivery_charge", quote.deliverCharge, "vat_rate", quote.vatRate(), "vat_amount", quote.vat(),
                "total", payable, "loyalty_points_redeemed", quote.loyaltyPoints, "loyalty_points_earned", earned,
                "address", address, "table", str(body, "table"), "notes", str(body, "notes"),
                "cash_amount", num(body, "cash_amount", 0), "created_at", created,
                "scheduled_at", scheduled == null ? null : scheduled.format(Shop.TIME),
                "promised_time", (scheduled != null ? scheduled : now.plusMinutes(minutes)).format(Shop.TIME),
                "statuses", new JsonArray(), "transactions", new JsonArray(), "feedback", new JsonArray(),
                "ratings", new JsonArray(), "cancelled", false);
        order.getAsJsonArray("statuses").add(obj("sequence", POSTED, "time", created));

        JsonObject account = customer.getAsJsonObject("loyalty");
        if (account != null) {
            account.addProperty("points", account.get("points").getAsInt() - quote.loyaltyPoints + earned);
            account.addProperty("earned", (int) num(account, "earned", 0) + earned);
        }
        if (quote.loyaltyPoints > 0) {
            String transactionId = "loy-" + Shop.next(data, "transaction", 0);
            Shop.table(data, "transactions").add(transactionId, obj("id", transactionId, "type", "loyalty",
                    "order", id, "attributes", obj("amount", quote.loyaltyAmount, "points", quote.loyaltyPoints,
                            "status", "redeemed")));
            order.getAsJsonArray("transactions").add(transactionId);
        }
        if (quote.mukafaaTransaction != null) {
            quote.mukafaaTransaction.addProperty("order", id);
            order.getAsJsonArray("transactions").add(quote.mukafaaTransaction.get("id"));
        }
        if (address != null) {
            CustomerBackend.remember(customer, address);
        }
        Shop.table(data, "orders").add(id, order);
        return data(obj("id", id, "type", "orders",
                "attributes", obj("total", payable, "display_id", "#" + id, "status", POSTED)));
    }

    /**
     * The time of a scheduled order ("yyyy-MM-dd HH:mm" at the branch) in UTC; null for an order
     * as soon as possible. It must be ahead of now and within the concept's days in advance.
     */
    private static LocalDateTime scheduledAt(JsonObject body, CartBackend.Quote quote, LocalDateTime now) {
        String text = str(body, "scheduled_at");
        if (text == null) {
            return null;
        }
        LocalDateTime at;
        try {
            at = LocalDateTime.parse(text, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ENGLISH))
                    .atZone(ZoneId.of(quote.store.get("timezone").getAsString()))
                    .withZoneSameInstant(ZoneOffset.UTC).toLocalDateTime();
        } catch (DateTimeParseException e) {
            throw error(422, "The scheduled time " + text + " is not a time");
        }
        int days = Math.max(1, (int) num(quote.concept.getAsJsonObject("attributes"), "max_days_allowed_in_advance_order", 1));
        if (!at.isAfter(now)) {
            throw error(422, "The scheduled time has passed");
        }
        if (at.isAfter(now.plusDays(days))) {
            throw error(422, "Orders may be scheduled at most " + days + " days ahead");
        }
        return at;
    }

    /** The customer's orders, newest first, at most limit: {"data": [OrderHistory]}. */
    private JsonElement history(StubServer.Request request) {
        JsonObject customer = Shop.owner(data, request);
        int limit = (int) num(obj("limit", request.query("limit")), "limit", 50);
        List<JsonObject> found = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : Shop.table(data, "orders").entrySet()) {
            if (customer.get("id").equals(entry.getValue().getAsJsonObject().get("customer"))) {
                found.add(entry.getValue().getAsJsonObject());
            }
        }
        found.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray list = new JsonArray();
        for (JsonObject order : found.subList(0, Math.min(limit, found.size()))) {
            JsonObject details = details(data, order);
            JsonArray items = new JsonArray();
            for (JsonElement line : order.getAsJsonArray("lines")) {
                items.add(obj("menu_item_id", line.getAsJsonObject().get("id"), "quantity", line.getAsJsonObject().get("quantity")));
            }
            JsonObject driver = order.getAsJsonObject("driver");
            list.add(obj("id", order.get("id"), "type", "orders", "sequence", sequence(order),
                    "driver_id", driver == null ? 0 : driver.get("id").getAsInt(),
                    "attributes", obj("items", items, "total", order.get("total"), "created_at", order.get("created_at"),
                            "store", order.get("store"), "delivery_option", details.get("delivery_option"),
                            "cancelled", order.get("cancelled"))));
        }
        return data(list);
    }

    /** One order of the signed-in customer; 404 for an order that is not theirs. */
    private JsonObject own(StubServer.Request request) {
        JsonObject customer = Shop.customer(data, request, true);
        JsonElement held = Shop.table(data, "orders").get(request.param("id"));
        if (held == null || !customer.get("id").equals(held.getAsJsonObject().get("customer"))) {
            throw error(404, "No order " + request.param("id"));
        }
        return held.getAsJsonObject();
    }

    static int sequence(JsonObject order) {
        JsonArray statuses = order.getAsJsonArray("statuses");
        return statuses.get(statuses.size() - 1).getAsJsonObject().get("sequence").getAsInt();
    }

    /** The order as the app's OrderDetails reads it. */
    static JsonObject details(JsonObject data, JsonObject order) {
        JsonArray statuses = order.getAsJsonArray("statuses");
        JsonObject driver = order.getAsJsonObject("driver");
        String type = order.get("type").getAsString();
        String option = type.equals("delivery") ? "deliver" : type;
        JsonArray taxes = new JsonArray();
        if (num(order, "vat_amount", 0) > 0) {
            taxes.add(obj("name", "VAT " + (int) num(order, "vat_rate", 0) + "%", "amount", order.get("vat_amount")));
        }
        String paymentStatus = str(order, "payment_status");
        return obj("id", order.get("id"), "code", "V" + order.get("id").getAsString(),
                "display_id", "#" + order.get("id").getAsString(), "table_label", order.get("table"),
                "delivery_option", option, "payment_method", order.get("payment"),
                "order_status", statuses.get(statuses.size() - 1), "created_at", order.get("created_at"),
                "promised_time", order.get("promised_time"), "scheduled_at", order.get("scheduled_at"),
                "driver_id", driver == null ? null : driver.get("id").getAsString(),
                "driver_name", driver == null ? null : driver.get("name"),
                "driver_mobile", driver == null ? null : driver.get("mobile"),
                "curbside_status", order.get("curbside_status"),
                "payments", obj("status_description", paymentStatus == null ? "" : paymentStatus),
                "subtotal", order.get("subtotal"), "discount_display", order.get("discount_display"),
                "delivery_charge", order.get("delivery_charge"), "total", order.get("total"),
                "charges", new JsonArray(), "taxes", taxes,
                "loyalty_points_earned", order.get("loyalty_points_earned"),
                "loyalty_points_redeemed", order.get("loyalty_points_redeemed"),
                "can_cancel", cancelRefusal(data, order) == null, "reorderable", reorderable(data, order),
                "cancelled", order.get("cancelled"), "address", order.get("address"), "notes", order.get("notes"),
                "promotion_name", order.get("promotion_name"));
    }

    /**
     * Why the order can no longer be cancelled; null while it can: up to the concept's
     * order_cancellation_max_status and within its order_cancellation_time minutes.
     */
    static String cancelRefusal(JsonObject data, JsonObject order) {
        if (order.get("cancelled").getAsBoolean()) {
            return "The order is already cancelled";
        }
        JsonObject attributes = data.getAsJsonObject("concepts").getAsJsonObject(order.get("concept").getAsString())
                .getAsJsonObject("attributes");
        if (sequence(order) > num(attributes, "order_cancellation_max_status", POSTED)) {
            return "The order is already being prepared";
        }
        LocalDateTime created = Shop.time(order.get("created_at").getAsString());
        if (LocalDateTime.now(ZoneOffset.UTC).isAfter(created.plusMinutes((long) num(attributes, "order_cancellation_time", 0)))) {
            return "The time to cancel the order has passed";
        }
        return null;
    }

    /** Whether every item of the order is still sold at its branch. */
    private static boolean reorderable(JsonObject data, JsonObject order) {
        String store = order.get("store").getAsString();
        for (JsonElement line : order.getAsJsonArray("lines")) {
            if (Shop.bool(line.getAsJsonObject(), "is_promotion")) {
                continue;
            }
            JsonElement held = data.getAsJsonObject("menu_items").get(line.getAsJsonObject().get("id").getAsString());
            if (held == null || Shop.contains(held.getAsJsonObject().getAsJsonArray("excluded_locations"), store)) {
                return false;
            }
        }
        return true;
    }

    /**
     * What belongs to an order: "store" {"data": Store}, "statuses" {"data": [OrderStatus]},
     * "items" {"data": [MenuItem]} (each as the menu holds it, with the quantity, notes and price
     * ordered, ready to go back into the cart), "transactions" {"data": [Transaction]},
     * "ratings" {"data": [OrderFeedback], "included": [Rating]}.
     */
    private JsonElement relation(StubServer.Request request) {
        JsonObject order = own(request);
        switch (request.param("relation")) {
            case "store":
                return data(Backend.store(CartBackend.heldStore(data, order.get("store").getAsString(), 404)));
            case "statuses":
                return data(order.getAsJsonArray("statuses"));
            case "items": {
                JsonArray items = new JsonArray();
                for (JsonElement element : order.getAsJsonArray("lines")) {
                    JsonObject line = element.getAsJsonObject();
                    JsonElement held = data.getAsJsonObject("menu_items").get(line.get("id").getAsString());
                    if (held == null || Shop.bool(line, "is_promotion")) {
                        continue;
                    }
                    JsonObject item = held.getAsJsonObject().deepCopy();
                    item.remove("allergens");
                    JsonObject attributes = item.getAsJsonObject("attributes");
                    attributes.add("quantity", line.get("quantity"));
                    attributes.add("notes", line.get("notes"));
                    attributes.addProperty("price", CartBackend.Quote.unitPrice(held.getAsJsonObject(), order.get("store").getAsString()));
                    markChosen(item, line.getAsJsonArray("modifiers"));
                    items.add(item);
                }
                return data(items);
            }
            case "transactions": {
                JsonArray transactions = new JsonArray();
                for (JsonElement id : order.getAsJsonArray("transactions")) {
                    JsonObject held = Shop.table(data, "transactions").getAsJsonObject(id.getAsString());
                    transactions.add(obj("id", held.get("id"), "type", held.get("type"), "attributes", held.get("attributes")));
                }
                return data(transactions);
            }
            case "ratings": {
                JsonObject answer = data(order.getAsJsonArray("feedback"));
                answer.add("included", order.getAsJsonArray("ratings"));
                return answer;
            }
            default:
                throw error(404, "Orders have no " + request.param("relation"));
        }
    }

    /** The topics a concept's orders are rated on: {"data": [Rating]} with attributes.name. */
    private JsonElement ratingTopics(StubServer.Request request) {
        JsonObject topics = data.getAsJsonObject("rating_topics");
        JsonElement held = topics == null ? null : topics.get(request.param("concept"));
        if (held == null) {
            throw error(404, "No concept " + request.param("concept"));
        }
        return data(held);
    }

    /** Marks the modifiers the order chose as selected in the item's groups, the others not. */
    private static void markChosen(JsonObject item, JsonArray chosen) {
        List<String> ids = new ArrayList<>();
        for (JsonElement modifier : chosen) {
            ids.add(modifier.getAsJsonObject().get("id").getAsString());
        }
        JsonArray groups = new JsonArray();
        for (String key : new String[] {"sizes", "drinks", "fries"}) {
            if (item.has(key)) {
                groups.add(item.get(key));
            }
        }
        if (item.has("modifier_groups")) {
            groups.addAll(item.getAsJsonArray("modifier_groups"));
        }
        for (JsonElement group : groups) {
            JsonArray modifierItems = group.getAsJsonObject().getAsJsonArray("modifier_items");
            boolean sizes = group == item.get("sizes");
            for (JsonElement element : modifierItems == null ? new JsonArray() : modifierItems) {
                JsonObject attributes = element.getAsJsonObject().getAsJsonObject("attributes");
                // A size not chosen keeps the menu's default.
                if (!ids.isEmpty() || !sizes) {
                    attributes.addProperty("selected", ids.contains(str(element.getAsJsonObject(), "id")));
                }
            }
        }
    }

    /** Cancels the order while it may be (can_cancel); points and Mukafaa go back. {"data": OrderDetails}. */
    private JsonElement cancel(StubServer.Request request) {
        JsonObject order = own(request);
        String refusal = cancelRefusal(data, order);
        if (refusal != null) {
            throw error(422, refusal);
        }
        cancel(data, order);
        return data(details(data, order));
    }

    /** Cancels: the loyalty points redeemed come back, those earned are taken off, redemptions reversed. */
    static void cancel(JsonObject data, JsonObject order) {
        order.addProperty("cancelled", true);
        JsonObject customer = Shop.table(data, "customers").getAsJsonObject(order.get("customer").getAsString());
        JsonObject account = customer == null ? null : customer.getAsJsonObject("loyalty");
        if (account != null) {
            int earned = order.get("loyalty_points_earned").getAsInt();
            account.addProperty("points", account.get("points").getAsInt()
                    + order.get("loyalty_points_redeemed").getAsInt() - earned);
            account.addProperty("earned", (int) num(account, "earned", 0) - earned);
        }
        for (JsonElement id : order.getAsJsonArray("transactions")) {
            JsonObject transaction = Shop.table(data, "transactions").getAsJsonObject(id.getAsString());
            JsonObject attributes = transaction.getAsJsonObject("attributes");
            attributes.addProperty("status", "reversed");
            if ("alrajhi".equals(str(transaction, "type"))) {
                JsonObject mukafaa = data.getAsJsonObject("mukafaa").getAsJsonObject("accounts")
                        .getAsJsonObject(transaction.get("number").getAsString());
                mukafaa.addProperty("points", mukafaa.get("points").getAsInt() + attributes.get("points").getAsInt());
            }
        }
        if ("pending".equals(str(order, "payment_status"))) {
            order.addProperty("payment_status", "");
        } else if ("paid".equals(str(order, "payment_status"))) {
            order.addProperty("payment_status", "refunded");
        }
    }

    /** The customer of a curbside order is outside: {"data": OrderDetails} with curbside_status. */
    private JsonElement arrived(StubServer.Request request) {
        JsonObject order = own(request);
        if (!"curbside".equals(str(order, "type"))) {
            throw error(422, "Only curbside orders are brought to the car");
        }
        if (order.get("cancelled").getAsBoolean() || sequence(order) >= FINISHED) {
            throw error(422, "The order is closed");
        }
        order.add("curbside_status", obj("code", "customer-arrived", "time", Shop.now()));
        return data(details(data, order));
    }

    /**
     * The Tap charge of a card order, {"order", "charge", "success"}: the order is paid, or on a
     * failure its payment failed and it is cancelled. {"data": OrderDetails}.
     */
    private JsonElement tapResult(StubServer.Request request) {
        JsonObject body = Shop.body(request);
        JsonObject customer = Shop.customer(data, request, true);
        JsonElement held = str(body, "order") == null ? null : Shop.table(data, "orders").get(str(body, "order"));
        if (held == null || !customer.get("id").equals(held.getAsJsonObject().get("customer"))) {
            throw error(404, "No order " + str(body, "order"));
        }
        JsonObject order = held.getAsJsonObject();
        if (!"pending".equals(str(order, "payment_status"))) {
            throw error(409, "The order is not waiting for a card payment");
        }
        order.addProperty("charge", str(body, "charge"));
        if (Shop.bool(body, "success") && str(body, "charge") != null) {
            order.addProperty("payment_status", "paid");
        } else {
            order.addProperty("payment_status", "failed");
            cancel(data, order);
        }
        return data(details(data, order));
    }

    /**
     * Pays a card order with a card token, {"order", "token", "save-card", "cvv"?}: a card the
     * customer saved (by its token or id) or a token of the card form ("tok_…_<last 4>"). Cards
     * whose last four digits data["payment_gateway"]["declined_last4"] lists are declined (402).
     * With save-card a new card is kept on the customer. {"data": {"order", "status": "paid"}}.
     */
    private JsonElement pay(StubServer.Request request) {
        JsonObject body = Shop.body(request);
        JsonElement held = str(body, "order") == null ? null : Shop.table(data, "orders").get(str(body, "order"));
        if (held == null) {
            throw error(404, "No order " + str(body, "order"));
        }
        JsonObject order = held.getAsJsonObject();
        if (!"pending".equals(str(order, "payment_status"))) {
            throw error(409, "The order is not waiting for a card payment");
        }
        JsonObject customer = Shop.table(data, "customers").getAsJsonObject(order.get("customer").getAsString());
        String token = str(body, "token");
        String last4 = null;
        JsonObject saved = null;
        for (JsonElement card : Shop.list(customer, "cards")) {
            JsonObject c = card.getAsJsonObject();
            if (token != null && (token.equals(str(c, "id")) || token.equals(str(c.getAsJsonObject("attributes"), "token")))) {
                saved = c;
                last4 = str(c.getAsJsonObject("attributes"), "last4");
            }
        }
        if (saved == null) {
            Matcher m = Pattern.compile("^tok_(?:sbx_)?\\d+_(\\d{4})$")
                    .matcher(token == null ? "" : token);
            if (!m.matches()) {
                throw error(422, "The card token is not valid");
            }
            last4 = m.group(1);
        }
        JsonObject gateway = data.getAsJsonObject("payment_gateway");
        if (gateway != null && Shop.contains(gateway.getAsJsonArray("declined_last4"), last4)) {
            // The order still waits for its payment: another card may be tried.
            order.addProperty("last_decline", last4);
            throw error(402, "The card ending " + last4 + " was declined");
        }
        if (gateway != null && Shop.contains(gateway.getAsJsonArray("hosted_last4"), last4)) {
            // The bank wants the customer on its hosted page first; the order waits for it.
            order.addProperty("hosted_last4", last4);
            return data(obj("order", order.get("id"), "status", "pending", "payment_id", order.get("id")));
        }
        order.addProperty("payment_status", "paid");
        order.addProperty("charge", "chg_" + Shop.next(data, "charge", 0));
        if (saved == null && Shop.bool(body, "save-card")) {
            String cardId = "card-" + Shop.next(data, "card", 0);
            while (Shop.list(customer, "cards").toString().contains("\"" + cardId + "\"")) {
                cardId = "card-" + Shop.next(data, "card", 0);
            }
            Shop.list(customer, "cards").add(obj("id", cardId, "type", "cards",
                    "attributes", obj("last4", last4, "token", token)));
        }
        return data(obj("order", order.get("id"), "status", "paid", "charge", order.get("charge")));
    }

    /**
     * The payment of an order as the payment SDK (com.peldalio) looks it up after its hosted page:
     * {"id", "status"} with "paid", "failed" or "pending" (not wrapped in "data").
     */
    private JsonElement paymentStatus(StubServer.Request request) {
        JsonElement held = Shop.table(data, "orders").get(request.param("id"));
        if (held == null) {
            throw error(404, "No payment " + request.param("id"));
        }
        String status = str(held.getAsJsonObject(), "payment_status");
        return obj("id", request.param("id"), "status", status == null || status.isEmpty() ? "pending" : status);
    }

    /**
     * What the hosted page posts once the customer finished there, {"success"}: the waiting card
     * payment is paid, or fails and the order is cancelled. {"id", "status"}.
     */
    private JsonElement hostedPage(StubServer.Request request) {
        JsonElement held = Shop.table(data, "orders").get(request.param("id"));
        if (held == null || str(held.getAsJsonObject(), "hosted_last4") == null
                || !"pending".equals(str(held.getAsJsonObject(), "payment_status"))) {
            throw error(409, "No payment waits on the hosted page for " + request.param("id"));
        }
        JsonObject order = held.getAsJsonObject();
        if (Shop.bool(Shop.body(request), "success")) {
            order.addProperty("payment_status", "paid");
            order.addProperty("charge", "chg_" + Shop.next(data, "charge", 0));
        } else {
            order.addProperty("payment_status", "failed");
            cancel(data, order);
        }
        return paymentStatus(request);
    }

    /**
     * Moves an order to its next status, as the store and its drivers would (for tests and for
     * running the server by hand): 1 posted, 2 in the kitchen, then for delivery 3 out with a
     * driver (the first of data["drivers"]) and 4 at the customer, and 5 finished. Answers the
     * new sequence.
     */
    public static int advance(JsonObject data, String orderId) {
        synchronized (data) {
            JsonObject order = Shop.table(data, "orders").getAsJsonObject(orderId);
            if (order == null || order.get("cancelled").getAsBoolean() || sequence(order) >= FINISHED) {
                return order == null ? 0 : sequence(order);
            }
            int next = sequence(order) + 1;
            if (!"delivery".equals(str(order, "type")) && next == OUT_FOR_DELIVERY) {
                next = FINISHED;
            }
            if (next == OUT_FOR_DELIVERY && data.has("drivers") && data.getAsJsonArray("drivers").size() > 0) {
                order.add("driver", data.getAsJsonArray("drivers").get(0));
            }
            order.getAsJsonArray("statuses").add(obj("sequence", next, "time", Shop.now()));
            return next;
        }
    }
}
