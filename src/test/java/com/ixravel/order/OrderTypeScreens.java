/*
 * Helpers that start the app and work the order-type screen through its views. start() opens
 * splash and then main, and openFromHome() taps home's order-type header and returns the shown
 * screen. nav() and current() read the navigation state from the host fragment. tapCard() and
 * row() find a view by its tag or its exact text and return it or tap it. Each helper drains the
 * server, or idles the main looper, after a tap so callers can read the result at once.
 */
package com.ixravel.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;


import com.ixravel.StubServerRule;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.OrderTypeFragment;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.splash.SplashActivity;
import com.vigor.android.R;

import org.robolectric.Robolectric;

/** Starts the app as a launcher would and uses the order-type screen as a person does. */
final class OrderTypeScreens {
    /**
     * Only static helpers, so no instances are made.
     */
    private OrderTypeScreens() {
    }

    /** SplashActivity, then the MainActivity it opens, with home shown. */
    static MainActivity start() throws Exception {
        // Splash starts MainActivity by an intent. Robolectric records that intent, and it is used
        // to build the main activity.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubServerRule.settle();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        StubServerRule.settle();
        return main;
    }


    static NavController nav(MainActivity main) {
        // The NavController behind the host fragment, used to check the current destination id.
        return ((NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)).getNavController();
    }

    static Fragment current(MainActivity main) {
        // The shown screen is the host's primary navigation fragment.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps home's order-type header, as the user does, and waits for the stores and addresses. */
    static OrderTypeFragment openFromHome(MainActivity main) throws Exception {
        main.findViewById(R.id.card_order_type).performClick();
        // Opening the screen loads stores and addresses from the server, so the server is drained
        // before the destination is checked.
        StubServerRule.settle();
        assertEquals(R.id.nav_order_type, nav(main).getCurrentDestination().getId());
        return (OrderTypeFragment) current(main);
    }

    /**
     * The click goes to the first card whose container's tag is the very OrderType object passed,
     * compared by reference. The looper is idled so the click's work runs before returning.
     */
    static void tapCard(OrderTypeFragment screen, OrderType type) {
        ViewGroup cards = screen.binding.emptyLayout;
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i).findViewById(R.id.container);
            if (card.getTag() == type) {
                card.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails the test, naming the order type, when no card matches.
        throw new AssertionError("no card for " + type);
    }

    /** The row of a list showing text (the list laid out whole, as if scrolled); null when none does. */
    static View row(RecyclerView list, String text) {
        // A RecyclerView only creates rows that fit its bounds. An exact 1080×8000 measure and
        // layout creates the rows that fit in 8000 pixels, including those off-screen on a real
        // device.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                // The returned view is the row itself, a direct child of the list, so clicking it
                // reaches the row's click handling.
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * True when this view or any view below it is a TextView whose text equals the given text
     * exactly. Parts of the text or other capitals do not match.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
