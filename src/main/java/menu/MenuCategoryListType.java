/*
 * Captures ArrayList<MenuCategory> as a Gson type token for deserializing category arrays.
 */
package menu;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.MenuCategory;

import java.util.ArrayList;

class MenuCategoryListType extends TypeToken<ArrayList<MenuCategory>> { }
