/*
 * Adapts an API call's outcome to an RxJava emitter and the cart's promo views. On success the
 * result is emitted and the stream is completed. On failure the error is logged, the promo
 * presenter moves to checkout and the totals are redrawn. Then, only if showErrors or
 * showErrorDialog is true, a message is drawn from the error body. On the failure path nothing is
 * sent to the emitter; the user sees the error only through the presenter.
 */
package app.cart.promo;

import com.ixravel.solosdk.api.models.objects.OrderType;

import app.api.ApiCallback;
import app.cache.AppCache;
import app.logging.Logger;
import app.extraction.GsonProvider;

import io.reactivex.ObservableEmitter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CheckoutCallback implements ApiCallback {

    public final CartPresenter presenter;
    public final ObservableEmitter callback;
    public final Boolean showErrors;
    public final Boolean showErrorDialog;

    public CheckoutCallback(CartPresenter presenter, ObservableEmitter callback, Boolean showErrors, Boolean showErrorDialog) {
        this.presenter = presenter;
        this.callback = callback;
        this.showErrors = showErrors;
        this.showErrorDialog = showErrorDialog;
    }

    /**
     * The result is passed to the emitter's onNext before onComplete is called.
     */
    @Override
    public final void onSuccess(Object result) {
        callback.onNext(result);
        callback.onComplete();
    }

    @Override
    public final void onError(Object error) {
        Logger.logError(error);
        presenter.promoPresenter.navigateToCheckout();
        CartPresenter cartPresenter = this.presenter;
        double total = cartPresenter.getTotal();
        double newTotal = this.presenter.getTotal();
        AppCache.getInstance().getOrderType();
        OrderType orderType = OrderType.DELIVERY;
        // Totals are redrawn from the presenter's current total, with 0.0 in the other amount
        // slots and an empty list, before any message is chosen.
        cartPresenter.promoPresenter.showTotals(total, 0.0, newTotal, new ArrayList<>(), 0.0);
        // Only a JSONObject error body is parsed; any other type falls through to the translated
        // generic toast below.
        if (showErrors || showErrorDialog) {
            if ((error instanceof JSONObject)) {
                try {
                    JSONObject jsonObject = (JSONObject) error;

                    // An "error" array shows the first entry's detail, e.g.
                    // {"error":[{"detail":"Expired"}]} gives the toast "Expired"; an empty array,
                    // a non-array value or a missing detail leaves the generic message.
                    if (jsonObject.has("error") && !jsonObject.isNull("error")) {
                        JSONArray errorsArray = jsonObject.optJSONArray("error");
                        String message = AppCache.getInstance().translate("an_error_occurred");

                        if (errorsArray != null && errorsArray.length() > 0) {
                            JSONObject errorObj = errorsArray.getJSONObject(0);
                            if (errorObj.has("detail") && !errorObj.isNull("detail")) {
                                message = errorObj.getString("detail");
                            }
                        }

                        presenter.promoPresenter.showToast(message);
                        return;
                    }

                    // A "messages" object flattens every string array it holds into one list, e.g.
                    // {"messages":{"email":["a","b"],"code":["c"]}} shows three errors; non-array
                    // values are skipped, and a non-object value returns without showing anything.
                    if (jsonObject.has("messages") && !jsonObject.isNull("messages")) {
                        Object messages = jsonObject.get("messages");

                        if (messages instanceof JSONObject) {
                            JSONObject errorsJson = (JSONObject) messages;
                            ArrayList<String> errors = new ArrayList<>();
                            Iterator<?> iterator = errorsJson.keys();
                            String key;

                            while (iterator.hasNext()) {
                                key = (String) iterator.next();
                                Object errorObject = errorsJson.get(key);

                                if (errorObject instanceof JSONArray) {
                                    JSONArray message = (JSONArray) errorsJson.get(key);
                                    Type type = new StringListTypeToken().getType();
                                    errors.addAll(GsonProvider.getGson().fromJson(message.toString(), type));
                                }
                            }

                            presenter.promoPresenter.showErrors(errors);
                        }

                        return;
                    }

                    presenter.promoPresenter.showToast(AppCache.getInstance().translate("an_error_occurred"));
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            presenter.promoPresenter.showToast(AppCache.getInstance().translate("an_error_occurred"));
        }
    }
}
