/*
 * Keeps the app's session and order state in one private SharedPreferences file named "Cache",
 * with a key for each value. Plain values are stored directly. Model objects are written as JSON
 * by a default Gson and read back through GsonProvider's instance, so every such getter reparses
 * on each call and returns a fresh object, and the two Gson setups must agree on field names. The
 * cart is one JSON array: addToCart asks mergeCartItem to fold the new line into an equal existing
 * line or else appends it, then writes the whole array back, and getCartItemCount sums quantities
 * over it plus any active coupon or campaign item. clearCart resets the order-related keys in one
 * pass, and the static helpers reach the cache through the shared instance, which must be assigned
 * before they run.
 */
package app.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixravel.country.SupportedCountry;
import com.ixravel.country.SupportedCountryResponse;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.Application;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.CustomerCard;
import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.ixravel.solosdk.api.models.objects.Integration;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.PaymentType;
import com.ixravel.solosdk.api.models.objects.Promotion;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.VisibilityConfig;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;

import app.extraction.GsonProvider;

import menu.BadgeHelper;

import popup.Popup;

import assets.JsonAssets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppCache {
    public static AppCache instance;
    /**
     * Public, so code elsewhere may read or edit these keys directly; any such use must keep the
     * key names and value types used here, because reading a key with a getter of the wrong type
     * throws ClassCastException.
     */
    public SharedPreferences preferences;

    public AppCache(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app; within one process the same name
        // yields the same SharedPreferences object, so two AppCache objects see the same values.
        preferences = context.getSharedPreferences("Cache", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized only guards this read; nothing here creates or assigns the instance, so it
     * returns null, and the static helpers throw NullPointerException, until some caller sets the
     * field.
     */
    public synchronized static AppCache getInstance() {
        return instance;
    }

    /**
     * The order store's id, or null when no order store is cached. getOrderStore parses the
     * stored JSON on every call.
     */
    public static String getActiveStoreKey() {
        Store store = AppCache.getInstance().getOrderStore();
        return (store != null) ? store.getId() : null;
    }

    /**
     * Returns a raw List of SupportedCountry entries read from a bundled JSON asset. A missing
     * asset or a Gson parse failure gives an empty list, while a parsed response gives whatever
     * its data field holds, which may itself be null.
     */
    public static List loadSupportedCountries(Context context) {
        // Try the app-specific resource first
        JSONObject jsonObject = JsonAssets.loadJsonObject(context, "com.vigor.android".replace(".", "_") + ".json");

        if(jsonObject == null) {
            // Fall back to the default resource name
            jsonObject = JsonAssets.loadJsonObject(context, "SupportedCountry.json");
        }

        if(jsonObject != null) {
            // building country list
            String json = jsonObject.toString();
            SupportedCountryResponse supportedCountriesResponse;
            // A default Gson is used here rather than GsonProvider's, so only default field
            // mapping applies to SupportedCountryResponse.
            Gson gson = new Gson();
            try {
                supportedCountriesResponse = gson.fromJson(json, SupportedCountryResponse.class);
            } catch ( Exception e ) {
                e.printStackTrace();
                supportedCountriesResponse = null;
            }
            return supportedCountriesResponse != null ? supportedCountriesResponse.data : Collections.emptyList();
        } else {
            // return empty list
            return Collections.emptyList();
        }
    }

    /**
     * Each TypeToken subclass captures its type argument at runtime so that Gson can rebuild
     * generic types such as ArrayList<MenuItem> or Set<String>, which a plain class literal cannot
     * describe; for non-generic types it acts like the class itself, and tokens naming the same
     * type are interchangeable.
     */
    static class CartItemListTypeToken extends TypeToken<ArrayList<MenuItem>> {
        public CartItemListTypeToken() {
        }
    }

    static class CartQuantityTypeToken extends TypeToken<ArrayList<MenuItem>> {
        public CartQuantityTypeToken() {
        }
    }

    static class ApplicationTypeToken extends TypeToken<Application> {
        public ApplicationTypeToken() {
        }
    }

    static class IntegrationTypeToken extends TypeToken<Integration> {
        public IntegrationTypeToken() {
        }
    }

    static class CountryTypeToken extends TypeToken<SupportedCountry> {
        public CountryTypeToken() {
        }
    }

    static class FavoritesTypeToken extends TypeToken<Set<String>> {
        public FavoritesTypeToken() {
        }
    }


    static class CampaignPromoTypeToken extends TypeToken<com.ixravel.solosdk.api.models.objects.Campaign> {
        public CampaignPromoTypeToken() {
        }
    }

    static class CampaignPromotionTypeToken extends TypeToken<com.ixravel.solosdk.api.models.objects.Promotion> {
        public CampaignPromotionTypeToken() {
        }
    }

    static class CampaignMenuItemTypeToken extends TypeToken<com.ixravel.solosdk.api.models.objects.MenuItem> {
        public CampaignMenuItemTypeToken() {
        }
    }

    static class CouponMenuItemTypeToken extends TypeToken<MenuItem> {
        public CouponMenuItemTypeToken() {
        }
    }

    static class CustomerCardListTypeToken extends TypeToken<List<CustomerCard>> {
        public CustomerCardListTypeToken() {
        }
    }

    static class CurbsideCarTypeToken extends TypeToken<CustomerCar> {
        public CurbsideCarTypeToken() {
        }
    }

    static class FavoriteItemTypeToken extends TypeToken<MenuItem> {
        public FavoriteItemTypeToken() {
        }
    }

    static class FavoriteCategoryTypeToken extends TypeToken<MenuCategory> {
        public FavoriteCategoryTypeToken() {
        }
    }

    static class AddressTypeToken extends TypeToken<Address> {
        public AddressTypeToken() {
        }
    }

    /**
     * Gson has to rebuild android.util.Pair values from their stored first and second fields;
     * getMenuCategories catches any failure in that step and falls back to an empty map.
     */
    static class MenuCategoryMapTypeToken extends TypeToken<HashMap<String, Pair<MenuCategory, Set<String>>>> {
        public MenuCategoryMapTypeToken() {
        }
    }

    static class MenuItemListTypeToken extends TypeToken<ArrayList<MenuItem>> {
        public MenuItemListTypeToken() {
        }
    }

    static class StoreTypeToken extends TypeToken<Store> {
        public StoreTypeToken() {
        }
    }

    /**
     * Every JSON getter in this shape follows one rule: a missing key gives null, and so does a
     * key holding the text "null", which the matching setter writes when given null, because Gson
     * parses that text to null.
     */
    public final Application getApplication() {
        String applicationString = preferences.getString("Application", null);
        if (applicationString != null) {
            return GsonProvider.getGson().fromJson(applicationString, new ApplicationTypeToken().getType());
        }

        return null;
    }

    public final void setApplication(Application application) {
        // Gson writes a null object as the four-character text "null", so setApplication(null)
        // keeps the key rather than removing it.
        String applicationString = new Gson().toJson(application);
        preferences.edit().putString("Application", applicationString).apply();
    }

    /** The id of the stored application config; "" before the config has loaded. */
    public final String getAppId() {
        // Parses the stored Application JSON on every call.
        Application application = getApplication();
        return application == null || application.getId() == null ? "" : application.getId();
    }

    public final String getColorMain() {
        // Defaults to opaque black when no color was stored.
        return preferences.getString("ColorMain", "#000000");
    }

    public final void setColorMain(String colorMain) {
        preferences.edit().putString("ColorMain", colorMain).apply();
    }

    public final Concept getConcept() {
        String conceptString = preferences.getString("Concept", null);
        if (conceptString != null) {
            return GsonProvider.getGson().fromJson(conceptString, Concept.class);
        }

        return null;
    }

    public final void setConcept(Concept concept) {
        String conceptString = new Gson().toJson(concept);
        preferences.edit().putString("Concept", conceptString).apply();
    }

    public final void setConceptKey(String key) {
        preferences.edit().putString("Concept_Key", key).apply();
    }

    public final String getConceptKey() {
        // An empty string, not null, means no concept key was stored.
        return preferences.getString("Concept_Key", "");
    }

    public final void setCountry(SupportedCountry supportedCountry) {
        String countryString = new Gson().toJson(supportedCountry);
        preferences.edit().putString("Country", countryString).apply();
    }

    public final SupportedCountry getCountry() {
        String countryString = preferences.getString("Country", null);
        if (countryString != null) {
            return GsonProvider.getGson().fromJson(countryString, new CountryTypeToken().getType());
        }

        return null;
    }

    /**
     * Stores a millisecond timestamp under one fixed key.
     */
    public final void setMenuCached(long millis) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("MenuCached", millis);
        editor.apply();
    }

    public final long getCachedTime(String id) {
        // Dots in the id become underscores before the suffix is appended, e.g. id "menu.main"
        // reads key "menu_main_cached_time"; a missing key gives 0.
        return preferences.getLong(id.replace(".", "_") + "_cached_time", 0);
    }

    public final String getCouponCode() {
        // Null means no coupon is applied; getCartItemCount counts the coupon item only while this
        // is non-null.
        return preferences.getString("CouponCode", null);
    }

    public final void setCouponCode(String couponCode) {
        preferences.edit().putString("CouponCode", couponCode).apply();
    }

    public final MenuItem getCouponMenuItem() {
        String couponMenuItemString = preferences.getString("CouponMenuItem", null);
        if (couponMenuItemString != null) {
            return GsonProvider.getGson().fromJson(couponMenuItemString, new CouponMenuItemTypeToken().getType());
        }

        return null;
    }

    public final void setCouponMenuItem(MenuItem couponMenuItem) {
        String couponMenuItemString = new Gson().toJson(couponMenuItem);
        preferences.edit().putString("CouponMenuItem", couponMenuItemString).apply();
    }

    public final String getCouponName() {
        return preferences.getString("CouponName", null);
    }

    public final void setCouponName(String couponName) {
        preferences.edit().putString("CouponName", couponName).apply();
    }

    /**
     * Stored under "Upsell"; isUpsell2 reads the same key with a default of true, and clearCart
     * sets it back to true.
     */
    public final void setUpsell2(boolean enabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Upsell", enabled);
        editor.apply();
    }

    /**
     * setLanguageSelected only ever writes true, so through this class the flag cannot go back to
     * false.
     */
    public final boolean isLanguageSelected() {
        return preferences.getBoolean("Language", false);
    }

    public final void setLanguageSelected() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("Language", true);
        editor.apply();
    }

    /**
     * Looks the key up in the stored translations object and returns the English entry when
     * AppSettings reports English, the other entry otherwise. With no translations stored, no
     * entry for the key, or no entry for the language, the key itself comes back; a missing
     * language entry makes getString throw, and the catch absorbs it before key is reassigned.
     */
    public final String translate(String key) {
        String langs = preferences.getString("Translations", null);
        if (langs != null) {
            try {
                // The whole translations string is reparsed on every call.
                JSONObject json = new JSONObject(langs);
                if (json.has(key)) {
                    JSONObject langObj = json.getJSONObject(key);
                    if (langObj != null) {
                        if (AppSettings.getInstance().isEnglish()) {
                            key = langObj.getString("en_US");
                        } else {
                            key = langObj.getString("ar_SA");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return key;
    }

    /**
     * Keeps the translations object that translate reads, as the server sends it.
     */
    public final void setTranslations(String translationsJson) {
        preferences.edit().putString("Translations", translationsJson).apply();
    }

    /**
     * Same lookup as translate, but every miss, including an unparsable translations string or a
     * missing language entry, returns def instead of the key.
     */
    public final String translateOrDefault(String key, String def) {
        String langs = preferences.getString("Translations", null);
        if (langs != null) {
            try {
                JSONObject json = new JSONObject(langs);
                if (!json.has(key)) {
                    return def;
                }
                JSONObject langObj = json.getJSONObject(key);
                if (langObj != null) {
                    if (AppSettings.getInstance().isEnglish()) {
                        return langObj.getString("en_US");
                    } else {
                        return langObj.getString("ar_SA");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return def;
    }

    public final boolean isUpsell2() {
        // Defaults to true, the same value clearCart restores.
        return preferences.getBoolean("Upsell", true);
    }

    public final void setCartExpired(boolean z) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("CartExpired", z);
        editor.apply();
    }

    /**
     * commit writes to disk before returning, unlike the apply used by most setters; both update
     * the in-memory values at once, so later reads in the process see the new value either way.
     */
    public final void setCampaignPromo(Campaign campaignPromo) {
        String campaignPromoString = new Gson().toJson(campaignPromo);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CampaignPromo", campaignPromoString);
        editor.commit();
    }

    public final Campaign getCampaignPromo() {
        String campaignPromoString = preferences.getString("CampaignPromo", null);
        if (campaignPromoString != null) {
            return GsonProvider.getGson().fromJson(campaignPromoString, new CampaignPromoTypeToken().getType());
        }

        return null;
    }

    /**
     * Uses commit, as setCampaignPromo does.
     */
    public final void setCampaignPromotion(Promotion campaignPromotion) {
        String campaignPromotionString = new Gson().toJson(campaignPromotion);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CampaignPromotion", campaignPromotionString);
        editor.commit();
    }

    public final Promotion getCampaignPromotion() {
        String campaignPromotionString = preferences.getString("CampaignPromotion", null);
        if (campaignPromotionString != null) {
            return GsonProvider.getGson().fromJson(campaignPromotionString, new CampaignPromotionTypeToken().getType());
        }

        return null;
    }

    public final void setCampaignPromotionMenuItem(MenuItem campaignPromotionMenuItem) {
        String campaignPromotionMenuItemString = new Gson().toJson(campaignPromotionMenuItem);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CampaignPromotionMenuItem", campaignPromotionMenuItemString);
        editor.commit();
    }

    public final MenuItem getCampaignPromotionMenuItem() {
        String campaignPromotionMenuItemString = preferences.getString("CampaignPromotionMenuItem", null);
        if (campaignPromotionMenuItemString != null) {
            return GsonProvider.getGson().fromJson(campaignPromotionMenuItemString, new CampaignMenuItemTypeToken().getType());
        }

        return null;
    }

    /**
     * Reads a per-order key made by appending oid, e.g. oid "42" reads "LoyaltyPointsEarnable_42";
     * an order never stored gives 0.
     */
    public final int getLoyaltyPointsEarnable(String oid) {
        return preferences.getInt("LoyaltyPointsEarnable_" + oid, 0);
    }

    /**
     * Returns a new empty list when no cart was ever stored; after setCartMenuItems(null) the
     * stored text is "null" and the result is null instead.
     */
    public final ArrayList<MenuItem> getCartMenuItems() {
        String cartMenuItemsString = preferences.getString("CartMenuItems", null);
        if (cartMenuItemsString != null) {
            return GsonProvider.getGson().fromJson(cartMenuItemsString, new MenuItemListTypeToken().getType());
        }

        return new ArrayList<>();
    }

    /**
     * The whole cart is stored as one JSON array, so a caller that changes a line must write back
     * the full list.
     */
    public final void setCartMenuItems(ArrayList<MenuItem> items) {
        String cartMenuItemsString = new Gson().toJson(items);
        preferences.edit().putString("CartMenuItems", cartMenuItemsString).apply();
    }

    public final HashMap<String, Pair<MenuCategory, Set<String>>> getMenuCategories() {
        String menuCategories = preferences.getString("MenuCategories", null);
        if (menuCategories != null) {
            try {
                // Gson or Pair reconstruction errors are swallowed here, and the caller receives
                // an empty map as if nothing were cached.
                return GsonProvider.getGson().fromJson(menuCategories, new MenuCategoryMapTypeToken().getType());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return new HashMap<>();
    }

    public final void setMenuCategories(HashMap<String, Pair<MenuCategory, Set<String>>> menuCategories) {

        // A serialization failure is printed, and the previously stored value stays in place.
        try {
            String menuCategoriesString = new Gson().toJson(menuCategories);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("MenuCategories", menuCategoriesString);
            editor.apply();
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A missing key gives a new empty set, which is not stored until setFavorites is called.
     */
    public final Set<String> getFavorites() {
        String favoritesString = preferences.getString("Favorites", null);
        if (favoritesString != null) {
            return GsonProvider.getGson().fromJson(favoritesString, new FavoritesTypeToken().getType());
        }

        return new HashSet<>();
    }

    /**
     * commit makes the favorite ids durable before returning.
     */
    public final void setFavorites(Set<String> favoritesIds) {
        String favoritesString = new Gson().toJson(favoritesIds);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Favorites", favoritesString);
        editor.commit();
    }

    public final MenuItem getFavoriteMenuItem() {
        String menuItemString = preferences.getString("FavoriteMenuItem", null);
        if (menuItemString != null) {
            return GsonProvider.getGson().fromJson(menuItemString, new FavoriteItemTypeToken().getType());
        }

        return null;
    }

    public final void setFavoriteMenuItem(MenuItem menuItem) {
        String menuItemString = new Gson().toJson(menuItem);
        preferences.edit().putString("FavoriteMenuItem", menuItemString).apply();
    }

    public final MenuCategory getFavoriteMenuCategory() {
        String menuCategoryString = preferences.getString("FavoriteMenuCategory", null);
        if (menuCategoryString != null) {
            return GsonProvider.getGson().fromJson(menuCategoryString, new FavoriteCategoryTypeToken().getType());
        }

        return null;
    }

    public final void setFavoriteMenuCategory(MenuCategory menuCategory) {
        String menuCategoryString = new Gson().toJson(menuCategory);
        preferences.edit().putString("FavoriteMenuCategory", menuCategoryString).apply();
    }

    public final String getLatestOrder() {
        // An empty string means no order has been recorded.
        return preferences.getString("LatestOrder", "");
    }

    public final void setLatestOrder(String orderId) {
        preferences.edit().putString("LatestOrder", orderId).apply();
    }

    public final String getMenuId() {
        return preferences.getString("MenuId", "");
    }

    public final void setMenuId(String menuId) {
        preferences.edit().putString("MenuId", menuId).apply();
    }

    public final void setLatestDriverNumber(String number) {
        preferences.edit().putString("LatestDriverNumber", number).apply();
    }

    /**
     * Coordinates are kept as text. clearCart passes null, and putString with null removes the
     * key, so these read back as empty strings afterwards.
     */
    public final String getOrderLatitude() {
        return preferences.getString("OrderLatitude", "");
    }

    public final void setOrderLatitude(String latitude) {
        preferences.edit().putString("OrderLatitude", latitude).apply();
    }

    public final String getOrderLongitude() {
        return preferences.getString("OrderLongitude", "");
    }

    public final void setOrderLongitude(String longitude) {
        preferences.edit().putString("OrderLongitude", longitude).apply();
    }

    public final void setOrderStore(Store store) {
        if (getCampaignPromo() != null && store != null) {
            JsonParser jsonParser = new JsonParser();
            JsonObject promoObj = jsonParser.parse(new Gson().toJson(getCampaignPromo())).getAsJsonObject();
            promoObj.addProperty("location", store.getId());
        }

        // A null store is written as the text "null", which getOrderStore parses back to null;
        // commit makes the choice durable before returning.
        String storeString = new Gson().toJson(store);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("OrderStore", storeString);
        editor.commit();
    }

    /** The id of the order's store, the branch the order goes to; null while none is chosen. */
    public static String getBranchId() {
        Store store = getInstance().getOrderStore();
        return store == null ? null : store.getId();
    }

    public final Store getOrderStore() {
        String storeString = preferences.getString("OrderStore", null);
        if (storeString != null) {
            return GsonProvider.getGson().fromJson(storeString, new StoreTypeToken().getType());
        }

        return null;
    }

    public final void setOrderType(OrderType orderType) {
        SharedPreferences.Editor editor = preferences.edit();
        // The enum's int value is what gets stored, and getOrderType maps it back, so a new
        // OrderType needs a case there too; passing null throws here.
        editor.putInt("OrderType", orderType.getValue());
        editor.apply();
    }

    public final OrderType getOrderType() {
        OrderType defaultType = OrderType.NONE;

        // Stored values 1 to 4 map to PICKUP, DINE_IN, DELIVERY and CURBSIDE; any other value,
        // including the default when the key is missing, gives NONE, e.g. a stored 7 reads back as
        // NONE.
        switch (preferences.getInt("OrderType", defaultType.getValue())) {
            case 1:
                return OrderType.PICKUP;
            case 2:
                return OrderType.DINE_IN;
            case 3:
                return OrderType.DELIVERY;
            case 4:
                return OrderType.CURBSIDE;
            default:
                return defaultType;
        }
    }

    public final void setOrderPayment(PaymentType orderPayment) {
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the enum's string value; getOrderPayment matches it back ignoring case.
        editor.putString("OrderPayment", orderPayment.getValue());
        editor.apply();
    }

    public final PaymentType getOrderPayment() {
        PaymentType defaultType = PaymentType.NONE;
        // The checks run in a fixed order and the first case-insensitive match wins; an
        // unrecognised or missing value gives NONE.
        String paymentTypeString = preferences.getString("OrderPayment", defaultType.getValue());
        if (paymentTypeString.equalsIgnoreCase(PaymentType.CASH.getValue())) {
            return PaymentType.CASH;
        }
        if (paymentTypeString.equalsIgnoreCase(PaymentType.CARD.getValue())) {
            return PaymentType.CARD;
        }
        if (paymentTypeString.equalsIgnoreCase(PaymentType.CARD_ON_DELIVERY.getValue())) {
            return PaymentType.CARD_ON_DELIVERY;
        }
        if (paymentTypeString.equalsIgnoreCase(PaymentType.CARD_ON_PICKUP.getValue())) {
            return PaymentType.CARD_ON_PICKUP;
        }

        return defaultType;
    }

    /**
     * Null means no delivery address; the delivery setters given null remove their keys, so this
     * and the getters below read null after clearCart.
     */
    public final String getOrderDeliveryAddress() {
        return preferences.getString("OrderDeliveryAddress", null);
    }

    public final void setOrderDeliveryAddress(String deliveryAddress) {
        preferences.edit().putString("OrderDeliveryAddress", deliveryAddress).apply();
    }

    public final String getOrderDeliveryLatitude() {
        return preferences.getString("OrderDeliveryLatitude", null);
    }

    public final void setOrderDeliveryLatitude(String deliveryLatitude) {
        preferences.edit().putString("OrderDeliveryLatitude", deliveryLatitude).apply();
    }

    public final String getOrderDeliveryLongitude() {
        return preferences.getString("OrderDeliveryLongitude", null);
    }

    public final void setOrderDeliveryLongitude(String deliveryLongitude) {
        preferences.edit().putString("OrderDeliveryLongitude", deliveryLongitude).apply();
    }

    public final String getOrderDeliveryTelephone() {
        return preferences.getString("OrderDeliveryTelephone", null);
    }

    public final void setOrderDeliveryTelephone(String deliveryTelephone) {
        preferences.edit().putString("OrderDeliveryTelephone", deliveryTelephone).apply();
    }

    public final String getOrderDeliveryLabel() {
        return preferences.getString("OrderDeliveryLabel", null);
    }

    public final void setOrderDeliveryLabel(String deliveryLabel) {
        preferences.edit().putString("OrderDeliveryLabel", deliveryLabel).apply();
    }

    public final String getOrderDeliveryInstructions() {
        return preferences.getString("OrderDeliveryInstructions", null);
    }

    public final void setOrderDeliveryInstructions(String deliveryInstructions) {
        preferences.edit().putString("OrderDeliveryInstructions", deliveryInstructions).apply();
    }

    /**
     * Returns 0 when no id was stored.
     */
    public final int getNotificationId() {
        return preferences.getInt("NotificationId", 0);
    }

    public final void setNotificationId(int id) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("NotificationId", id);
        editor.apply();
    }

    public final String getMukafaaTransactionId() {
        return preferences.getString("MukafaaTransactionId", "");
    }

    public final void setMukafaaTransactionAmount(double amount) {
        SharedPreferences.Editor editor = preferences.edit();
        // The double is narrowed to float, so precision is lost: 0.1 reads back from
        // getMukafaaTransactionAmount as about 0.10000000149.
        editor.putFloat("MukafaaTransactionAmount", (float) amount);
        editor.apply();
    }

    /**
     * The amount and the id go through two separate edits, each applied on its own.
     */
    public final void resetMukafaaTransaction() {
        setMukafaaTransactionAmount(0);
        preferences.edit().putString("MukafaaTransactionId", "").apply();
    }

    /**
     * The transaction id of the Mukafaa redemption applied to the current order ("" when none).
     */
    public final void setMukafaaTransactionId(String transactionId) {
        // Null is turned into "" so that the getter's empty-string convention holds.
        preferences.edit().putString("MukafaaTransactionId", transactionId == null ? "" : transactionId).apply();
    }

    public final boolean isOnboarded() {
        return preferences.getBoolean("Onboarding", false);
    }

    public final Address getOrderAddress() {
        String addressString = preferences.getString("OrderAddress", null);
        if (addressString != null) {
            return GsonProvider.getGson().fromJson(addressString, new AddressTypeToken().getType());
        }

        return null;
    }

    public final void setOrderAddress(Address address) {
        String addressString = new Gson().toJson(address);
        preferences.edit().putString("OrderAddress", addressString).apply();
    }

    public final void setOrderRatings(boolean rate) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("OrderRatings", rate);
        editor.apply();
    }

    public final void addToCart(MenuItem itemIn) {
        // Passing -1 as the index to skip means no entry is skipped, since indexOf of an entry
        // taken from the list is never negative. The pair holds whether itemIn was merged into an
        // existing line, and the cart list with that merge applied.
        Pair<Boolean, ArrayList<MenuItem>> pair = mergeCartItem(-1, itemIn);

        // With no equal line, itemIn becomes a new line at the end of the cart.
        if (!pair.first) {
            pair.second.add(itemIn);
        }

        // if the cart holds only this item, copy the item notes onto it
        if (!itemIn.getAttributes().getNotes().isEmpty()) {
            // Size 1 happens when the cart was empty before or when its only line absorbed itemIn;
            // either way the item's notes land on that one line. getAttributes() and getNotes()
            // must be non-null for the check above.
            if(pair.second.size() == 1) {
                pair.second.get(0).getAttributes().setNotes(itemIn.getAttributes().getNotes());
            }
        }

        // update cart and persist changes
        String json = new Gson().toJson(pair.second);
        // Writes the merged list in one apply; mergeCartItem itself never saves anything.
        preferences.edit().putString("CartMenuItems", json).apply();
    }

    /**
     * Sums the line quantities, plus the quantity of the coupon item and of the campaign promotion
     * item when those are active. For example, lines with quantities 2 and 1 plus a coupon item of
     * quantity 1 give 4.
     */
    public final int getCartItemCount() {
        String json = preferences.getString("CartMenuItems", null);
        if (json != null) {
            try {
                List<MenuItem> items = GsonProvider.getGson().fromJson(json, new CartQuantityTypeToken().getType());
                int count = 0;
                for (MenuItem item : items) {
                    // Each line's getAttributes() must be non-null; otherwise the exception falls
                    // into the catch below and the cart is emptied.
                    count += item.getAttributes().getQuantity();
                }
                // add the quantities of the coupon item and the campaign promotion item
                if (AppCache.getInstance().getCouponCode() != null && AppCache.getInstance().getCouponMenuItem() != null) {
                    count += AppCache.getInstance().getCouponMenuItem().getAttributes().getQuantity();
                }
                // All three campaign values must be present for the promotion item to count.
                if (AppCache.getInstance().getCampaignPromo() != null && AppCache.getInstance().getCampaignPromotion() != null && AppCache.getInstance().getCampaignPromotionMenuItem() != null) {
                    count += AppCache.getInstance().getCampaignPromotionMenuItem().getAttributes().getQuantity();
                }
                return count;
            } catch (Exception ex) {
                // A stored cart that fails to parse or to count is replaced by an empty array, and
                // the method falls through to return 0.
                ex.printStackTrace();
                // reset cart
                ArrayList<MenuItem> defaultList = new ArrayList<>();
                setCartMenuItems(defaultList);
            }
        }

        return 0;
    }

    /**
     * Merges the item into the first matching cart entry, skipping the entry at indexToSkip.
     * Returns whether a merge happened together with the cart list.
     */
    public final Pair<Boolean, ArrayList<MenuItem>> mergeCartItem(int indexToSkip, MenuItem itemIn) {
        // Holds the verdict for the entry being checked; each stage below runs only if every
        // earlier stage left it true, and the loop stops at the first entry that passes them all.
        boolean isCompareSuccessful = false;
        ArrayList<MenuItem> defaultList = new ArrayList<>();
        String cachedCartItems = preferences.getString("CartMenuItems", null);

        // With no stored cart the loop has nothing to visit, and the result is false with an empty
        // list.
        ArrayList<MenuItem> cartItems = defaultList;

        if (cachedCartItems != null) {
            // cartItems is a list freshly parsed from JSON, so the quantity changes made below
            // live only in the returned list until a caller stores it.
            cartItems = GsonProvider.getGson().fromJson(cachedCartItems, new CartItemListTypeToken().getType());
        }

        for(MenuItem itemOut: cartItems) {

            // skip the cart item at the given index
            if (indexToSkip == cartItems.indexOf(itemOut)) {
                continue;
            }

            // *************************
            // First compare basic info
            // *************************
            if (itemIn.getId().equals(itemOut.getId())) {
                isCompareSuccessful = true;

            } else {
                isCompareSuccessful = false;
            }

            // index of the combo to compare: the position of the selected size in itemOut's sizes
            int comboIndex = 0;

            // *************************
            // Compare Modifiers
            // *************************
            if (isCompareSuccessful) {
                // This stage passes when neither line has modifiers, or when at least one selected
                // modifier of itemIn is also selected in itemOut and the two sets of selected ids
                // are equal. For example, selected {A, B} against {A, B} passes, and against {A}
                // fails.
                boolean isModifiersEmptyCompareSuccessful = false;

                // check if they have modifiers or not.
                int errorItemModifiers = 0;
                // Both lines must have the same sizes selected.
                if (BadgeHelper.countModifiers(itemIn) == 0 && BadgeHelper.countModifiers(itemOut) == 0) {
                    // No modifiers in both input and output so update quantity of item
                    isModifiersEmptyCompareSuccessful = true;

                } else {
                    // one or more of them is>0 so check for modifiers comparison.
                    Iterator<ModifierItem> modifierInList = BadgeHelper.getModifierIterator(itemIn);
                    // Scans every selected input modifier; each one found selected in itemOut sets
                    // the flag, and each later match overwrites comboIndex, so the last matched
                    // input modifier decides which combo is compared below.
                    while (modifierInList.hasNext()) {
                        ModifierItem modifierIn = modifierInList.next();

                        if (modifierIn.getAttributes().isSelected()) {
                            // Reset for each input modifier, so the count covers only the output
                            // positions scanned for this one modifier, unselected ones included;
                            // e.g. output [X, Y, Z] with input Y selected gives comboIndex 1.
                            errorItemModifiers = 0;

                            // compare input modifier with every modifier in output item
                            Iterator<ModifierItem> modifierOutList = BadgeHelper.getModifierIterator(itemOut);
                            while (modifierOutList.hasNext()) {
                                ModifierItem modifierOut = modifierOutList.next();

                                // if selected and have the same id, then they are equal
                                if (modifierOut.getAttributes().isSelected() && modifierOut.getId().equals(modifierIn.getId())) {
                                    isModifiersEmptyCompareSuccessful = true;
                                    // The output modifiers passed over before the match give
                                    // its position.
                                    comboIndex = errorItemModifiers;
                                    break;
                                }

                                // increment
                                errorItemModifiers++;
                            }
                        }
                    }
                    // The set equality catches extra selections on either side, which the scan
                    // above cannot see because it looks only from itemIn's side.
                    isModifiersEmptyCompareSuccessful = isModifiersEmptyCompareSuccessful
                            && selectedIds(BadgeHelper.getModifierIterator(itemIn)).equals(selectedIds(BadgeHelper.getModifierIterator(itemOut)));
                }

                if (isModifiersEmptyCompareSuccessful) {
                    isCompareSuccessful = true;
                } else {
                    isCompareSuccessful = false;
                }
            }


            // *************************
            // Compare Drink Modifiers
            // *************************
            if (isCompareSuccessful) {

                // The empty check looks at list size, not selection: when one side has drink
                // modifiers with none selected and the other has none at all, both selected-id
                // sets are empty and the stage passes.
                boolean isDrinksModifiersEmptyCompareSuccessful = false;

                // Drinks use the same rule: the same drinks selected. Both items must return
                // non-null drinks.
                if (itemIn.getDrinks().getModifierItems().size() == 0 && itemOut.getDrinks().getModifierItems().size() == 0){

                    // Neither has drink modifiers, so they match
                    isDrinksModifiersEmptyCompareSuccessful = true;
                } else {

                    // one of them has ModifierItems, so check of items are the same.
                    isDrinksModifiersEmptyCompareSuccessful = selectedIds(itemIn.getDrinks().getModifierItems().iterator())
                            .equals(selectedIds(itemOut.getDrinks().getModifierItems().iterator()));
                }

                if (isDrinksModifiersEmptyCompareSuccessful) {
                    isCompareSuccessful = true;
                } else {
                    isCompareSuccessful = false;
                }

            }

            // *************************
            // Compare Fries Modifiers
            // *************************
            if (isCompareSuccessful) {

                // Fries follow the drinks rule exactly, including passing when neither side has
                // anything selected.
                boolean isFriesModifiersEmptyCompareSuccessful = false;

                // Fries use the same rule: the same fries selected. Both items must return
                // non-null fries.
                if (itemIn.getFries().getModifierItems().size() == 0 && itemOut.getFries().getModifierItems().size() == 0){

                    // Neither has fries modifiers, so they match
                    isFriesModifiersEmptyCompareSuccessful = true;
                } else {


                    // one of them has ModifierItems, so check of items are the same.
                    isFriesModifiersEmptyCompareSuccessful = selectedIds(itemIn.getFries().getModifierItems().iterator())
                            .equals(selectedIds(itemOut.getFries().getModifierItems().iterator()));
                }

                if (isFriesModifiersEmptyCompareSuccessful) {
                    isCompareSuccessful = true;
                } else {
                    isCompareSuccessful = false;
                }

            }

            // *************************
            // Compare All Modifier Groups
            // *************************
            if (isCompareSuccessful) {
                // Unlike the earlier stages, this one also needs equal quantities. Selected
                // modifiers from every visible group are gathered by id on each side, then the id
                // sets and each id's quantity must agree; e.g. A×2 against A×1 fails.
                boolean isModifierGroupsEmptyCompareSuccessful = false;

                if (itemIn.getModifierGroups().size() == 0 && itemOut.getModifierGroups().size() == 0) {

                    // Neither has modifier groups, so they match
                    isModifierGroupsEmptyCompareSuccessful = true;
                } else {

                    // Iterate on input modifiers again and keys to get quantity and then compare to output quantity

                    HashMap<String, ModifierItem> modifiersIn = new HashMap<>();
                    HashMap<String, ModifierItem> modifiersOut  = new HashMap<>();

                    for(ModifierGroup modifierGroupIn: itemIn.getModifierGroups()) {

                        // Groups whose visibility config starts as "hidden", in any letter case,
                        // take no part in the comparison on either side.
                        VisibilityConfig visibilityConfigIn = modifierGroupIn.getAttributes().getVisibilityConfig();

                        // skip any group whose initial visibility is hidden
                        if (visibilityConfigIn != null && visibilityConfigIn.getInitialValue() != null && visibilityConfigIn.getInitialValue().equalsIgnoreCase("hidden")) {
                            continue;
                        }

                        for(ModifierItem modifierIn: modifierGroupIn.getModifierItems()) {
                            if (modifierIn.getAttributes().isSelected()) {
                                // Keyed by id, so if the same id is selected in two groups only
                                // the last one seen is kept and compared.
                                modifiersIn.put(modifierIn.getId(), modifierIn);
                            }
                        }
                    }

                    for(ModifierGroup modifierGroupOut: itemOut.getModifierGroups()) {
                        VisibilityConfig visibilityConfigOut = modifierGroupOut.getAttributes().getVisibilityConfig();

                        // skip any group whose initial visibility is hidden
                        if (visibilityConfigOut != null && visibilityConfigOut.getInitialValue() != null && visibilityConfigOut.getInitialValue().equalsIgnoreCase("hidden")) {
                            continue;
                        }

                        for(ModifierItem modifierOut: modifierGroupOut.getModifierItems()) {
                            if (modifierOut.getAttributes().isSelected()) {
                                modifiersOut.put(modifierOut.getId(), modifierOut);
                            }
                        }
                    }

                    // check if the modifiers keys are the same in both modifiersIn list and modifiersOut list
                    isModifierGroupsEmptyCompareSuccessful = modifiersIn.size() == modifiersOut.size() &&
                            modifiersIn.keySet().containsAll(modifiersOut.keySet()) &&
                            modifiersOut.keySet().containsAll(modifiersIn.keySet());

                    // Quantities are compared only once the key sets agree, so every key in
                    // modifiersIn has a partner in modifiersOut and get never returns null here.
                    if (isModifierGroupsEmptyCompareSuccessful) {
                        // keys are the same so check for quantity
                        for(String key: modifiersIn.keySet()) {
                            ModifierItem modifierIn = modifiersIn.get(key);
                            ModifierItem modifierOut = modifiersOut.get(key);

                            // The first quantity mismatch ends the loop with false.
                            if (modifierIn.getAttributes().getQuantity() == modifierOut.getAttributes().getQuantity()) {
                                isModifierGroupsEmptyCompareSuccessful = true;
                                continue;
                            } else {
                                isModifierGroupsEmptyCompareSuccessful = false;
                                break;
                            }

                        }
                    }
                }

                if (isModifierGroupsEmptyCompareSuccessful) {
                    isCompareSuccessful = true;
                } else {
                    isCompareSuccessful = false;
                }

            }


            // *************************
            // Compare Ingredients
            // *************************
            if (isCompareSuccessful) {
                // compare the sets of removed (not selected) ingredients

                boolean isIngredientsEmptyCompareSuccessful = false;

                // Ingredients are compared by what was left out, the ids whose selected flag is
                // false. For example, itemIn with onion unselected against itemOut with every
                // ingredient selected gives {onion} against {} and fails.
                if (itemIn.getIngredients().size() == 0 && itemOut.getIngredients().size() == 0) {

                    // Neither has ingredients, so they match
                    isIngredientsEmptyCompareSuccessful = true;
                } else {

                    HashSet<String> ingredientsIn = new HashSet<>();
                    HashSet<String> ingredientsOut = new HashSet<>();

                    for(Ingredient ingredientIn: itemIn.getIngredients()) {
                        if (!ingredientIn.getAttributes().isSelected()) {
                            ingredientsIn.add(ingredientIn.getId());
                        }
                    }

                    for(Ingredient ingredientOut: itemOut.getIngredients()) {
                        if (!ingredientOut.getAttributes().isSelected()) {
                            ingredientsOut.add(ingredientOut.getId());
                        }
                    }

                    // if both sets hold the same ids
                    if (ingredientsIn.size() == ingredientsOut.size() &&  ingredientsIn.containsAll(ingredientsOut) && ingredientsOut.containsAll(ingredientsIn)) {
                        isIngredientsEmptyCompareSuccessful = true;
                    } else {
                        isIngredientsEmptyCompareSuccessful = false;
                    }
                }
                if (isIngredientsEmptyCompareSuccessful) {
                    isCompareSuccessful = true;
                } else {
                    isCompareSuccessful = false;
                }
            }

            // *************************
            // Compare as Combo Items
            // *************************

            if (itemIn.isCombo && itemOut.isCombo && isCompareSuccessful) {
                // Runs only when both lines are combos and every earlier stage passed. Only the
                // combo at comboIndex is walked; its components, their items and the items'
                // modifier groups are matched position by position, so the same choices in a
                // different order count as different.
                try {

                    // check the combo at comboIndex, its components and their menu items
                    if (itemIn.combo.size() != itemOut.combo.size()) {
                        // combos are not the same
                        isCompareSuccessful = false;
                    } else if (!itemIn.combo.get(comboIndex).components.isEmpty() && !itemOut.combo.get(comboIndex).components.isEmpty()) {

                        // Components are walked only when both sides have components at
                        // comboIndex; otherwise the verdict from the earlier stages stands.
                        if (itemIn.combo.get(comboIndex).components.size() != itemOut.combo.get(comboIndex).components.size()) {
                            // combos components are not the same
                            isCompareSuccessful = false;
                        } else {

                            // once a modifier group comparison fails, the following groups are not compared
                            boolean isModifierCompareFailed = false;
                            int componentCount = itemIn.combo.get(comboIndex).components.size();

                            // j indexes the same component on both sides, whose counts were just
                            // found equal.
                            for (int j = 0; j < componentCount; j++) {

                                // A component with no items on one side matches only if the other
                                // side has none either.
                                if (itemIn.combo.get(comboIndex).components.get(j).items.isEmpty() || itemOut.combo.get(comboIndex).components.get(j).items.isEmpty()) {

                                    if (itemOut.combo.get(comboIndex).components.get(j).items.size() != itemIn.combo.get(comboIndex).components.get(j).items.size()) {
                                        isCompareSuccessful = false;
                                        break;
                                    }
                                    continue;
                                }

                                if (itemIn.combo.get(comboIndex).components.get(j).items.size() != itemOut.combo.get(comboIndex).components.get(j).items.size()) {
                                    // component items are not the same
                                    isCompareSuccessful = false;
                                    break;
                                }

                                int itemCount = itemIn.combo.get(comboIndex).components.get(j).items.size();

                                // The item lists were found equal in size just above, so k is in
                                // range on both sides.
                                for (int k = 0; k < itemCount; k++) {

                                    // For each item position: both unselected is skipped, exactly
                                    // one selected fails, and both selected go on to the id and
                                    // modifier checks.
                                    if (!(itemIn.combo.get(comboIndex).components.get(j).items.get(k).selected && itemOut.combo.get(comboIndex).components.get(j).items.get(k).selected)) {
                                        // both are not selected, nothing to compare
                                        if (!itemIn.combo.get(comboIndex).components.get(j).items.get(k).selected && !itemOut.combo.get(comboIndex).components.get(j).items.get(k).selected) {
                                            continue;
                                        }
                                        // one is selected and the other is not, they are not equal
                                        isCompareSuccessful = false;
                                        break;
                                    }

                                    // both are selected, compare id
                                    if (!itemIn.combo.get(comboIndex).components.get(j).items.get(k).id.equalsIgnoreCase(itemOut.combo.get(comboIndex).components.get(j).items.get(k).id)) {
                                        isCompareSuccessful = false;
                                        break;
                                    }

                                    // compare modifierGroups
                                    if (itemIn.combo.get(comboIndex).components.get(j).items.get(k).modifierGroups.isEmpty() || itemOut.combo.get(comboIndex).components.get(j).items.get(k).modifierGroups.isEmpty()) {
                                        if (itemOut.combo.get(comboIndex).components.get(j).items.get(k).modifierGroups.size() == itemIn.combo.get(comboIndex).components.get(j).items.get(k).modifierGroups.size()) {
                                            continue;
                                        }
                                        isCompareSuccessful = false;
                                        break;
                                    }

                                    if (itemIn.combo.get(comboIndex).components.get(j).items.get(k).modifierGroups.size() != itemOut.combo.get(comboIndex).components.get(j).items.get(k).modifierGroups.size()) {
                                        isCompareSuccessful = false;
                                        break;
                                    }

                                    int groupCount = itemIn.combo.get(comboIndex).components.get(j).items.get(k).modifierGroups.size();

                                    // The group counts were found equal above, so l is valid on
                                    // both sides.
                                    for (int l = 0; l < groupCount; l++) {

                                        HashSet<String> modifiersIn = new HashSet<>();
                                        HashSet<String> modifiersOut  = new HashSet<>();
                                        ArrayList<ModifierItem> selectedModifiersInItems = new ArrayList<>();
                                        ArrayList<ModifierItem> selectedModifiersOutItems = new ArrayList<>();
                                        // The bound comes from itemOut's group, and both groups
                                        // are read at the same index m.
                                        for (int m = 0; m < itemOut.combo.get(comboIndex).components.get(j).items.get(k).modifierGroups.get(l).getModifierItems().size(); m++) {

                                            ModifierItem modifierIn = itemIn.combo.get(comboIndex).components.get(j).items.get(k).modifierGroups.get(l).getModifierItems().get(m);
                                            ModifierItem modifierOut = itemOut.combo.get(comboIndex).components.get(j).items.get(k).modifierGroups.get(l).getModifierItems().get(m);
                                            // A selected modifier with quantity 0 is treated as
                                            // not chosen.
                                            if (modifierIn.getAttributes().isSelected() && modifierIn.getAttributes().getQuantity() != 0) {
                                                modifiersIn.add(modifierIn.getId());
                                                selectedModifiersInItems.add(modifierIn);
                                            }
                                            if (modifierOut.getAttributes().isSelected() && modifierOut.getAttributes().getQuantity() != 0) {
                                                modifiersOut.add(modifierOut.getId());
                                                selectedModifiersOutItems.add(modifierOut);
                                            }
                                        }

                                        // The sets are still built for every group, but once one
                                        // group has failed none is compared again, so a later
                                        // matching group cannot turn the verdict back to true.
                                        if (isModifierCompareFailed) {
                                            // skip any following modifierGroups comparison..
                                            continue;
                                        }

                                        // Equal sizes plus containment one way is enough for the
                                        // two sets to be equal.
                                        isCompareSuccessful = modifiersIn.size() == modifiersOut.size() && modifiersIn.containsAll(modifiersOut);

                                        if (isCompareSuccessful) {
                                            // if equals, then loop again and check for quantity
                                            for (ModifierItem itemAInputList : selectedModifiersInItems) {
                                                for (ModifierItem itemAOutputList : selectedModifiersOutItems) {
                                                    // The quantities of each shared id must match; e.g.
                                                    // cheese×2 against cheese×1 fails the whole combo.
                                                    if (itemAInputList.getId().equals(itemAOutputList.getId()) && itemAInputList.getAttributes().getQuantity() != itemAOutputList.getAttributes().getQuantity()) {
                                                        isCompareSuccessful = false;
                                                        break;
                                                    }
                                                }
                                                if (!isCompareSuccessful) {
                                                    // break outer
                                                    break;
                                                }
                                            }
                                        }

                                        if (!isCompareSuccessful) {
                                            isModifierCompareFailed = true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception ex) {
                    // combos of another shape (no combo at comboIndex, a shorter group) differ
                    isCompareSuccessful = false;
                    ex.printStackTrace();
                }
            }



            // *************************
            // Finally: Increment Quantity and Return Merge Status.
            // *************************
            if (isCompareSuccessful) {

                // add quantity then break
                int originalQuantity = itemOut.getAttributes().getQuantity();
                // The merged quantity is the sum, e.g. 2 already in the cart plus 3 added gives 5.
                int updatedQuantity = originalQuantity + itemIn.getAttributes().getQuantity();
                // indexOf finds the entry by MenuItem.equals; with equal duplicates it updates the
                // first one, which may not be itemOut.
                cartItems.get(cartItems.indexOf(itemOut)).getAttributes().setQuantity(updatedQuantity);

                // Inside this branch isUpsell() is true, so the upsell quantity always grows by
                // itemIn's quantity, e.g. 1 plus 3 gives 4.
                if (itemOut.getAttributes().isUpsell()) {
                    // increment upsell quantity as well
                    itemOut.getAttributes().setUpsellQuantity(!itemOut.getAttributes().isUpsell() ?
                        itemIn.getAttributes().getQuantity() : itemOut.getAttributes().getUpsellQuantity() + itemIn.getAttributes().getQuantity());

                    itemOut.getAttributes().setUpsell(true);
                }

                // Only one entry absorbs itemIn.
                break;
            }

        }

        // When no entry matched, the flag holds false from the last entry checked, or its initial
        // false for an empty cart.
        return new Pair<>(isCompareSuccessful, cartItems);
    }

    /**
     * The ids of the selected modifiers, so that two lines' choices compare as sets.
     */
    private static Set<String> selectedIds(Iterator<ModifierItem> modifiers) {
        // Unselected modifiers are dropped, and the iterator passed in is used up.
        Set<String> ids = new HashSet<>();
        while (modifiers.hasNext()) {
            ModifierItem modifier = modifiers.next();
            if (modifier.getAttributes().isSelected()) {
                ids.add(modifier.getId());
            }
        }
        return ids;
    }

    /**
     * Stored as given; clearCart writes "" here.
     */
    public final void setDigitalCoupons(String serialString) {
        preferences.edit().putString("DigitalCoupons", serialString).apply();
    }

    /**
     * Returns "" when no order notes were set; clearCart writes "" back.
     */
    public final String getCartNotes() {
        return preferences.getString("CartNotes", "");
    }

    /** The customer's notes on the whole order, as typed in the cart. */
    public final void setCartNotes(String notes) {
        preferences.edit().putString("CartNotes", notes).apply();
    }

    /**
     * Empties the cart and resets the order state: the cart becomes "[]", the notes "", upsell
     * goes back to true and the order type to NONE. String setters given null remove their keys,
     * while object setters store the text "null" that their getters read as null;
     * setCustomerCards(null) removes its key, so getCustomerCards then returns an empty list. The
     * Mukafaa, loyalty, store-checked, dine-in table and latest-order keys are left as they are.
     */
    public final void clearCart() {
        ArrayList<MenuItem> items = new ArrayList<>();
        setCartMenuItems(items);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CartNotes", "");
        editor.apply();
        setUpsell2(true);
        setOrderType(OrderType.NONE);
        setOrderLatitude(null);
        setOrderLongitude(null);
        // With a null store the campaign-promo branch in setOrderStore is skipped, so its place
        // relative to setCampaignPromo(null) does not matter; the commit inside makes this write
        // synchronous.
        setOrderStore(null);
        setOrderAddress(null);
        setCurbsideCar(null);
        setOrderDeliveryAddress(null);
        setOrderDeliveryLatitude(null);
        setOrderDeliveryLongitude(null);
        setOrderDeliveryTelephone(null);
        setOrderDeliveryLabel(null);
        setOrderDeliveryInstructions(null);
        setCouponCode(null);
        setCouponName(null);
        setCouponMenuItem(null);
        setCampaignPromo(null);
        setDigitalCoupons("");
        setCampaignPromotion(null);
        setCampaignPromotionMenuItem(null);
        setCustomerCards(null);
    }

    /**
     * Stores the popup's attributes as the pending popup, or, given null, dismisses the pending
     * one. Dismissal copies the popup still due to be shown into LAST_POPUP, which getPopupToShow
     * uses to keep that same popup from showing again.
     */
    public final void savePopup(JSONObject popupObj) throws JSONException {
        // Read before any edit, so it reflects the popup as it was before this call.
        Popup currentPopup = getPopupToShow();
        SharedPreferences.Editor editor = preferences.edit();

        if (popupObj == null && currentPopup != null) {
            editor.putString("LAST_POPUP", new Gson().toJson(currentPopup));
        }

        // Set popup as it is
        if (popupObj == null) {
            editor.remove("POPUP");
        } else {
            // Throws JSONException when popupObj has no "attributes" object; nothing is written
            // then, because apply is never reached.
            editor.putString("POPUP", popupObj.getJSONObject("attributes").toString());
        }
        editor.apply();
    }

    /**
     * Suppresses the lint warning about commit, which writes synchronously here.
     */
    @SuppressLint("ApplySharedPref")
    public final void setDineInTableNumber(String number) {
        preferences.edit().putString("dineInTableNumber", number).commit();
    }

    /**
     * Returns "" when no table number was stored.
     */
    public final String getDineInTableNumber() {
        return preferences.getString("dineInTableNumber", "");
    }

    /**
     * A pending popup is returned only if it differs, by Popup.equals, from the last dismissed
     * one. With nothing dismissed yet, LAST_POPUP defaults to "{}", which parses to a Popup with
     * default fields.
     */
    public final Popup getPopupToShow() {
        String popup = preferences.getString("POPUP", null);
        if (popup != null) {
            Popup currentPopup = GsonProvider.getGson().fromJson(popup, Popup.class);
            String lastPopup = preferences.getString("LAST_POPUP", "{}");
            Popup lastPopupObj = GsonProvider.getGson().fromJson(lastPopup, Popup.class);
            if (!currentPopup.equals(lastPopupObj)) {
                return currentPopup;
            } else {
                return null;
            }
        }
        return null;
    }

    public final CustomerCar getCurbsideCar() {
        String curbsideCar = preferences.getString("CurbsideCar", null);
        if (curbsideCar != null) {
            return GsonProvider.getGson().fromJson(curbsideCar, new CurbsideCarTypeToken().getType());
        }

        return null;
    }

    public final void setCurbsideCar(CustomerCar curbsideCar) {
        String curbsideCarString = new Gson().toJson(curbsideCar);
        preferences.edit().putString("CurbsideCar", curbsideCarString).apply();
    }

    /**
     * The stored text is exactly what was passed to setCustomerCards, so it must be a JSON array
     * of cards or Gson throws here.
     */
    public final List<CustomerCard> getCustomerCards() {

        String cardListString = preferences.getString("CustomerCards", null);

        if (cardListString != null) {
            return GsonProvider.getGson().fromJson(cardListString, new CustomerCardListTypeToken().getType());
        }
        return new ArrayList<>();
    }

    /**
     * Takes JSON text, not a list, and stores it unchecked; null removes the key.
     */
    public final void setCustomerCards(String cardListString) {
        preferences.edit().putString("CustomerCards", cardListString).apply();
    }

    public final Integration getIntegration() {

        String integrationString = preferences.getString("Integration", null);
        if (integrationString != null) {
            return GsonProvider.getGson().fromJson(integrationString, new IntegrationTypeToken().getType());
        }

        return null;
    }

    public final void setIntegration(Integration integration) {
        String integrationString = new Gson().toJson(integration);
        preferences.edit().putString("Integration", integrationString).apply();
    }

    public final void setMidSliderId(String id) {
        preferences.edit().putString("MidSliderId", id).apply();
    }

    public final void setModeKey(int modeKey) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("MODE_KEY", modeKey);
        editor.apply();
    }

    public final void setSigninUsername(String username) {
        preferences.edit().putString("SigninUsername", username).apply();
    }

    /** The identifier last typed on the sign-in page, kept while signed out. */
    public final String getSigninUsername() {
        return preferences.getString("SigninUsername", "");
    }

    /**
     * Returns "" when no slider category was stored.
     */
    public final String getSliderMenuCategory() {
        return preferences.getString("SliderMenuCategory", "");

    }

    public final void setSliderId(String id) {
        preferences.edit().putString("SliderId", id).apply();
    }

    /**
     * The Mukafaa (Al Rajhi points) amount of the current transaction, as
     * setMukafaaTransactionAmount stored it; 0 when none.
     */
    public final double getMukafaaTransactionAmount() {
        // The float widens back to double, keeping any precision lost when it was stored.
        return preferences.getFloat("MukafaaTransactionAmount", 0f);
    }

    /**
     * The loyalty amount the last cart calculation applied ("loyalty.amount"), stored as a float
     * like the Mukafaa amount.
     */
    public final void setLoyaltyAmount(double amount) {
        preferences.edit().putFloat("LoyaltyAmount", (float) amount).apply();
    }

    /**
     * Whether the order store's status was checked since the cart opened: checkout then opens
     * without asking the server again.
     */
    public final boolean isStoreChecked() {
        return preferences.getBoolean("StoreChecked", false);
    }

    public final void setStoreChecked(boolean checked) {
        preferences.edit().putBoolean("StoreChecked", checked).apply();
    }

    /**
     * Where sign-in returns to once done; "" returns to the screen that opened it.
     */
    public final void setAuthRedirect(String redirect) {
        // Null removes the key.
        preferences.edit().putString("AuthRedirect", redirect).apply();
    }
}
