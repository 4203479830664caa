/*
 * Tests the meal plan's first step opened on its own. The app is started and signed in so the step
 * sees the customer's addresses. Tapping a meal time opens the sliding panel with the delivery
 * addresses. In the time-slot list an unavailable slot can't be selected and an open one can.
 */
package com.ixravel.order;

import static com.ixravel.StubServerRule.signIn;
import static com.ixravel.order.OrderTypeScreens.row;
import static com.ixravel.order.OrderTypeScreens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.StubServerRule;
import com.ixravel.subscription.premade.views.PreMadeStep1Activity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vigor.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The meal plan's first step, started by its intent as the subscriptions home would. */
@RunWith(RobolectricTestRunner.class)
public class MealPlanTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void aDeliveryMealTimeShowsTheCustomersAddressesAndTheTimeSlots() throws Exception {
        // start() runs first so that signIn() has a running app to sign into.
        start();
        signIn();
        // The activity is built with a default intent and no extras.
        PreMadeStep1Activity step = Robolectric.buildActivity(PreMadeStep1Activity.class).setup().get();
        RecyclerView mealTimes = step.findViewById(R.id.meal_time_list);
        // Rows match only on exact text, so the name, the three spaces and the price must all
        // match.
        assertNotNull(row(mealTimes, "Breakfast   12.00 SAR"));
        row(mealTimes, "Lunch   12.00 SAR").performClick();
        StubServerRule.settle();
        // Frames are run on the decor view after the server answers, so the panel and lists are
        // laid out before they are read.
        StubServerRule.frames(step.getWindow().getDecorView());

        // Lunch makes 1 the selected meal time, and the panel opens on address selection.
        assertEquals(1, step.selectedMealTime);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, step.slidingPanel.getPanelState());
        assertEquals("SELECT DELIVERY ADDRESS", step.slidingTitle.getText().toString());
        LinearLayout addresses = step.findViewById(R.id.delivery_address_layout);
        assertEquals(2, addresses.getChildCount());
        // Each address is one TextView: its label, a newline, then the address.
        assertEquals("Home\n12 Tahlia Street, Olaya, Riyadh", ((TextView) addresses.getChildAt(0)).getText().toString());

        // 10:00 AM can't be chosen; 11:00 AM can
        row(step.deliveryTimeList, "10:00 AM - 10:59 AM   Unavailable").performClick();
        // Tapping the unavailable slot leaves the adapter's selection at 0.
        assertEquals(0, step.deliveryTimeAdapter.selectedPosition);
        row(step.deliveryTimeList, "11:00 AM - 11:59 AM").performClick();
        // The 11:00 AM row is at position 2 and becomes the selection.
        assertEquals(2, step.deliveryTimeAdapter.selectedPosition);
    }
}
