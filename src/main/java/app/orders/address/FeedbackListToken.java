/*
 * Wraps the generic type List<OrderFeedback> so Gson can parse a feedback data array into it.
 */
package app.orders.address;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.OrderFeedback;

import java.util.List;

class FeedbackListToken extends TypeToken<List<OrderFeedback>> {
    public FeedbackListToken() {}
}
