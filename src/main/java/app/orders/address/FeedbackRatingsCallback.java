/*
 * Handles the response for the order's ratings relation, the second request in the chain that
 * RatingsLoadCallback starts. It parses the data array as feedback and takes the last feedback.
 * For each included rating whose id that feedback lists, it copies the score onto the entry of
 * presenter.ratings whose name matches the rating's topic, ignoring case. The updated
 * presenter.ratings list, which RatingsLoadCallback filled, is then shown with the order status.
 * On failure the list is shown as it stands.
 */
package app.orders.address;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.OrderFeedback;
import com.ixravel.solosdk.api.models.objects.Rating;

import app.logging.Logger;

import app.extraction.GsonProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiCallback;

public final class FeedbackRatingsCallback implements ApiCallback {
    /**
     * Shared presenter: this callback edits its ratings list in place and reads its view and
     * order.
     */
    public final OrderPresenterImpl presenter;

    @Override
    public final void onError(Object object) {
        Logger.logError(object);

        // Errors still show the status with presenter.ratings as it stands. After a failed request
        // that list is unscored; when the catch below leads here it may be partly scored.
        presenter.view.showOrderStatus(presenter.order.getOrderStatus(), presenter.ratings);
    }

    @Override
    public final void onSuccess(Object object) {
        try {
            JSONObject object1 = new JSONObject(object.toString());

            JSONArray dataArray = object1.optJSONArray("data");
            JSONArray includedArray = object1.optJSONArray("included");

            List<OrderFeedback> feedbacks = new ArrayList<>();

            // A missing data array leaves the list empty, so no scores are copied and the ratings
            // are shown unchanged.
            if (dataArray != null) {
                feedbacks.addAll(GsonProvider.getGson().fromJson(dataArray.toString(), new FeedbackListToken().getType()));
            }

            // Only the last feedback in data is used; earlier ones are ignored.
            if (feedbacks.size() > 0) {
                // copy the values of included ratings that belong to the last feedback onto the matching topics
                OrderFeedback feedback = feedbacks.get(feedbacks.size() - 1);

                if (includedArray != null) {
                    for (int i = 0; i < includedArray.length(); i++) {
                        label:
                        {
                            // A non-object entry throws JSONException, which jumps to onError and
                            // skips any later entries.
                            JSONObject jsonObject = includedArray.getJSONObject(i);
                            TypeToken<Rating> ratingToken = new RatingToken();
                            Rating rating = GsonProvider.getGson().fromJson(jsonObject.toString(), ratingToken.getType());

                            // Example: the feedback lists rating id 7, and included rating 7 has
                            // topic Food and score 4, so the item named food gets score 4.
                            if (feedback.getRatingIds().contains(rating.getId())) {
                                Iterator<Rating> iterator = presenter.ratings.iterator();
                                while (true) {
                                    if (iterator.hasNext()) {
                                        Rating item = iterator.next();

                                        // Only the first item with a matching name is updated.
                                        // When no name matches, break label leaves the block, and
                                        // in both cases the loop moves on to the next included
                                        // entry.
                                        if (rating.getAttributes().getTopic().equalsIgnoreCase(item.getAttributes().getName())) {
                                            item.getAttributes().setRating(rating.getAttributes().getRating());
                                            break;
                                        }

                                    } else {
                                        break label;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            presenter.view.showOrderStatus(presenter.order.getOrderStatus(), presenter.ratings);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            onError(jsonException.getMessage());
        }
    }

    public FeedbackRatingsCallback(OrderPresenterImpl presenter) {
        this.presenter = presenter;
    }
}
