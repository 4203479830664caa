/*
 * Wraps the Rating type so Gson can parse one included rating entry.
 */
package app.orders.address;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Rating;

class RatingToken extends TypeToken<Rating> {
    public RatingToken() {}
}
