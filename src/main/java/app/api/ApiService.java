package app.api;

import apiservice.CustomerService;
import app.service.OrderService;
import services.MenuService;

import okhttp3.ResponseBody;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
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

    /**
     * The loyalty programme's tiers, lowest first, as {"data": [{"name": …}]}.
     */
    @GET("loyalty/tiers")
    Call<ResponseBody> getLoyaltyTiers();

    /**
     * The totals of a cart before it is ordered: the body is the order as placeOrder takes it;
     * the answer {"data": OrderData fields, plus "loyalty": {"points", "amount"}}.
     */
    @POST("orders/calculate")
    Call<ResponseBody> calculateOrder(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Places an order: {"store", "type", "payment", "items": [{"id", "quantity", "notes"}],
     * "coupon", "loyalty_points", "alrajhi_transaction", "scheduled_at", "address", "table"};
     * the answer {"data": {"id", "attributes": {"total"}}}.
     */
    @POST("orders")
    Call<ResponseBody> placeOrder(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * The customer's loyalty account, {"data": Loyalty}.
     */
    @GET("customers/{id}/loyalty")
    Call<ResponseBody> fetchLoyalty(@Header("Authorization") String token, @Path("id") String customerId);

    /**
     * Reports the outcome of a Tap card charge for an order: {"order", "charge", "success"}.
     */
    @POST("webhook/tap/result")
    Call<ResponseBody> submitTapResult(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * The concepts served in a country, as {"data": [{"id", "attributes": {"name", …}}]}.
     */
    @GET("concepts")
    Call<ResponseBody> getConcepts(@Query("country") String country);

    /**
     * Sends a Mukafaa (Al Rajhi rewards) OTP to the number: {"number", "total"}.
     */
    @POST("alrajhi/otp")
    Call<ResponseBody> requestMukafaaOtp(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Redeems Mukafaa points with the OTP: {"number", "otp", "total", "cart", "delivery_charge"};
     * the answer {"data": {"transaction_id", "amount"}}.
     */
    @POST("alrajhi/redeem")
    Call<ResponseBody> redeemMukafaa(@Header("Authorization") String token, @Body JsonObject body);
}
