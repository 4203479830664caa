/*
 * Helpers that drive the app under Robolectric the way a user would. start runs the splash and
 * passes the intent it started to MainActivity. click, touch and start all end with settle, so a
 * test can assert right after them. destination, screen, texts and dialogTexts read back where
 * navigation is and what a view tree or the latest dialog shows. fillCart and customer prepare or
 * read state in the app cache and the stub server's data.
 */
package com.ixravel.engage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.StubServerRule;
import com.ixravel.main.MainActivity;
import com.ixravel.splash.SplashActivity;
import com.vigor.android.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;
import app.cache.AppCache;
import app.extraction.GsonProvider;
import services.MenuService;

/** Starts the app as a launcher would and does what a person does on its screens. */
final class Screens {
    private Screens() {
    }

    /** SplashActivity, then the MainActivity it opens, with home shown. */
    static ActivityController<MainActivity> start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Settling here gives the splash's server calls and posted work time to finish, so it has
        // started MainActivity before the recorded intent is read.
        settle();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        settle();
        return main;
    }


    /** Pickup at Vigor Olaya, with these items in the cart as the item screen adds them. */
    static void fillCart(String... ids) throws Exception {
        // The order type, store and items go straight into the shared AppCache instance, so they
        // last for the rest of the test unless something clears the cache.
        AppCache cache = AppCache.getInstance();
        cache.setOrderType(OrderType.PICKUP);
        // The store is a minimal JSON document with only an id and a name. It is parsed with the
        // app's own Gson, so the same adapters apply as for server data.
        cache.setOrderStore(GsonProvider.getGson().fromJson("{\"id\":\"101\",\"attributes\":{\"name\":\"Vigor Olaya\"}}", Store.class));
        for (String id : ids) {
            // Each item is fetched synchronously with execute rather than enqueue, so the cart is
            // full before the method returns.
            String body = ApiClient.getInstance().create(MenuService.class).getMenuItem("vigor-sa", id, "allergen").execute().body().string();
            // The response wraps the item in a data member, and only that member is mapped to
            // MenuItem. The quantity is set to 1 before the item is added.
            MenuItem item = GsonProvider.getGson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"), MenuItem.class);
            item.getAttributes().setQuantity(1);
            cache.addToCart(item);
        }
    }

    static JsonObject customer(StubServerRule stub) {
        return stub.server.backend.data.getAsJsonObject("customers").getAsJsonObject("c-1001");
    }

    /** Lets the server calls, posted and delayed work finish. */
    static void settle() throws Exception {
        // Each of the three rounds settles the stub server, then advances the main looper by 500
        // ms. This lets chained work finish: a reply posted to the looper may start another call,
        // which the next round settles. The final settle catches calls started in the last round.
        // In all, one settle advances 1.5 s of looper time.
        for (int i = 0; i < 3; i++) {
            StubServerRule.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        StubServerRule.settle();
    }

    static void click(View view) throws Exception {
        view.performClick();
        settle();
    }

    static Fragment screen(MainActivity main) {
        // The shown screen is the nav host's primary navigation fragment, because every
        // destination is a child of the host fragment.
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static int destination(MainActivity main) {
        return main.navController.getCurrentDestination().getId();
    }

    /** The shown texts under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The texts of the dialog shown last. */
    static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty list instead of null when no dialog was shown or the latest one was
        // dismissed, so callers can call contains directly.
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, so texts
        // under a hidden parent are never collected.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are dropped. Buttons are collected too, because Button extends TextView.
        // Views are visited depth first, in child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** A finger put down at the middle of view and moved by dx (0: a tap), through the window. */
    static void touch(View view, float dx) throws Exception {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The finger lands at the view's centre in window coordinates. For example, a 200 x 100
        // view placed at (40, 300) is touched at (140, 350).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        // The events are sent to the root view, so normal touch dispatch decides which view
        // receives them, as it would for a real finger.
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // When dx is non-zero, one move event is sent halfway at 10 ms, and the up event lands at
        // x + dx at 20 ms. When dx is 0, only down and up are sent, which is a tap.
        if (dx != 0) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, x + dx, y, 0));
        settle();
    }
}
