/*
 * Gson type token that carries List<CustomerCard>, so fromJson can build a typed card list.
 */
package app.cart.promo;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.CustomerCard;

import java.util.List;

class CustomerCardListTypeToken extends TypeToken<List<CustomerCard>> {
    public CustomerCardListTypeToken() {
    }
}
