package stubserver;

import static stubserver.Shop.data;
import static stubserver.Shop.error;
import static stubserver.Shop.obj;
import static stubserver.Shop.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's backend: what the app says to the customer and hears back — the
 * concept's popup (data["popups"], sent with the concept when include names "popup"), the
 * customer's notification centre (contract.NotificationService, from the customer's
 * "notifications", newest first, data["notification_page_size"] a page), one campaign (a
 * notification's coupon link) and the feedback form (feedback.FeedbackService, multipart, kept
 * in data["feedback"]).
 */
final class EngageBackend {
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    private final JsonObject data;

    EngageBackend(JsonObject data) {
        this.data = data;
    }

    void register(StubServer server) {
        server.route("GET", "customers/{id}/notifications", Shop.locked(data, this::notifications))
                .route("GET", "customers/{id}/notifications/{notification}", Shop.locked(data, r -> data(notification(r))))
                .route("POST", "customers/{id}/notifications/{notification}/read", Shop.locked(data, this::markRead))
                .route("DELETE", "customers/{id}/notifications/{notification}", Shop.locked(data, this::delete))
                .route("DELETE", "customers/{id}/notifications", Shop.locked(data, this::clear))
                .route("GET", "campaigns/{id}", Shop.locked(data, this::campaign))
                .route("POST", "feedback", Shop.locked(data, this::feedback));
    }

    /** The concept's published popups ({"id", "type", "attributes"}), for the concept's "included". */
    static JsonArray popups(JsonObject data, String concept) {
        JsonArray found = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : Shop.table(data, "popups").entrySet()) {
            JsonObject popup = entry.getValue().getAsJsonObject();
            if (concept.equals(str(popup, "concept")) && Shop.bool(popup, "active")) {
                found.add(Shop.resource(popup));
            }
        }
        return found;
    }

    /**
     * One page (query "page", 1 first) of the customer's notifications, newest first:
     * {"data": [Notification], "meta": {"total_pages", "unread"}}; a page past the last is empty.
     */
    private JsonElement notifications(StubServer.Request request) {
        List<JsonObject> all = sorted(Shop.owner(data, request));
        int size = (int) Shop.num(data, "notification_page_size", 10);
        int page = Math.max(1, request.query("page").isEmpty() ? 1 : Integer.parseInt(request.query("page")));
        JsonArray items = new JsonArray();
        int unread = 0;
        for (int i = 0; i < all.size(); i++) {
            if (i >= (page - 1) * size && i < page * size) {
                items.add(all.get(i));
            }
            if (!Shop.bool(all.get(i), "read")) {
                unread++;
            }
        }
        JsonObject answer = data(items);
        answer.add("meta", obj("total_pages", Math.max(1, (all.size() + size - 1) / size), "unread", unread));
        return answer;
    }

    private static List<JsonObject> sorted(JsonObject customer) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement element : Shop.list(customer, "notifications")) {
            all.add(element.getAsJsonObject());
        }
        all.sort((a, b) -> String.valueOf(str(b, "created_at")).compareTo(String.valueOf(str(a, "created_at"))));
        return all;
    }

    /** The customer's notification of the path; 404 when there is none. */
    private JsonObject notification(StubServer.Request request) {
        for (JsonElement element : Shop.list(Shop.owner(data, request), "notifications")) {
            if (request.param("notification").equals(str(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        throw error(404, "No notification " + request.param("notification"));
    }

    private JsonElement markRead(StubServer.Request request) {
        JsonObject notification = notification(request);
        notification.addProperty("read", true);
        return data(notification);
    }

    /** Deletes one notification; answers the ones left, newest first. */
    private JsonElement delete(StubServer.Request request) {
        JsonObject notification = notification(request);
        JsonObject customer = Shop.owner(data, request);
        Shop.list(customer, "notifications").remove(notification);
        return data(new com.google.gson.Gson().toJsonTree(sorted(customer)));
    }

    /** Deletes all the customer's notifications ("clear all"). */
    private JsonElement clear(StubServer.Request request) {
        Shop.owner(data, request).add("notifications", new JsonArray());
        return data(new JsonArray());
    }

    /** {"data": Campaign, "included": [Promotion]}; 404 for an unknown campaign. */
    private JsonElement campaign(StubServer.Request request) {
        JsonElement held = Shop.table(data, "campaigns").get(request.param("id"));
        if (held == null) {
            throw error(404, "No campaign " + request.param("id"));
        }
        JsonObject answer = data(Shop.resource(held.getAsJsonObject()));
        JsonArray included = new JsonArray();
        JsonObject promotion = CartBackend.promotion(data, str(held.getAsJsonObject().getAsJsonObject("attributes"), "promotion_id"));
        if (promotion != null) {
            included.add(Shop.resource(promotion));
        }
        answer.add("included", included);
        return answer;
    }

    /**
     * Keeps the feedback form (multipart: name, email, phone, comment, concept and an optional
     * image file); a name, a valid e-mail and a comment are required (422 otherwise). Answers
     * {"data": {"id", "type"}}.
     */
    private JsonElement feedback(StubServer.Request request) {
        Map<String, Part> parts = multipart(request);
        for (String field : new String[]{"name", "comment"}) {
            if (!parts.containsKey(field) || parts.get(field).text().trim().isEmpty()) {
                throw error(422, "The " + field + " is required");
            }
        }
        if (!parts.containsKey("email") || !EMAIL.matcher(parts.get("email").text().trim()).matches()) {
            throw error(422, "A valid e-mail address is required");
        }
        String id = "fb-" + Shop.next(data, "feedback", 0);
        JsonObject kept = obj("id", id, "type", "feedback", "created_at", Shop.now());
        for (String field : new String[]{"name", "email", "phone", "comment", "concept"}) {
            kept.addProperty(field, parts.containsKey(field) ? parts.get(field).text().trim() : "");
        }
        Part image = parts.get("image");
        if (image != null && image.bytes.length > 0) {
            kept.add("image", obj("filename", image.filename, "content_type", image.contentType, "size", image.bytes.length));
        }
        Shop.list(data, "feedback").add(kept);
        return data(obj("id", id, "type", "feedback"));
    }

    /** One part of a multipart form. */
    static final class Part {
        String filename;
        String contentType;
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body, by name; 400 when the body is not one. */
    static Map<String, Part> multipart(StubServer.Request request) {
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(request.contentType());
        if (!request.contentType().startsWith("multipart/form-data") || !boundary.find()) {
            throw error(400, "A multipart/form-data body is required");
        }
        // ISO-8859-1 keeps one char per byte, so the parts' bytes come back unchanged.
        String body = new String(request.raw, StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new LinkedHashMap<>();
        for (String chunk : body.split("--" + Pattern.quote(boundary.group(1)))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = chunk.substring(0, split);
            String content = chunk.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            Part part = new Part();
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            part.filename = filename.find() ? filename.group(1) : null;
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            part.contentType = type.find() ? type.group(1).trim() : "text/plain";
            part.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            parts.put(name.group(1), part);
        }
        return parts;
    }
}
