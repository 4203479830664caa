/*
 * Tests curbside pickup chosen on the order-type screen by a signed-in customer. The test picks a
 * branch that offers curbside and fills the car form, choosing the colour in its dialog. After
 * saving, it checks what AppCache holds and the car card shown on the order-type screen.
 * Navigation is checked by destination id, and the screens are read through the OrderTypeScreens
 * helpers.
 */
package com.ixravel.order;

import static com.ixravel.StubServerRule.signIn;
import static com.ixravel.order.OrderTypeScreens.current;
import static com.ixravel.order.OrderTypeScreens.nav;
import static com.ixravel.order.OrderTypeScreens.openFromHome;
import static com.ixravel.order.OrderTypeScreens.row;
import static com.ixravel.order.OrderTypeScreens.start;
import static com.ixravel.order.OrderTypeScreens.tapCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.cache.AppCache;

import com.ixravel.StubServerRule;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.OrderTypeFragment;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;
import com.vigor.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Curbside from the order-type screen: a signed-in customer describes the car and comes back with it. */
@RunWith(RobolectricTestRunner.class)
public class CurbsideTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void aSignedInCustomersCarIsKeptAndShownOnTheOrderTypeScreen() throws Exception {
        MainActivity main = start();
        // Signing in after start() makes the action button lead to the car form.
        signIn();

        OrderTypeFragment screen = openFromHome(main);
        // Pickup lists the branches in the tertiary list.
        tapCard(screen, OrderType.PICKUP);
        // Malqa offers curbside: "YES, PLEASE" takes a signed-in customer to the car form
        row(screen.binding.tertiaryList, "Vigor Malqa").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With a curbside branch chosen, the action button opens the curbside form.
        screen.binding.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.nav_curbside, nav(main).getCurrentDestination().getId());

        View form = current(main).requireView();
        ((TextView) form.findViewById(R.id.car_maker_input)).setText("Toyota Camry");
        // the colour is picked in the colour dialog, which closes
        form.findViewById(R.id.car_color).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The colour dialog is a child of the form's fragment, found by its tag.
        DialogFragment colors = (DialogFragment) current(main).getChildFragmentManager().findFragmentByTag("ColorSelectionDialog");
        row(colors.requireDialog().findViewById(R.id.color_list), "Red").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a colour dismisses the dialog, and the chosen name appears on the form.
        assertFalse(colors.isAdded());
        assertEquals("Red", ((TextView) form.findViewById(R.id.car_color)).getText().toString());
        ((TextView) form.findViewById(R.id.plate_number_input)).setText(" ABC 1234 ");
        ((TextView) form.findViewById(R.id.phone_input)).setText("+966500000001");
        form.findViewById(R.id.curbside_save).performClick();
        // Saving sends a server request, so the server is drained before the cache is read.
        StubServerRule.settle();

        CustomerCar car = AppCache.getInstance().getCurbsideCar();
        // The car is saved with the plate trimmed and the colour stored as the code the test
        // expects, not the "Red" label.
        assertEquals("Toyota Camry", car.attributes.carMakerName);
        assertEquals("B71C1C", car.attributes.color);
        assertEquals("ABC 1234", car.attributes.plateNumber);
        // The phone is stored without its leading "+".
        assertEquals("966500000001", AppCache.getInstance().getOrderDeliveryTelephone());

        // back on the order-type screen, curbside at Malqa with the car card showing the plate
        assertEquals(R.id.nav_order_type, nav(main).getCurrentDestination().getId());
        screen = (OrderTypeFragment) current(main);
        assertEquals(View.VISIBLE, screen.binding.cardView.getVisibility());
        assertEquals("ABC 1234", screen.binding.content.plateNumber.getText().toString());
        // The branch name appears in the date text view.
        assertEquals("Vigor Malqa", screen.binding.dateText.getText().toString());
    }
}
