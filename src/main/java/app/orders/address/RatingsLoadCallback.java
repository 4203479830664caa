/*
 * Handles the first request in the ratings chain. It replaces presenter.ratings with the parsed
 * data array, then requests the order's ratings relation so that FeedbackRatingsCallback can fill
 * in the scores. The order matters because FeedbackRatingsCallback matches topics against the list
 * filled here.
 */
package app.orders.address;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestScope;

import app.logging.Logger;

import app.extraction.GsonProvider;

import app.api.ResponseCallbacks;

import app.service.OrderService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RatingsLoadCallback implements ApiCallback {
    public final OrderPresenterImpl presenter;

    @Override
    public final void onError(Object object) {
        Logger.logError(object);
        // Clearing before display means a failed load shows no ratings rather than stale ones.
        presenter.ratings.clear();
        presenter.view.showOrderStatus(presenter.order.getOrderStatus(), presenter.ratings);
    }

    @Override
    public final void onSuccess(Object object) {
        // The list is cleared before parsing so that repeated loads never duplicate entries. A
        // missing data array leaves it empty, but the relation is still requested.
        presenter.ratings.clear();
        try {
            JSONObject object1 = new JSONObject(object.toString());
            JSONArray ratingsArray = object1.optJSONArray("data");

            if (ratingsArray != null) {
                presenter.ratings.addAll(GsonProvider.getGson().fromJson(ratingsArray.toString(), new RatingListToken().getType()));
            }

            OrderPresenterImpl presenter = this.presenter;
            ApiClient.getInstance().create(OrderService.class)
                    .fetchOrderRelation(
                            RequestScope.INSTANCE.getToken(),
                            presenter.order.getId(),
                            "ratings"
                    )
                    .enqueue(new ResponseCallbacks.Adapter(new FeedbackRatingsCallback(presenter)));
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            // A parse failure clears the list again through onError, and the relation request is
            // not made.
            onError(jsonException.getMessage());
        }
    }

    public RatingsLoadCallback(OrderPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
