package stubserver;

import static stubserver.Shop.data;
import static stubserver.Shop.error;
import static stubserver.Shop.obj;
import static stubserver.Shop.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Stand-in for the app's backend: sign-in (auth.AuthService) and the account itself, over the
 * customer records of data["customers"] ({"id", "type", "attributes": {"first_name", "last_name",
 * "email", "mobile", "account_type"}, "token", …}) as CustomerBackend reads them. A record also
 * keeps its "password" and, while a code is awaited, the "verification_code" sent by SMS — where a
 * test reads what the SMS would have carried. A session token is given only for a right code.
 */
final class AuthBackend {
    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject data;

    AuthBackend(JsonObject data) {
        this.data = data;
    }

    void register(StubServer server) {
        server.route("POST", "customers/login", Shop.locked(data, this::login))
                .route("POST", "customers/guest", Shop.locked(data, this::guest))
                .route("POST", "customers/verify", Shop.locked(data, this::verify))
                .route("POST", "customers/forgot-password", Shop.locked(data, this::forgotPassword))
                .route("GET", "customers/{id}", Shop.locked(data, r -> data(Shop.resource(Shop.owner(data, r)))))
                .route("DELETE", "customers/{id}", Shop.locked(data, this::deleteAccount));
    }

    /**
     * Signs in with {"email"|"mobile", "password"}: a known customer needs the right password; an
     * unknown e-mail or number signs up a new customer with that password. Either way a code is
     * sent, and the answer asks for it: {"data": {"verification_required": true, "customer"}}.
     */
    private JsonElement login(StubServer.Request request) {
        JsonObject body = Shop.body(request);
        String email = str(body, "email");
        String mobile = digits(str(body, "mobile"));
        String password = str(body, "password");
        if (email == null && mobile.length() < 6) {
            throw error(422, "Please enter your e-mail address or phone number");
        }
        if (password == null) {
            throw error(422, "Please enter your password");
        }
        JsonObject customer = email != null ? find("email", email) : find("mobile", mobile);
        if (customer == null) {
            customer = create(email == null ? "" : email, mobile.isEmpty() ? "" : "+" + mobile, "", "customer");
            customer.addProperty("password", password);
        } else if (!password.equals(str(customer, "password"))) {
            throw error(401, "The e-mail, phone number or password is not correct");
        }
        return sendCode(customer);
    }

    /** A guest with {"name", "mobile"}: both are required; the number gets a code. */
    private JsonElement guest(StubServer.Request request) {
        JsonObject body = Shop.body(request);
        String name = str(body, "name");
        String mobile = digits(str(body, "mobile"));
        if (name == null) {
            throw error(422, "Please enter your name");
        }
        if (mobile.length() < 6) {
            throw error(422, "Please enter a valid phone number");
        }
        JsonObject customer = find("mobile", mobile);
        if (customer == null) {
            customer = create("", "+" + mobile, name, "guest");
        }
        return sendCode(customer);
    }

    /**
     * Checks {"customer_id"?, "mobile"?, "code"} against the code sent last: a right code signs the
     * customer in, {"data": {"token", "customer"}}; a wrong one is refused and the code stays.
     */
    private JsonElement verify(StubServer.Request request) {
        JsonObject body = Shop.body(request);
        String id = str(body, "customer_id");
        JsonObject customer = id != null && Shop.table(data, "customers").has(id)
                ? Shop.table(data, "customers").getAsJsonObject(id) : find("mobile", digits(str(body, "mobile")));
        String sent = customer == null ? null : str(customer, "verification_code");
        if (sent == null) {
            throw error(422, "No code was sent; please sign in again");
        }
        if (!sent.equals(str(body, "code"))) {
            throw error(422, "The code is not correct");
        }
        customer.remove("verification_code");
        String token = "token-" + Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        customer.addProperty("token", token);
        return data(obj("token", token, "customer", Shop.resource(customer)));
    }

    /** {"email"}: a reset link goes to a known e-mail address. */
    private JsonElement forgotPassword(StubServer.Request request) {
        String email = str(Shop.body(request), "email");
        if (email == null || find("email", email) == null) {
            throw error(404, "No account has that e-mail address");
        }
        return data(obj("message", "A reset link was sent to " + email));
    }

    /** Deletes the signed-in customer's own account with everything kept on it. */
    private JsonElement deleteAccount(StubServer.Request request) {
        JsonObject customer = Shop.owner(data, request);
        Shop.table(data, "customers").remove(customer.get("id").getAsString());
        return data(obj("id", customer.get("id"), "deleted", true));
    }

    private JsonElement sendCode(JsonObject customer) {
        customer.addProperty("verification_code", String.format("%04d", RANDOM.nextInt(10_000)));
        return data(obj("verification_required", true, "customer", Shop.resource(customer)));
    }

    /** A new customer kept in data["customers"] under a new id. */
    private JsonObject create(String email, String mobile, String firstName, String accountType) {
        String id = "c-" + Shop.next(data, "customer", 1001);
        JsonObject customer = obj("id", id, "type", "customers", "attributes", obj("first_name", firstName,
                "last_name", "", "email", email, "mobile", mobile, "account_type", accountType));
        Shop.table(data, "customers").add(id, customer);
        return customer;
    }

    /** The customer whose e-mail (any case) or phone number (its digits) is value; null if none. */
    private JsonObject find(String key, String value) {
        for (Map.Entry<String, JsonElement> entry : Shop.table(data, "customers").entrySet()) {
            JsonObject customer = entry.getValue().getAsJsonObject();
            String held = str(customer.getAsJsonObject("attributes"), key);
            if (held != null && !value.isEmpty() && ("email".equals(key) ? held.equalsIgnoreCase(value) : digits(held).equals(value))) {
                return customer;
            }
        }
        return null;
    }

    private static String digits(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }
}
