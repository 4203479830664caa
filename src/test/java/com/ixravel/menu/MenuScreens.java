package com.ixravel.menu;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.cache.AppCache;

import com.ixravel.StubServerRule;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.splash.SplashActivity;
import com.vigor.android.R;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as a launcher would and walks to the menu screens, as a person does. */
final class MenuScreens {
    private MenuScreens() {
    }

    /** SplashActivity, then the MainActivity it opens, with home shown. */
    static MainActivity start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    /** The pickup branch the order goes to, as the order-type screen leaves it. */
    static void pickStore(String id, String name) throws Exception {
        AppCache.getInstance().setOrderStore(Store.parseStore(new JSONObject()
                .put("id", id).put("type", "stores").put("attributes", new JSONObject().put("name", name))));
    }

    /** Home's "browse menu". */
    static void openMenu(MainActivity main) throws Exception {
        click(main, R.id.browseMenu);
    }

    static void click(MainActivity main, int id) throws Exception {
        main.findViewById(id).performClick();
        settle();
    }

    /** Lets the server calls, posted and delayed work finish. */
    static void settle() throws Exception {
        for (int i = 0; i < 3; i++) {
            StubServerRule.settle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        StubServerRule.settle();
    }

    static Fragment screen(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The shown texts under a view. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The item card (or row) under root whose name is the given text. */
    static View card(View root, String name) {
        if (root instanceof TextView && root.getId() == R.id.item_name && name.contentEquals(((TextView) root).getText())) {
            View card = root;
            while (card.getParent() instanceof View && card.getId() != R.id.container) card = (View) card.getParent();
            return (View) card.getParent();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = card(((ViewGroup) root).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }
}
