package app.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's order endpoints; token is the Authorization header (RequestScope.getToken).
 */
public interface OrderService {
    /**
     * Resources related to an order, e.g. "ratings": {"data": [OrderFeedback], "included": [Rating]}.
     */
    @GET("orders/{id}/{relation}")
    Call<ResponseBody> fetchOrderRelation(@Header("Authorization") String token, @Path("id") String orderId,
                                          @Path("relation") String relation);

    /** The customer's orders, newest first: {"data": [OrderHistory]}. */
    @GET("customers/{id}/orders")
    Call<ResponseBody> fetchOrderHistory(@Header("Authorization") String token, @Path("id") String customerId,
                                         @Query("limit") String limit);

    /** The chain's stores, with whether each is open now: {"data": [Store]}. */
    @GET("stores")
    Call<ResponseBody> fetchStores();

    /** One order's details: {"data": OrderDetails}. */
    @GET("orders/{id}")
    Call<ResponseBody> fetchOrder(@Header("Authorization") String token, @Path("id") String orderId);

    /** Cancels an order: {"data": OrderDetails}. */
    @POST("orders/{id}/cancel")
    Call<ResponseBody> cancelOrder(@Header("Authorization") String token, @Path("id") String orderId);

    /** Tells the store that the customer of a curbside order has arrived: {"data": OrderDetails}. */
    @POST("orders/{id}/arrived")
    Call<ResponseBody> notifyArrival(@Header("Authorization") String token, @Path("id") String orderId);

    /** The topics an order is rated on, e.g. "Speed": {"data": [Rating]} with attributes.name. */
    @GET("concepts/{concept}/rating-topics")
    Call<ResponseBody> fetchRatingTopics(@Path("concept") String concept);
}
