/*
 * Wraps the generic type List<Rating> so Gson can parse the ratings data array.
 */
package app.orders.address;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Rating;

import java.util.List;

class RatingListToken extends TypeToken<List<Rating>> {
    public RatingListToken() {}
}
