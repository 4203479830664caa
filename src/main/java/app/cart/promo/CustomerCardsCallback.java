/*
 * Caches customer cards. The response's "data" array is parsed into CustomerCard objects, which
 * are then stored in AppCache as a JSON string made by a default Gson.
 */
package app.cart.promo;

import com.google.gson.Gson;

import app.cache.AppCache;
import app.extraction.GsonProvider;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiCallback;

public final class CustomerCardsCallback implements ApiCallback {
    @Override
    public final void onSuccess(Object obj) {
        try {
            List cards = GsonProvider.getGson().fromJson(new JSONObject(obj.toString()).getJSONArray("data").toString(), new CustomerCardListTypeToken().getType());
            String json = new Gson().toJson(cards);
            AppCache.getInstance().setCustomerCards(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request failures are ignored entirely.
     */
    @Override
    public final void onError(Object obj) {
    }
}
