package com.ixravel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.ApiClient;
import app.config.ApiConfig;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.OkHttpClient;
import stubserver.StubServer;

/**
 * For every test that starts the app: runs the stub server (stubs/server) on a loopback port and
 * points the app's base URL at it, so no test reaches the production backend.
 */
public class StubServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = new StubServer(0);
        System.setProperty("vigor.baseUrl", server.url());
        System.setProperty("peldalio.baseUrl", server.url());
        ApiConfig.baseUrl = server.url();
    }

    @Override
    protected void after() {
        server.stop();
    }

    /**
     * Lets the app's server calls finish: idles the main looper, where Retrofit delivers the
     * answers, until no call of the shared client has run and nothing has been queued for 800 ms
     * (so that work the app hands to its own background threads comes back), at most 30 s.
     */
    public static void settle() throws InterruptedException {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        OkHttpClient http = (OkHttpClient) ApiClient.getInstance().retrofit.callFactory();
        long end = System.currentTimeMillis() + 30_000;
        long quietSince = System.currentTimeMillis();
        main.idle();
        while (System.currentTimeMillis() - quietSince < 800 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            if (http.dispatcher().runningCallsCount() > 0 || !main.isIdle()) {
                quietSince = System.currentTimeMillis();
            }
            main.idle();
        }
    }
}
