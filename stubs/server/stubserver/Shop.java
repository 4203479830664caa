package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend: the helpers that the cart, order and customer endpoints
 * (CartBackend, OrderBackend, CustomerBackend) share — JSON bodies, error answers
 * {"error": [{"detail": …}]}, the customer of a bearer token, rounding and times.
 */
final class Shop {
    /** Times as the app's models read them: "yyyy-MM-dd'T'HH:mm:ss" in UTC. */
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    private Shop() {
    }

    /** An object of key/value pairs; values are JsonElements, Strings, Numbers, Booleans or null. */
    static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], json(pairs[i + 1]));
        }
        return o;
    }

    static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        return new JsonPrimitive(value.toString());
    }

    /** {"data": body}. */
    static JsonObject data(JsonElement body) {
        return obj("data", body);
    }

    /** The error answer the app reads: status with {"error": [{"detail": detail}]}. */
    static StubServer.Failure error(int status, String detail) {
        JsonArray errors = new JsonArray();
        errors.add(obj("detail", detail));
        return new StubServer.Failure(status, detail, obj("error", errors));
    }

    /** The request's JSON object body; 400 when there is none. */
    static JsonObject body(StubServer.Request request) {
        if (request.body == null || !request.body.isJsonObject()) {
            throw error(400, "A JSON object body is required");
        }
        return request.body.getAsJsonObject();
    }

    /** A member as text; null when absent, JSON null or empty. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        String s = e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        return s.isEmpty() ? null : s;
    }

    /** A member as a number (numbers sent as text too); fallback when absent or not a number. */
    static double num(JsonObject o, String key, double fallback) {
        String s = str(o, key);
        if (s == null) {
            return fallback;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static boolean bool(JsonObject o, String key) {
        String s = str(o, key);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    /** A map of the data, made empty when it isn't there yet (what the app sends is kept there). */
    static JsonObject table(JsonObject data, String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** An array member of o, made empty when it isn't there yet. */
    static JsonArray list(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) {
            o.add(name, new JsonArray());
        }
        return o.getAsJsonArray(name);
    }

    static boolean contains(JsonArray array, String value) {
        if (array == null || value == null) {
            return false;
        }
        for (JsonElement e : array) {
            if (e.isJsonPrimitive() && value.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** The next number of a counter kept in data["counters"], starting after start. */
    static long next(JsonObject data, String counter, long start) {
        JsonObject counters = table(data, "counters");
        long value = counters.has(counter) ? counters.get(counter).getAsLong() + 1 : start + 1;
        counters.addProperty(counter, value);
        return value;
    }

    static double round(double value, int places) {
        double scale = Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }

    static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(TIME);
    }

    static LocalDateTime time(String text) {
        return LocalDateTime.parse(text, TIME);
    }

    /**
     * The customer whose token the Authorization header ("Bearer …") carries, from
     * data["customers"]; null without a header when not required, else 401.
     */
    static JsonObject customer(JsonObject data, StubServer.Request request, boolean required) {
        String token = null;
        for (Map.Entry<String, List<String>> header : request.headers.entrySet()) {
            if ("Authorization".equalsIgnoreCase(header.getKey()) && !header.getValue().isEmpty()) {
                token = header.getValue().get(0).replaceFirst("(?i)^Bearer\\s+", "").trim();
            }
        }
        if (token != null && !token.isEmpty()) {
            for (Map.Entry<String, JsonElement> entry : table(data, "customers").entrySet()) {
                if (token.equals(str(entry.getValue().getAsJsonObject(), "token"))) {
                    return entry.getValue().getAsJsonObject();
                }
            }
            throw error(401, "The session has expired; please sign in again");
        }
        if (required) {
            throw error(401, "Please sign in first");
        }
        return null;
    }

    /** The signed-in customer, who must be the one of the path (customers/{id}/…); 403 otherwise. */
    static JsonObject owner(JsonObject data, StubServer.Request request) {
        JsonObject customer = customer(data, request, true);
        if (!customer.get("id").getAsString().equals(request.param("id"))) {
            throw error(403, "That account is not yours");
        }
        return customer;
    }

    /** A JSON:API resource as the app reads it: the held record's id, type and attributes only. */
    static JsonObject resource(JsonObject held) {
        return obj("id", held.get("id"), "type", held.get("type"), "attributes", held.get("attributes"));
    }

    /** Runs the handler with the data locked: requests come on several threads. */
    static StubServer.Handler locked(JsonObject data, StubServer.Handler handler) {
        return request -> {
            synchronized (data) {
                return handler.handle(request);
            }
        };
    }
}
