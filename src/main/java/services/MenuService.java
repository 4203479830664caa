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
}
