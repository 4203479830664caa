/*
 * Gson type token for ArrayList<MenuItem>, letting a JSON array deserialize into menu items.
 */
package menu;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.ArrayList;

class MenuItemListTypeThree extends TypeToken<ArrayList<MenuItem>> { }
