package auth;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The backend's sign-in endpoints. Each answers {"data": {"token", "customer": Customer,
 * "verification_required"}} or an error body {"error": {"detail"}}.
 */
public interface AuthService {
    /** Body {"email"|"mobile", "password"}. */
    @POST("customers/login")
    Call<ResponseBody> login(@Body JsonObject body);

    /** Body {"name", "mobile"}: a guest account for the phone number; a code is sent to it. */
    @POST("customers/guest")
    Call<ResponseBody> loginAsGuest(@Body JsonObject body);

    /** Body {"customer_id", "code", "mobile"}: confirms the code sent by SMS. */
    @POST("customers/verify")
    Call<ResponseBody> verifyCode(@Body JsonObject body);

    /** Body {"email"|"id_token", "provider", "access_token"}: sign-in with Facebook or Google. */
    @POST("customers/social-login")
    Call<ResponseBody> socialLogin(@Body JsonObject body);

    /** Body {"email"}: sends a password-reset link; answers {"data": {"message"}}. */
    @POST("customers/forgot-password")
    Call<ResponseBody> forgotPassword(@Body JsonObject body);

    /** The signed-in customer: {"data": Customer}; token is RequestScope.getToken. */
    @GET("customers/{id}")
    Call<ResponseBody> fetchCustomer(@Header("Authorization") String token, @Path("id") String customerId);

    /** Deletes the signed-in customer's account. */
    @DELETE("customers/{id}")
    Call<ResponseBody> deleteAccount(@Header("Authorization") String token, @Path("id") String customerId);
}
