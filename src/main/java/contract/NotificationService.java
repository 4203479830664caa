/*
 * Declares the Retrofit calls behind NotificationPresenter. Each one returns the raw response
 * body, which ApiClient hands to the presenter's callback. Customer-scoped paths fill {id} with
 * the customer id and take the token as a header. The campaign call is the one without a token.
 */
package contract;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's notification-centre endpoints of the signed-in customer; token is the
 * Authorization header (RequestScope.getToken).
 */
public interface NotificationService {
    /** One page: {"data": [Notification], "meta": {"total_pages"}}. */
    @GET("customers/{id}/notifications")
    Call<ResponseBody> fetchNotifications(@Header("Authorization") String token, @Path("id") String customerId,
                                          @Query("page") int page);

    /** {"data": Notification}. */
    @GET("customers/{id}/notifications/{notification}")
    Call<ResponseBody> fetchNotification(@Header("Authorization") String token, @Path("id") String customerId,
                                         @Path("notification") String notificationId);

    /**
     * Marks one notification as read on the server. The presenter ignores the body and any error.
     */
    @POST("customers/{id}/notifications/{notification}/read")
    Call<ResponseBody> markAsRead(@Header("Authorization") String token, @Path("id") String customerId,
                                  @Path("notification") String notificationId);

    /**
     * Deletes one notification. The presenter removes it locally only after this succeeds.
     */
    @DELETE("customers/{id}/notifications/{notification}")
    Call<ResponseBody> deleteNotification(@Header("Authorization") String token, @Path("id") String customerId,
                                          @Path("notification") String notificationId);

    /**
     * Deletes every notification of the customer. On success the presenter empties its list.
     */
    @DELETE("customers/{id}/notifications")
    Call<ResponseBody> deleteAll(@Header("Authorization") String token, @Path("id") String customerId);

    /** {"data": Campaign}. */
    @GET("campaigns/{id}")
    Call<ResponseBody> fetchCampaign(@Path("id") String campaignId);
}
