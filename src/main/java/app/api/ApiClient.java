package app.api;

import android.os.Handler;
import android.os.Looper;

import app.config.ApiConfig;
import app.extraction.GsonProvider;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend client: Retrofit over OkHttp at {@link ApiConfig#baseUrl}. Calls answer an
 * {@link ApiCallback} on the main thread.
 */
public class ApiClient {
    private static ApiClient instance;

    public final Retrofit retrofit;

    /** All endpoints; callers may cast it to the service interface they name. */
    public final ApiService service;

    public ApiClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                // As Retrofit does on a device; named here so hosts that aren't Dalvik do the same.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        service = retrofit.create(ApiService.class);
    }

    /**
     * The shared client, built again when the base URL has changed since (environment switch).
     */
    public static synchronized ApiClient getInstance() {
        if (instance == null || !instance.retrofit.baseUrl().toString().equals(ApiConfig.baseUrl)) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** A Retrofit implementation of one service interface, on this client's base URL. */
    public <T> T create(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    /** Runs the call in the background; the answer goes to the callback on the main thread. */
    public void enqueue(Call<ResponseBody> call, ApiCallback callback) {
        call.enqueue(new ResponseCallbacks.Adapter(callback));
    }

    /** The menu of a reference, as the application config names it (menu_ref). */
    public void getMenu(String menuRef, ApiCallback callback) {
        enqueue(service.getMenu(menuRef), callback);
    }

    /** The customer's saved addresses, {"data": [Address]}. */
    public void fetchAddresses(String customerId, ApiCallback callback) {
        enqueue(service.fetchAddresses(RequestScope.INSTANCE.getToken(), customerId), callback);
    }

    /** The customer's latest orders, newest first, at most limit of them. */
    public void fetchOrderHistory(String customerId, String limit, ApiCallback callback) {
        enqueue(service.fetchOrderHistory(RequestScope.INSTANCE.getToken(), customerId, limit), callback);
    }
}
