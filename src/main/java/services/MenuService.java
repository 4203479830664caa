package services;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's menu endpoints.
 */
public interface MenuService {
    /**
     * A menu by its reference: {"data": [{"attributes": {"menu_category", "menu_items"}}]}, one
     * entry per category, prices per store in each item's "prices".
     */
    @GET("menus/{ref}")
    Call<ResponseBody> getMenu(@Path("ref") String menuRef);

    /**
     * One menu item of a concept, {"data": MenuItem}; include names the extra relations to fill,
     * e.g. "allergen".
     */
    @GET("concepts/{concept}/menu-items/{id}")
    Call<ResponseBody> getMenuItem(@Path("concept") String conceptKey, @Path("id") String itemId,
                                   @Query("include") String include);

    /**
     * A concept's slides for one position, "top" or "middle": {"data": [Slide]}.
     */
    @GET("concepts/{concept}/sliders")
    Call<ResponseBody> getSliders(@Path("concept") String conceptKey, @Query("position") String position);

    /**
     * A concept's current campaigns (digital coupons), {"data": [Campaign]}.
     */
    @GET("concepts/{concept}/campaigns")
    Call<ResponseBody> getCampaigns(@Path("concept") String conceptKey);

    /**
     * The ids of a menu's best-selling items, most sold first: {"data": [{"id"}]}.
     */
    @GET("menus/{ref}/best-sellers")
    Call<ResponseBody> getBestSellers(@Path("ref") String menuRef);

    /**
     * The customer's favourite items, {"data": [{"id", "attributes": {"menu_item_id"}}]}.
     */
    @GET("customers/{id}/favorites")
    Call<ResponseBody> getFavorites(@retrofit2.http.Header("Authorization") String token, @Path("id") String customerId);

    /** Marks an item as a favourite, body {"menu_item_id"}; the answer is the whole list as getFavorites gives it. */
    @retrofit2.http.POST("customers/{id}/favorites")
    Call<ResponseBody> addFavorite(@retrofit2.http.Header("Authorization") String token, @Path("id") String customerId,
                                   @retrofit2.http.Body com.google.gson.JsonObject body);

    /** Unmarks an item as a favourite; the answer is the whole list as getFavorites gives it. */
    @retrofit2.http.DELETE("customers/{id}/favorites/{item}")
    Call<ResponseBody> removeFavorite(@retrofit2.http.Header("Authorization") String token, @Path("id") String customerId,
                                      @Path("item") String menuItemId);
}
