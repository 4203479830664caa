/*
 * Captures ArrayList<Promotion> as a Gson type token for deserializing promotion arrays.
 */
package menu;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Promotion;

import java.util.ArrayList;

class PromotionListType extends TypeToken<ArrayList<Promotion>> { }
