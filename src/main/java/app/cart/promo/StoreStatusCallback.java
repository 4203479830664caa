/*
 * Handles the store-status response before checkout. It parses the store from "data" and, if the
 * store is open for the current order type, reports it open to the presenter with the stored store
 * id. A closed store, a parse failure or a request error each show the translated
 * "store_is_closed" toast instead.
 */
package app.cart.promo;

import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;

import app.cache.AppCache;

import app.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiCallback;

public final class StoreStatusCallback implements ApiCallback {
    public final String storeId;
    public final CartPresenter presenter;

    @Override
    public final void onSuccess(Object obj) {
        try {
            // The payload must already be a JSONObject; a missing "data" throws JSONException,
            // handled below.
            JSONObject data = ((JSONObject) obj).getJSONObject("data");
            OrderType orderType = AppCache.getInstance().getOrderType();
            Store store = Store.parseStore(data);
            // A delivery order needs the store open for delivery; every other type (pickup,
            // curbside, dine-in) needs it open for pickup.
            if (orderType == OrderType.DELIVERY ? store.getAttributes().getOpenDeliver()
                    : store.getAttributes().getOpenPickup()) {
                this.presenter.onStoreStatus(false, true, this.storeId);
            } else {
                this.presenter.promoPresenter.showToast(AppCache.getInstance().translate("store_is_closed"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The parse failure goes through onError, so it is logged and the user sees the same
            // closed-store toast.
            onError(e);
        }
    }

    @Override
    public final void onError(Object obj) {
        Logger.logError(obj);
        this.presenter.promoPresenter.showToast(AppCache.getInstance().translate("store_is_closed"));
    }

    public StoreStatusCallback(CartPresenter presenter, String storeId) {
        this.presenter = presenter;
        this.storeId = storeId;
    }
}
