package auth;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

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
}
