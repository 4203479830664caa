/*
 * Gson type token that carries List<Campaign>, so fromJson can build a typed campaign list.
 */
package app.cart.promo;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Campaign;

import java.util.List;

class CampaignListTypeToken extends TypeToken<List<Campaign>> {
    public CampaignListTypeToken() {
    }

}
