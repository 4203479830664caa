package apiservice;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The backend's endpoints of a customer's account: addresses, saved cards and card payments;
 * token is the Authorization header (RequestScope.getToken).
 */
public interface CustomerService {
    /** {"data": [Address]}. */
    @GET("customers/{id}/addresses")
    Call<ResponseBody> fetchAddresses(@Header("Authorization") String token, @Path("id") String customerId);

    /** Saves a new address, body {"lat", "long", "line1", "label", "instructions"}; {"data": Address}. */
    @POST("customers/{id}/addresses")
    Call<ResponseBody> saveAddress(@Header("Authorization") String token, @Path("id") String customerId, @Body JsonObject body);

    /** Bookmarks a saved address under a label, body {"label"}; {"data": Address}. */
    @PATCH("customers/{id}/addresses/{address}")
    Call<ResponseBody> labelAddress(@Header("Authorization") String token, @Path("id") String customerId,
                                    @Path("address") String addressId, @Body JsonObject body);

    /** Removes a saved card; answers the cards left, {"data": [CustomerCard]}. */
    @DELETE("customers/{id}/cards/{card}")
    Call<ResponseBody> deleteCard(@Header("Authorization") String token, @Path("id") String customerId,
                                  @Path("card") String cardId);

    /**
     * Pays an order with a saved card: body {"order", "token", "save-card", "cvv"?}, posted to
     * RequestScope.getPaymentPath().
     */
    @POST("{path}")
    Call<ResponseBody> payWithSavedCard(@Path(value = "path", encoded = true) String path, @Body JsonObject body);
}
