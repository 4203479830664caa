/*
 * Gson type token that carries ArrayList<Promotion>, used to parse a response's "included" array.
 */
package app.cart.promo;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Promotion;

import java.util.ArrayList;

class PromotionListTypeToken extends TypeToken<ArrayList<Promotion>> {
    public PromotionListTypeToken() {
    }

}
