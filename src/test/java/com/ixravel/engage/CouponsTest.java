/*
 * Tests the digital-coupon list and detail screens reached from home's "find promo" tile. Before
 * each test, the stub's application is switched to the home design that shows that tile. Each test
 * then starts the app through Screens, fills the cart with a burger and fries (32 SAR) and opens
 * the list. Screens also supplies the click-and-settle, text-gathering and current-destination
 * helpers. Applying a coupon is checked on the cart screen it navigates to.
 */
package com.ixravel.engage;

import static com.ixravel.engage.Screens.click;
import static com.ixravel.engage.Screens.destination;
import static com.ixravel.engage.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixravel.StubServerRule;
import com.ixravel.main.MainActivity;
import com.vigor.android.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.cache.AppCache;

/**
 * The digital coupons, from home's "find promo" tile (the option-4 home design shows it): the
 * concept's campaigns running today, from the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    private MainActivity main;

    @Before
    public void optionFourHome() {
        // Runs before any screen starts, so home is built with the tile.
        stub.server.backend.data.getAsJsonObject("applications").getAsJsonObject("vigor-app")
                .getAsJsonObject("attributes").addProperty("home_screen_design", "option-4");
    }

    private RecyclerView openCoupons() throws Exception {
        main = Screens.start().get();
        Screens.fillCart("classic-burger", "fries");
        click(main.findViewById(R.id.findPromo));
        // Fails early if the tile did not lead to the coupon list.
        assertEquals(R.id.nav_digital_coupons, destination(main));
        return main.findViewById(R.id.recycler_view);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void applyingACouponPutsItsDiscountInTheCart() throws Exception {
        RecyclerView list = openCoupons();
        // Two texts per row, in list order: the campaign's name, then its button label.
        assertEquals(Arrays.asList("Free delivery over 50 SAR", "AVAIL NOW", "5 SAR off", "AVAIL NOW"), texts(list));

        // The row's own button applies the campaign directly; 32 − 5 gives 27.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.avail));
        assertEquals(R.id.nav_cart, destination(main));
        assertEquals("5 SAR off", text(R.id.campaign_name));
        assertEquals("-5.00 SAR", text(R.id.discount_price));
        assertEquals("27.00 SAR", text(R.id.total_price));
    }

    @Test
    public void anOpenedCouponReplacesAnAppliedCodeOnceConfirmed() throws Exception {
        RecyclerView list = openCoupons();
        // A code is put in the cache before the coupon opens, so applying a campaign must ask
        // first.
        AppCache.getInstance().setCouponCode("SAVE10");
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.card));
        assertEquals(R.id.nav_digital_coupon, destination(main));
        assertEquals("5 SAR off", text(R.id.name));
        assertEquals("5 SAR off orders of 25 SAR or more", text(R.id.description));

        click(main.findViewById(R.id.avail));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming clears the code and stores the campaign in its place.
        click(prompt.getButton(DialogInterface.BUTTON_POSITIVE));
        assertNull(AppCache.getInstance().getCouponCode());
        assertEquals("five-off", AppCache.getInstance().getCampaignPromo().getId());
        assertEquals(R.id.nav_cart, destination(main));
        assertEquals("27.00 SAR", text(R.id.total_price));
    }

    @Test
    public void withNoCampaignRunningTheEmptyViewShows() throws Exception {
        JsonObject campaigns = stub.server.backend.data.getAsJsonObject("campaigns");
        // With both campaigns removed from the stub, none runs today.
        campaigns.remove("five-off");
        campaigns.remove("free-delivery");
        RecyclerView list = openCoupons();
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(texts(main.findViewById(R.id.empty)).contains("No promo is available"));
        // The list is hidden rather than left empty on screen.
        assertEquals(View.GONE, list.getVisibility());
    }
}
