/*
 * Gson type token that carries List<MenuItem>, so fromJson can build a typed list of menu items.
 */
package app.cart.promo;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.List;

class CartMenuItemListTypeToken extends TypeToken<List<MenuItem>> {
    public CartMenuItemListTypeToken() {
    }

}
