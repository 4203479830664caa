/*
 * Captures ArrayList<MenuItemComponents> as a Gson type token for deserializing component arrays.
 */
package menu;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.MenuItemComponents;

import java.util.ArrayList;

class MenuItemComponentsListType extends TypeToken<ArrayList<MenuItemComponents>> { }
