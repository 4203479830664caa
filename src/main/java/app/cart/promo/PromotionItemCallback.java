package app.cart.promo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiCallback;

/**
 * Receives the promotion item of an applied promo code ({"data": MenuItem}, from
 * MenuService.getMenuItem) and hands it, as a one-item list, to CouponCallback, which saves and
 * shows it at the quantity and price the priced cart gave.
 */
public final class PromotionItemCallback implements ApiCallback {
    private final CouponCallback couponCallback;

    public PromotionItemCallback(CartPresenter presenter, int quantity, double price) {
        this.couponCallback = new CouponCallback(presenter, quantity, price);
    }

    @Override
    public void onSuccess(Object result) {
        try {
            JSONObject response = new JSONObject(result.toString());
            JSONArray data = new JSONArray();
            if (response.has("data") && !response.isNull("data")) {
                data.put(response.getJSONObject("data"));
            }
            couponCallback.onSuccess(new JSONObject().put("data", data));
        } catch (JSONException e) {
            couponCallback.onError(e);
        }
    }

    @Override
    public void onError(Object error) {
        couponCallback.onError(error);
    }
}
