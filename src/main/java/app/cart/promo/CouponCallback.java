/*
 * Turns a coupon lookup response into a promotional cart item. onSuccess reads the first entry of
 * the response's data array as a MenuItem and flags it as a promotion. It sets the item's quantity
 * and price from the constructor values and saves it on a background thread. When a coupon code
 * and name are both cached, it also updates the badge and adds the item to the promo view. An
 * empty data array or a parse failure goes to onError, which clears the promotion and shows a
 * coupon error toast.
 */
package app.cart.promo;

import com.google.gson.Gson;
import com.ixravel.database.AppDatabase;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import app.api.ApiCallback;
import app.cache.AppCache;
import app.logging.Logger;
import app.extraction.GsonProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CouponCallback implements ApiCallback {

    public final CartPresenter presenter;
    public final int quantity;
    public final double price;

    public CouponCallback(CartPresenter presenter, int quantity, double price) {
        this.presenter = presenter;
        this.quantity = quantity;
        this.price = price;
    }

    @Override
    public final void onSuccess(Object result) {
        try {
            JSONObject jsonObject = new JSONObject(result.toString());
            JSONArray jsonArray = jsonObject.getJSONArray("data");

            if (jsonArray.length() > 0) {
                Gson gson = GsonProvider.getGson();

                JSONObject discountItemJsonObject = jsonArray.getJSONObject(0);
                MenuItem menuItem = gson.fromJson(discountItemJsonObject.toString(), MenuItem.class);
                menuItem.setIsPromotion(true);

                // Non-positive quantities become 1, so a quantity of 0 or -2 still adds a single
                // item.
                if (quantity > 0) {
                    menuItem.getAttributes().setQuantity(quantity);
                } else {
                    menuItem.getAttributes().setQuantity(1);
                }

                menuItem.getAttributes().setPrice(price);

                // Store the promo item in the local database off the main thread
                ExecutorService executor = Executors.newSingleThreadExecutor();
                AppDatabase database = AppDatabase.getInstance();
                executor.execute(new SaveCartItemTask(presenter, database, menuItem));
                // shutdown lets the save that is already queued run to completion and then
                // releases the executor's thread; it does not wait for the save to finish.
                executor.shutdown();

                String couponCode = AppCache.getInstance().getCouponCode();
                String couponName = AppCache.getInstance().getCouponName();

                if (couponCode != null && couponName != null) {
                    presenter.promoPresenter.setBadgeCount(couponCode, couponName);
                    presenter.promoPresenter.addItem(menuItem);
                }
            } else {
                // An empty data array counts as an invalid coupon and takes the same path as a
                // failed request.
                onError("");
            }
        } catch (JSONException e) {
            e.printStackTrace();

            onError(e);
        }
    }

    @Override
    public final void onError(Object error) {
        Logger.logError(error);

        presenter.clearPromotion();
        presenter.promoPresenter.showToast(
                AppCache.getInstance().translateOrDefault(
                        "coupon_default_error",
                        "Sorry but the coupon code you have entered is invalid. It may have already expired or the coupon is erroneous."
                ));
    }
}
