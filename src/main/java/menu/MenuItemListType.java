/*
 * Captures ArrayList<MenuItem> as a Gson type token so JSON arrays deserialize into menu items.
 */
package menu;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.ArrayList;

class MenuItemListType extends TypeToken<ArrayList<MenuItem>> { }
