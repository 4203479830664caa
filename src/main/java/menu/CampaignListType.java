/*
 * Captures the generic type List<Campaign> so Gson can deserialize a JSON array into Campaign
 * objects.
 */
package menu;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Campaign;

import java.util.List;

class CampaignListType extends TypeToken<List<Campaign>> { }
