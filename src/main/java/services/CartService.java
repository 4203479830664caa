package services;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The backend's cart endpoints, used by the cart presenter (app.cart.promo.CartPresenter). The cart
 * body is {"concept", "store", "order_type", "coupon_code"?, "campaign"?, "loyalty_amount",
 * "items": [MenuItem]}; token is the Authorization header (RequestScope.getToken).
 */
public interface CartService {
    /**
     * Prices the cart: {"items": [MenuItem], "subtotal", "discount", "discount_display",
     * "deliver_charge", "vat_amount", "total", "charges", "promotion_name", "loyalty": {"amount"},
     * "error"}; "error" is set when the code or campaign can't be applied.
     */
    @POST("carts/calculate")
    Call<ResponseBody> calculateCart(@Header("Authorization") String token, @Body JsonObject cart);

    /** The campaigns offered for the cart: {"data": [Campaign], "included": [Promotion]}. */
    @POST("carts/campaigns")
    Call<ResponseBody> fetchCampaigns(@Header("Authorization") String token, @Body JsonObject cart);

    /** The concept's digital coupons (campaigns) on offer: {"data": [Campaign], "included": [Promotion]}. */
    @GET("concepts/{concept}/campaigns")
    Call<ResponseBody> fetchConceptCampaigns(@Path("concept") String conceptKey);

    /** One store with its opening state: {"data": Store}. */
    @GET("stores/{id}")
    Call<ResponseBody> fetchStore(@Path("id") String storeId);

    /** The customer's saved cards: {"data": [CustomerCard]}. */
    @GET("customers/{id}/cards")
    Call<ResponseBody> fetchCards(@Header("Authorization") String token, @Path("id") String customerId);

    /** The concept's card-payment integration: {"data": Integration}. */
    @GET("concepts/{concept}/integration")
    Call<ResponseBody> fetchIntegration(@Path("concept") String conceptKey);
}
