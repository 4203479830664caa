package com.ixravel.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppCache;

import com.ixravel.StubServerRule;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.OrderTypeFragment;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;
import com.ixravel.splash.SplashActivity;
import com.vigor.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Curbside from the order-type screen: a signed-in customer describes the car and comes back with it. */
@RunWith(RobolectricTestRunner.class)
public class CurbsideTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void aSignedInCustomersCarIsKeptAndShownOnTheOrderTypeScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubServerRule.settle();
        AppCache.getInstance().preferences.edit()
                .putString("Token", "test-token-c1001")
                .putString("Customer", "{\"id\":\"c-1001\",\"type\":\"customers\",\"attributes\":{\"first_name\":\"Sara\",\"last_name\":\"Haddad\",\"account_type\":\"customer\"}}")
                .commit();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        StubServerRule.settle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        NavController nav = host.getNavController();

        main.findViewById(R.id.card_order_type).performClick();
        StubServerRule.settle();
        OrderTypeFragment screen = (OrderTypeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        click(screen.binding.emptyLayout, OrderType.PICKUP);
        // Malqa offers curbside: "YES, PLEASE" takes a signed-in customer to the car form
        rowWith(screen.binding.tertiaryList, "Vigor Malqa").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.binding.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_curbside, nav.getCurrentDestination().getId());

        View form = host.getChildFragmentManager().getPrimaryNavigationFragment().requireView();
        ((TextView) form.findViewById(R.id.car_maker_input)).setText("Toyota Camry");
        RadioGroup colors = form.findViewById(R.id.car_colors);
        colors.getChildAt(3).performClick();
        ((TextView) form.findViewById(R.id.plate_number_input)).setText(" ABC 1234 ");
        ((TextView) form.findViewById(R.id.phone_input)).setText("+966500000001");
        form.findViewById(R.id.curbside_save).performClick();
        StubServerRule.settle();

        CustomerCar car = AppCache.getInstance().getCurbsideCar();
        assertEquals("Toyota Camry", car.attributes.carMakerName);
        assertEquals("B71C1C", car.attributes.color);
        assertEquals("ABC 1234", car.attributes.plateNumber);
        assertEquals("966500000001", AppCache.getInstance().getOrderDeliveryTelephone());

        // back on the order-type screen, curbside at Malqa with the car card showing the plate
        assertEquals(R.id.nav_order_type, nav.getCurrentDestination().getId());
        screen = (OrderTypeFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(View.VISIBLE, screen.binding.cardView.getVisibility());
        assertEquals("ABC 1234", screen.binding.content.plateNumber.getText().toString());
        assertEquals("Vigor Malqa", screen.binding.dateText.getText().toString());
    }

    private static void click(ViewGroup cards, OrderType type) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i).findViewById(R.id.container);
            if (card.getTag() == type) {
                card.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no card for " + type);
    }

    private static View rowWith(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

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
