/*
 * Turns the view's sign-in inputs into calls on the backend's auth endpoints and routes each
 * answer back to the AuthView. Each sign-in path validates its fields where it does, records the
 * method and hands its call to send, which either opens the SMS code step or stores the session.
 * verifyCode relies on the customer id kept from an earlier answer that required verification.
 * errorMessage turns error bodies into text.
 */
package auth;

import com.google.gson.JsonObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.cache.AppCache;
import app.cache.StringUtils;
import retrofit2.Call;
import okhttp3.ResponseBody;

/**
 * The sign-in presenter. A signed-in customer is kept in AppCache's preferences: the session token
 * under "Token" and the customer JSON under "Customer" (what FeatureFlags reads).
 */
public class AuthPresenterImpl implements AuthPresenter {
    private final AuthView view;
    /**
     * Set only once a request is actually sent; verifyCode leaves it as the method of the sign-in
     * that asked for the code.
     */
    private String registrationMethod = "";
    /** The customer whose SMS code is awaited, from the last sign-in answer. */
    private String pendingCustomerId = "";

    public AuthPresenterImpl(AuthView view) {
        this.view = view;
        // Registers this presenter with the view at once, so the view can call back before start
        // runs.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public String getRegistrationMethod() {
        return registrationMethod;
    }

    @Override
    public void onSignUpRequested(String identifier, String password, int countryIndex) {
        // A country index of 0 or more marks a phone number; -1 marks an e-mail.
        boolean byPhone = countryIndex >= 0;
        boolean valid = true;
        if (byPhone) {
            // Only digits count: "+1 555-12" keeps "155512", six digits, and passes; fewer than
            // six fails.
            if (identifier.replaceAll("[^0-9]", "").length() < 6) {
                view.forwardErrorToView(AppCache.getInstance().translateOrDefault("invalid_phone_number", "Please enter a valid phone number"));
                valid = false;
            } else {
                view.forwardErrorToView("");
            }
        } else if (!StringUtils.isEmail(identifier)) {
            // E-mail errors go to a different view slot than phone errors, so each input shows its
            // own message.
            view.forwardErrorToPage(AppCache.getInstance().translateOrDefault("invalid_email", "Please enter a valid e-mail address"));
            valid = false;
        } else {
            view.forwardErrorToPage("");
        }
        // Every check runs before returning, so all field errors show at once and fields that
        // passed are cleared with "".
        if (password.isEmpty()) {
            view.forwardErrorToRegister(AppCache.getInstance().translateOrDefault("password_required", "Please enter your password"));
            valid = false;
        } else {
            view.forwardErrorToRegister("");
        }
        if (!valid) {
            return;
        }
        // Recorded only after validation passes, so a rejected form keeps the previous method.
        registrationMethod = byPhone ? "mobile" : "email";
        JsonObject body = new JsonObject();
        body.addProperty(byPhone ? "mobile" : "email", identifier);
        body.addProperty("password", password);
        // The e-mail goes only with an e-mail sign-in and the phone number only with a phone one;
        // send picks the code dialog from whether the phone number is empty.
        send(service().login(body), byPhone ? "" : identifier, password, byPhone ? identifier : "", false);
    }

    @Override
    public void submitGuest(String name, String phoneNumber, int countryIndex) {
        boolean valid = true;
        if (name.isEmpty()) {
            view.setFirstNameError(AppCache.getInstance().translateOrDefault("name_required", "Please enter your name"));
            valid = false;
        } else {
            view.setFirstNameError("");
        }
        // Unlike onSignUpRequested, a missing country (index below 0) fails the phone check here
        // too.
        if (countryIndex < 0 || phoneNumber.replaceAll("[^0-9]", "").length() < 6) {
            view.setPhoneNumberError(AppCache.getInstance().translateOrDefault("invalid_phone_number", "Please enter a valid phone number"));
            valid = false;
        } else {
            view.setPhoneNumberError("");
        }
        if (!valid) {
            return;
        }
        registrationMethod = "guest";
        JsonObject body = new JsonObject();
        body.addProperty("name", name);
        body.addProperty("mobile", phoneNumber);
        // The guest flag makes a verification answer open the customer-details dialog with guest
        // set.
        send(service().loginAsGuest(body), "", "", phoneNumber, true);
    }

    @Override
    public void verifyCode(String code, String phoneNumber) {
        JsonObject body = new JsonObject();
        // Empty when no earlier answer required verification, since pendingCustomerId is only set
        // in send.
        body.addProperty("customer_id", pendingCustomerId);
        body.addProperty("code", code);
        body.addProperty("mobile", phoneNumber);
        send(service().verifyCode(body), "", "", phoneNumber, false);
    }

    @Override
    public void loginWithFacebook(String email, String accessToken) {
        registrationMethod = "facebook";
        JsonObject body = new JsonObject();
        body.addProperty("provider", "facebook");
        body.addProperty("email", email);
        body.addProperty("access_token", accessToken);
        // No local checks; the e-mail goes on to send so a verification answer opens the
        // credentials dialog.
        send(service().socialLogin(body), email, "", "", false);
    }

    @Override
    public void loginWithGoogle(String idToken, String email) {
        registrationMethod = "google";
        JsonObject body = new JsonObject();
        body.addProperty("provider", "google");
        body.addProperty("email", email);
        body.addProperty("id_token", idToken);
        send(service().socialLogin(body), email, "", "", false);
    }

    @Override
    public void forgotPassword(String email) {
        // An invalid address is reported locally and nothing is sent.
        if (!StringUtils.isEmail(email)) {
            view.onForgotPasswordError(AppCache.getInstance().translateOrDefault("invalid_email", "Please enter a valid e-mail address"));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        ApiClient.getInstance().enqueue(service().forgotPassword(body), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The server's data.message wins; a missing or empty one falls back to the
                // translated notice.
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                String message = data == null ? "" : data.optString("message", "");
                view.onPasswordResetSuccess(message.isEmpty()
                        ? AppCache.getInstance().translateOrDefault("password_reset_sent", "A reset link was sent to your e-mail")
                        : message);
            }

            @Override
            public void onError(Object error) {
                view.onForgotPasswordError(errorMessage(error));
            }
        });
    }

    @Override
    public void onLanguageChanged() {
        view.setupTranslations();
    }

    private AuthService service() {
        // Builds a fresh service proxy from the shared client on each call.
        return ApiClient.getInstance().create(AuthService.class);
    }

    /**
     * Sends a sign-in call. A customer who must still confirm an SMS code gets the code dialog
     * (guest: with the phone number); otherwise the session is stored and the view told.
     */
    private void send(Call<ResponseBody> call, String email, String password, String phoneNumber,
                      boolean guest) {
        ApiClient.getInstance().enqueue(call, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The answer is cast to JSONObject; a body without a data object is shown as an
                // error.
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                if (data == null) {
                    view.dismissDialogs();
                    view.showError(errorMessage(result));
                    return;
                }
                JSONObject customer = data.optJSONObject("customer");
                String customerId = customer == null ? "" : customer.optString("id", "");
                // When the server asks for a code, no session is stored; the id is kept for
                // verifyCode.
                if (data.optBoolean("verification_required", false)) {
                    pendingCustomerId = customerId;
                    // An empty phone number (e-mail, Facebook, Google) picks the credentials
                    // dialog; guest and phone sign-ins get the details dialog.
                    if (phoneNumber.isEmpty()) {
                        view.signInWithCredentials(customerId, email, password);
                    } else {
                        view.signInWithCustomerDetails(guest, customerId, email, password, phoneNumber);
                    }
                    return;
                }
                // A missing token is stored as ""; a missing customer passes null, which removes
                // the "Customer" key.
                AppCache.getInstance().preferences.edit()
                        .putString("Token", data.optString("token", ""))
                        .putString("Customer", customer == null ? null : customer.toString())
                        .apply();
                view.logSignInEvent(customerId);
                view.onSessionChanged(customerId);
                view.onVerificationComplete();
            }

            @Override
            public void onError(Object error) {
                view.dismissDialogs();
                view.showError(errorMessage(error));
            }
        });
    }

    /** The "detail" of an error body, or the translated generic error. */
    public static String errorMessage(Object error) {
        if (error instanceof JSONObject) {
            Object detail = ((JSONObject) error).opt("error");
            try {
                if (detail instanceof JSONObject) {
                    // Both shapes are read: error as an object with detail, or as an array whose
                    // first element has it.
                    return ((JSONObject) detail).getString("detail");
                } else if (detail instanceof JSONArray) {
                    // An empty array or a missing detail throws JSONException, caught below, so
                    // the generic text is returned.
                    return ((JSONArray) detail).getJSONObject(0).getString("detail");
                }
            } catch (JSONException ignored) {
                // falls back to the generic message
            }
        }
        return AppCache.getInstance().translateOrDefault("sorry_error", "Sorry, something went wrong");
    }
}
