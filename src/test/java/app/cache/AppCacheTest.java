/*
 * Drives the shared AppCache through its public calls. Cart lines are built from JSON with Gson
 * and added with addToCart, and the cart is read back to see which lines merged and what their
 * quantities add up to. Translations are written straight into the cache's preferences and read
 * back per language. The popup is saved, cleared with null and saved again.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** AppCache as the Application creates it: the cart merge, translations and the popup. */
@RunWith(RobolectricTestRunner.class)
public class AppCacheTest {

    private final AppCache cache = AppCache.getInstance();

    /** A cart line: sizes s1..s3 with one selected, drinks as given, a combo per size. */
    private static MenuItem item(String size, String drinks, int quantity, String comboModifiers) {
        // The combo array holds two variants: index 0 has no modifiers and index 1 has the given
        // ones. Only sizes s1 and s2 (indexes 0 and 1) have a variant, and is_combo is true
        // exactly when comboModifiers is given.
        String json = "{\"id\":\"burger\",\"attributes\":{\"quantity\":" + quantity + ",\"notes\":\"\"},"
                + "\"sizes\":{\"modifier_items\":[" + mod("s1", size.equals("s1"), 1) + "," + mod("s2", size.equals("s2"), 1) + "," + mod("s3", size.equals("s3"), 1) + "]},"
                + "\"drinks\":{\"modifier_items\":[" + drinks + "]},"
                + "\"is_combo\":" + (comboModifiers != null) + ",\"combo\":[" + (comboModifiers == null ? "" : combo("[]") + "," + combo(comboModifiers)) + "]}";
        return new Gson().fromJson(json, MenuItem.class);
    }

    /**
     * Quantity sits in attributes beside selected, so two entries with the same id can still
     * differ.
     */
    private static String mod(String id, boolean selected, int quantity) {
        return "{\"id\":\"" + id + "\",\"attributes\":{\"selected\":" + selected + ",\"quantity\":" + quantity + "}}";
    }

    /**
     * A combo variant with one selected fries item whose single modifier group holds the given
     * modifiers text.
     */
    private static String combo(String modifiers) {
        return "{\"components\":[{\"items\":[{\"id\":\"fries\",\"selected\":true,\"modifier_groups\":[{\"modifier_items\":" + modifiers + "}]}]}]}";
    }

    private ArrayList<MenuItem> cart() {
        return cache.getCartMenuItems();
    }

    @Test
    public void addToCartMergesOnlyLinesWithTheSameChoices() {
        cache.addToCart(item("s2", mod("cola", true, 1), 1, null));
        cache.addToCart(item("s2", mod("cola", true, 1), 2, null));
        assertEquals(1, cart().size());
        assertEquals(3, cart().get(0).getAttributes().getQuantity());

        // another size is another line
        cache.addToCart(item("s1", mod("cola", true, 1), 1, null));
        assertEquals(2, cart().size());
        // The count adds quantities over lines, 3 + 1 = 4, rather than counting lines.
        assertEquals(4, cache.getCartItemCount());
    }

    @Test
    public void drinksMustBeTheSameSetToMerge() {
        cache.addToCart(item("s1", mod("cola", true, 1) + "," + mod("water", true, 1), 1, null));
        // Both lines have the same drink ids, but water is unselected in the second, so selection
        // state counts and the lines stay apart.
        cache.addToCart(item("s1", mod("cola", true, 1) + "," + mod("water", false, 1), 1, null));
        assertEquals(2, cart().size());
    }

    @Test
    public void combosCompareTheVariantOfTheSelectedSize() {
        String mixed = "[" + mod("salt", true, 2) + "," + mod("ketchup", true, 1) + "]";
        // combo 1 belongs to size s2: equal modifiers with mixed quantities merge
        cache.addToCart(item("s2", "", 1, mixed));
        cache.addToCart(item("s2", "", 1, mixed));
        assertEquals(1, cart().size());
        assertEquals(2, cart().get(0).getAttributes().getQuantity());

        // other quantities in that variant make another line
        cache.addToCart(item("s2", "", 1, "[" + mod("salt", true, 1) + "," + mod("ketchup", true, 2) + "]"));
        // The modifier ids match and the total quantity is 3 as before, but salt 1 and ketchup 2
        // replace 2 and 1, so quantities are compared per modifier.
        assertEquals(2, cart().size());
    }

    @Test
    public void combosWithoutAVariantForTheSizeDoNotMerge() {
        // size s3 has no combo variant (index 2 of two)
        cache.addToCart(item("s3", "", 1, "[]"));
        cache.addToCart(item("s3", "", 1, "[]"));
        assertEquals(2, cart().size());
    }

    @Test
    public void translateFollowsTheLanguage() {
        cache.preferences.edit().putString("Translations", "{\"cart\":{\"en_US\":\"Cart\",\"ar_SA\":\"السلة\"}}").apply();
        // The test expects the language code en to pick the en_US entry, and ar below to pick the
        // ar_SA one.
        AppSettings.getInstance().setLanguage("en");
        assertEquals("Cart", cache.translate("cart"));
        // translate gives a missing key back as the key itself, while translateOrDefault gives the
        // supplied default.
        assertEquals("missing", cache.translate("missing"));
        assertEquals("Fallback", cache.translateOrDefault("missing", "Fallback"));
        AppSettings.getInstance().setLanguage("ar");
        assertEquals("السلة", cache.translate("cart"));
    }

    @Test
    public void aDismissedPopupIsNotShownAgain() throws Exception {
        JSONObject popup = new JSONObject("{\"attributes\":{\"label_text\":\"Two for one\",\"button_text\":\"Order\"}}");
        cache.savePopup(popup);
        assertNotNull(cache.getPopupToShow());
        cache.savePopup(null);
        assertNull(cache.getPopupToShow());

        cache.savePopup(popup);
        // Once dismissed, the same popup stays hidden when saved again, while one with other
        // attributes is shown.
        assertNull(cache.getPopupToShow());

        cache.savePopup(new JSONObject("{\"attributes\":{\"label_text\":\"Free fries\"}}"));
        assertEquals("Free fries", cache.getPopupToShow().labelText);
    }
}
