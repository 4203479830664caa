package app.cache;

import app.extraction.GsonProvider;

import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.Loyalty;

/**
 * The signed-in session: the customer, their loyalty account and the device's FCM token, kept as
 * JSON and text in AppCache's preferences under "Customer", "Loyalty" and "FcmToken".
 */
public final class FeatureFlags {
    public static final FeatureFlags instance = new FeatureFlags();

    private FeatureFlags() {
    }

    /**
     * A guest who signed in counts as logged in too; callers that exclude guests also check the
     * customer's account type.
     */
    public boolean isLoggedIn() {
        return getCustomer() != null;
    }

    /**
     * Parsed from the stored JSON on every call; null when nobody is signed in.
     */
    public Customer getCustomer() {
        String json = AppCache.getInstance().preferences.getString("Customer", null);
        return json == null ? null : GsonProvider.getGson().fromJson(json, Customer.class);
    }

    /**
     * Null when no loyalty account is stored.
     */
    public Loyalty getLoyalty() {
        String json = AppCache.getInstance().preferences.getString("Loyalty", null);
        return json == null ? null : GsonProvider.getGson().fromJson(json, Loyalty.class);
    }

    public String getFcmToken() {
        return AppCache.getInstance().preferences.getString("FcmToken", "");
    }
}
