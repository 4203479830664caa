package com.ixravel;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ApiClient;
import app.cache.AppCache;
import app.config.ApiConfig;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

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

    /** Signs the stub's customer c-1001 in, as the sign-in screen stores the session. */
    public static void signIn() {
        AppCache.getInstance().preferences.edit().putString("Token", "test-token-c1001")
                .putString("Customer", "{\"id\":\"c-1001\",\"type\":\"customers\",\"attributes\":{\"first_name\":\"Sara\","
                        + "\"last_name\":\"Haddad\",\"email\":\"sara.haddad@example.test\",\"mobile\":\"+966501234567\","
                        + "\"account_type\":\"customer\"}}").commit();
    }

    /**
     * A second of the display's frames: Robolectric draws none, so a view that animates while it
     * is drawn (a sliding panel's slide) is drawn every 16 ms, as the display would.
     */
    public static void frames(View root) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** The texts of the dialog shown last, a line each. */
    public static String dialogText() {
        StringBuilder texts = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view instanceof TextView) texts.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }
}
