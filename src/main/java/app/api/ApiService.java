package app.api;

import apiservice.CustomerService;
import app.service.OrderService;
import services.MenuService;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Every endpoint of the backend in one Retrofit interface, {@link ApiClient#service}: the app's
 * configuration here, the menu, order and customer calls through the interfaces it extends.
 */
public interface ApiService extends MenuService, OrderService, CustomerService {
    /**
     * The concept (brand settings) of a key, as {"data": {"id", "type", "attributes",
     * "relationships": {"application": …}}}; include "application" adds its application config
     * to "included".
     */
    @GET("concepts/{key}")
    Call<ResponseBody> getConcept(@Path("key") String conceptKey, @Query("include") String include);

    /**
     * The app's texts, {"data": {key: {"en_US": …, "ar_SA": …}}}.
     */
    @GET("translations")
    Call<ResponseBody> getTranslations();
}
