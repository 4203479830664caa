package feedback;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/** The backend's feedback endpoint. */
public interface FeedbackService {
    /**
     * Posts the form as multipart: name, email, phone, comment, concept and an optional image;
     * answers {"data": {"id"}}.
     */
    @Multipart
    @POST("feedback")
    Call<ResponseBody> sendFeedback(@Part("name") RequestBody name, @Part("email") RequestBody email,
                                    @Part("phone") RequestBody phone, @Part("comment") RequestBody comment,
                                    @Part("concept") RequestBody concept, @Part MultipartBody.Part image);
}
