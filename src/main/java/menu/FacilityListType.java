/*
 * Captures ArrayList<Facility> as a Gson type token, so a JSON array deserializes into typed
 * facilities.
 */
package menu;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Facility;

import java.util.ArrayList;

class FacilityListType extends TypeToken<ArrayList<Facility>> { }
