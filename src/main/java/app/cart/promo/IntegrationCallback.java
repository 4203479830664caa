/*
 * Caches the integration settings from a response. A present, non-null "data" object is parsed
 * into an Integration and stored in AppCache.
 */
package app.cart.promo;

import com.ixravel.solosdk.api.models.objects.Integration;

import app.cache.AppCache;
import app.extraction.GsonProvider;

import app.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiCallback;

public final class IntegrationCallback implements ApiCallback {
    @Override
    public final void onSuccess(Object obj) {
        try {
            JSONObject response = new JSONObject(obj.toString());
            // A missing or null "data" leaves any cached integration in place.
            if (response.has("data") && !response.isNull("data")) {
                AppCache.getInstance().setIntegration(GsonProvider.getGson().fromJson(response.getJSONObject("data").toString(), Integration.class));
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is only printed; the cache is untouched.
            e.printStackTrace();
        }
    }

    /**
     * Request failures are only logged.
     */
    @Override
    public final void onError(Object obj) {
        Logger.logError(obj.toString());
    }
}
