/*
 * Gson type token that carries ArrayList<MenuItem>, so fromJson returns that concrete list type.
 */
package app.cart.promo;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.ArrayList;

class MenuItemArrayListTypeToken extends TypeToken<ArrayList<MenuItem>> {
    public MenuItemArrayListTypeToken() {
    }

}
