package app.api;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Turns Retrofit's answers into {@link ApiCallback} calls.
 */
public final class ResponseCallbacks {
    private ResponseCallbacks() {
    }

    /**
     * A success body goes to onSuccess as a JSONObject (an empty body as {}); an error body to
     * onError as a JSONObject, or as its text when it isn't JSON; a failure to onError as the
     * Throwable.
     */
    public static final class Adapter implements Callback<ResponseBody> {
        public final ApiCallback callback;

        public Adapter(ApiCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            if (response.isSuccessful()) {
                String text = read(response.body());
                try {
                    callback.onSuccess(new JSONObject(text.isEmpty() ? "{}" : text));
                } catch (JSONException e) {
                    callback.onError(e);
                }
            } else {
                String text = read(response.errorBody());
                try {
                    callback.onError(new JSONObject(text));
                } catch (JSONException e) {
                    callback.onError(text.isEmpty() ? "HTTP " + response.code() : text);
                }
            }
        }

        @Override
        public void onFailure(Call<ResponseBody> call, Throwable t) {
            callback.onError(t);
        }

        private static String read(ResponseBody body) {
            if (body == null) {
                return "";
            }
            try {
                return body.string();
            } catch (IOException e) {
                return "";
            }
        }
    }
}
