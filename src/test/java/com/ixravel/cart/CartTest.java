/*
 * Drives the cart screen end to end under Robolectric, with prices from the stub server. Each test
 * boots the splash screen and builds MainActivity from the intent the splash started. It then
 * writes an order type, a store and menu items fetched from the stub into the AppCache singleton
 * and taps the toolbar cart. Assertions read the rendered totals, dialogs, navigation destinations
 * and the intents MainActivity starts. StubServerRule.settle() follows every action that starts
 * network or main-thread work, so views are read only after that work has finished. Store opening
 * hours are edited in the stub's backing JSON before openCart runs.
 */
package com.ixravel.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.ixravel.StubServerRule;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.splash.SplashActivity;
import com.ixravel.upsell.UpsellActivity;

import cartviews.DigitalCouponsDialog;
import com.vigor.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;

import app.api.ApiClient;
import app.cache.AppCache;
import app.extraction.GsonProvider;
import services.MenuService;

/**
 * The cart as a customer reaches it: items put in the cart the way the item screen adds them
 * (AppCache.addToCart), the order type as the order-type screen leaves it, then the toolbar's cart.
 * Prices come from the stub server (burger 24, fries 8 at Vigor Olaya; VAT 15% inclusive).
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own rule and stub
     * data; storeHours and other helpers mutate that data.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * Set by openCart; every helper below reads it, so openCart must run first.
     */
    private MainActivity main;
    /**
     * Kept so a test can recreate the activity. After mainScreen.recreate(), main still points at
     * the old instance, so use mainScreen.get() instead.
     */
    private ActivityController<MainActivity> mainScreen;

    /**
     * Fetches one item through the same MenuService the app uses, with the "allergen" include, and
     * unwraps the JSON:API "data" member before Gson maps it to MenuItem.
     */
    private void addToCart(String id) throws Exception {
        // execute() runs synchronously on the test thread. Retrofit's body() is null for an error
        // response, so an unknown id fails here with a NullPointerException.
        String body = ApiClient.getInstance().create(MenuService.class).getMenuItem("vigor-sa", id, "allergen").execute().body().string();
        MenuItem item = GsonProvider.getGson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"), MenuItem.class);
        // Each call adds a single unit, so passing an id twice to openCart adds it twice, as the
        // free-delivery test does.
        item.getAttributes().setQuantity(1);
        AppCache.getInstance().addToCart(item);
    }

    /** Starts the app, fills the cart and opens it from the toolbar. */
    private void openCart(OrderType type, String... ids) throws Exception {
        // The splash runs its start-up loading against the stub, and settle() lets that loading
        // finish before the next started intent is read.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubServerRule.settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        // MainActivity is built from the splash's intent, so it receives whatever extras the
        // splash passed on.
        mainScreen = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = mainScreen.get();
        StubServerRule.settle();
        // Cart state goes straight into the cache after MainActivity exists, matching what the
        // order-type and item screens leave behind.
        AppCache cache = AppCache.getInstance();
        cache.setOrderType(type);
        // A minimal store with id 101, the same store whose opening hours storeHours edits.
        cache.setOrderStore(GsonProvider.getGson().fromJson("{\"id\":\"101\",\"attributes\":{\"name\":\"Vigor Olaya\"}}", Store.class));
        // Only delivery orders get an address; pickup, dine-in and NONE leave it unset.
        if (type == OrderType.DELIVERY) {
            cache.setOrderDeliveryAddress("12 Tahlia Street, Olaya, Riyadh");
        }
        for (String id : ids) addToCart(id);
        // The cart is opened last, so it first renders with the type, store and items already
        // cached.
        click(R.id.cart);
    }

    /**
     * Settling after each click lets assertions see the result of any request or posted work the
     * click started.
     */
    private void click(int id) throws InterruptedException {
        main.findViewById(id).performClick();
        StubServerRule.settle();
    }

    /**
     * Does not settle; the text is picked up by whatever reads it next, for example the following
     * click.
     */
    private void type(int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * isShown is false if the view or any ancestor is not visible, so it checks that the section
     * is really on screen.
     */
    private boolean shown(int id) {
        return main.findViewById(id).isShown();
    }



    /** Sets store 101's hours for one kind of order to open now, or closed now. */
    private void storeHours(String kind, boolean open) {
        // Builds an opens/closes pair in Riyadh time under one order-kind key ("deliver" or
        // "pickup") of the first store's opening_hours.
        JsonObject hours = new JsonObject();
        LocalTime now = LocalTime.now(ZoneId.of("Asia/Riyadh"));
        // Open uses 00:00 for both ends. Closed uses a window two to three hours ahead, so now
        // always falls outside it. For example, at 09:15:42 the window is 11:15 to 12:15, and at
        // 22:30 it is 00:30 to 01:30.
        hours.addProperty("opens", open ? "00:00" : now.plusHours(2).withSecond(0).withNano(0).toString());
        hours.addProperty("closes", open ? "00:00" : now.plusHours(3).withSecond(0).withNano(0).toString());
        // Edits the stub's data in place; the tests call this before openCart.
        stub.server.backend.data.getAsJsonArray("stores").get(0).getAsJsonObject()
                .getAsJsonObject("opening_hours").add(kind, hours);
    }

    /**
     * 24 + 8 = 32 subtotal. VAT is included in the prices, so 32 × 15 / 115 = 4.17 is shown but
     * not added, and the total stays 32.
     */
    @Test
    public void totalsFollowTheLinesAndAValidPromoCodeLowersThem() throws Exception {
        openCart(OrderType.PICKUP, "classic-burger", "fries");
        RecyclerView lines = main.findViewById(R.id.carts_list);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals("32.00 SAR", text(R.id.subtotal_price));
        assertEquals("4.17 SAR", text(R.id.vat_price));
        assertEquals("32.00 SAR", text(R.id.total_price));

        type(R.id.promo_code, "SAVE10");
        click(R.id.apply_code);
        // SAVE10 takes 10% of 32, which is 3.20, leaving 32 − 3.20 = 28.80.
        assertEquals("-3.20 SAR", text(R.id.discount_price));
        assertEquals("28.80 SAR", text(R.id.total_price));
        assertEquals("10% off", text(R.id.coupon_name));

        // the applied code is removed with the same button
        click(R.id.apply_code);
        assertNull(AppCache.getInstance().getCouponCode());
        assertEquals("32.00 SAR", text(R.id.total_price));
        // Once the code is removed, the discount row is hidden rather than shown at zero.
        assertFalse(shown(R.id.discount_layout));
    }

    /**
     * The server's messages quote the code in lower case, so "NOPE1" appears as "nope1".
     */
    @Test
    public void anUnknownOrExpiredCodeShowsTheServersError() throws Exception {
        openCart(OrderType.PICKUP, "classic-burger", "fries");
        type(R.id.promo_code, "NOPE1");
        click(R.id.apply_code);
        assertTrue(StubServerRule.dialogText(), StubServerRule.dialogText().contains("The coupon code nope1 is not valid"));

        type(R.id.promo_code, "LAUNCH15");
        click(R.id.apply_code);
        assertTrue(StubServerRule.dialogText(), StubServerRule.dialogText().contains("The coupon code launch15 has expired"));
        // Neither failed code is stored, and the total stays at the undiscounted 32.
        assertNull(AppCache.getInstance().getCouponCode());
        assertEquals("32.00 SAR", text(R.id.total_price));
    }

    @Test
    public void removingALineUpdatesTheTotals() throws Exception {
        openCart(OrderType.PICKUP, "classic-burger", "fries");
        RecyclerView lines = main.findViewById(R.id.carts_list);
        lines.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cart_item_delete).performClick();
        // The delete tap shows an AlertDialog, and only its positive button actually removes the
        // line.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Settles after the dialog tap, because the button is pressed directly rather than through
        // click().
        StubServerRule.settle();

        assertEquals(1, AppCache.getInstance().getCartMenuItems().size());
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("24.00 SAR", text(R.id.subtotal_price));
        assertEquals("24.00 SAR", text(R.id.total_price));
    }

    @Test
    public void tappingALineOpensItForEditing() throws Exception {
        openCart(OrderType.PICKUP, "classic-burger", "fries");
        RecyclerView lines = main.findViewById(R.id.carts_list);
        lines.findViewHolderForAdapterPosition(1).itemView.performClick();
        // ItemScreenTest covers the item screen itself; only the navigation to it is checked here
        NavController nav = main.navController;
        assertEquals(R.id.nav_menu_item, nav.getCurrentDestination().getId());
        // The line's position is passed along, so the item screen edits that existing cart line
        // instead of adding a new one.
        assertEquals(1, nav.getCurrentBackStackEntry().getArguments().getInt("cart_menu_item_position"));
    }

    @Test
    public void theCampaignChooserAppliesTheChosenCampaign() throws Exception {
        openCart(OrderType.PICKUP, "classic-burger", "fries");
        click(R.id.campaign_layout);
        // The chooser is looked up by the tag it is shown with, which is the class's toString().
        Dialog chooser = ((DigitalCouponsDialog) main.getSupportFragmentManager()
                .findFragmentByTag(DigitalCouponsDialog.class.toString())).getDialog();
        assertTrue(chooser.isShowing());
        // The first campaign option in the chooser carries view id 0.
        assertEquals("5 SAR off", ((TextView) chooser.findViewById(0)).getText().toString());
        chooser.findViewById(0).performClick();
        chooser.findViewById(R.id.campaigns_apply).performClick();
        StubServerRule.settle();

        assertEquals("five-off", AppCache.getInstance().getCampaignPromo().getId());
        assertEquals("5 SAR off", text(R.id.campaign_name));
        // The chosen 5 SAR campaign lowers 32 to 27.
        assertEquals("27.00 SAR", text(R.id.total_price));
    }

    @Test
    public void aCampaignChooserRebuiltByARotationClosesWithoutCrashing() throws Exception {
        openCart(OrderType.PICKUP, "classic-burger", "fries");
        click(R.id.campaign_layout);
        // recreate() destroys and rebuilds the activity as a rotation would, and the fragment
        // manager restores the open chooser.
        mainScreen.recreate();
        StubServerRule.settle();
        // Closes every restored chooser through its own close button, on the new activity
        // instance.
        for (androidx.fragment.app.Fragment shown : mainScreen.get().getSupportFragmentManager().getFragments()) {
            if (shown instanceof DigitalCouponsDialog) {
                shown.requireView().findViewById(R.id.campaigns_close).performClick();
            }
        }
        StubServerRule.settle();
        // No chooser is left under its tag after closing, and the restored dialog must close
        // without throwing.
        assertNull(mainScreen.get().getSupportFragmentManager().findFragmentByTag(DigitalCouponsDialog.class.toString()));
    }

    /**
     * Burger twice plus fries gives 24 + 24 + 8 = 56, over 50. The campaign is applied with no
     * choice by the customer, and its −10 cancels the 10 delivery fee, so the total equals the
     * subtotal.
     */
    @Test
    public void freeDeliveryIsAppliedByItselfToADeliveryOrderOverFifty() throws Exception {
        openCart(OrderType.DELIVERY, "classic-burger", "classic-burger", "fries");
        assertEquals("free-delivery", AppCache.getInstance().getCampaignPromo().getId());
        assertEquals("56.00 SAR", text(R.id.subtotal_price));
        assertEquals("10.00 SAR", text(R.id.delivery_price));
        assertEquals("-10.00 SAR", text(R.id.discount_price));
        assertEquals("56.00 SAR", text(R.id.total_price));
    }

    @Test
    public void aDineInOrderIsPricedWithItsServiceCharge() throws Exception {
        openCart(OrderType.DINE_IN, "classic-burger", "fries");
        RecyclerView charges = main.findViewById(R.id.rvServiceCharge);
        assertEquals(1, charges.getAdapter().getItemCount());
        // getChildAt(0) reads the first laid-out charge row: one charge of 3.20 on 32, giving
        // 35.20.
        assertEquals("3.20 SAR", ((TextView) charges.getChildAt(0).findViewById(R.id.service_charge_amount)).getText().toString());
        assertEquals("35.20 SAR", text(R.id.total_price));
    }

    @Test
    public void aStoreClosedForTheOrderTypeBlocksCheckout() throws Exception {
        // Checkout is attempted signed in, so the refusal comes from the hours check.
        StubServerRule.signIn();
        // Delivery is closed but pickup is open, so the refusal depends on the order's own type.
        storeHours("deliver", false);
        storeHours("pickup", true);
        openCart(OrderType.DELIVERY, "classic-burger", "fries");
        click(R.id.place_order);
        assertTrue(StubServerRule.dialogText(), StubServerRule.dialogText().contains("The store is closed"));
        // No activity was started, so checkout stopped at the dialog.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void checkoutGoesOnToPaymentWithTheTotal() throws Exception {
        StubServerRule.signIn();
        storeHours("pickup", true);
        openCart(OrderType.PICKUP, "classic-burger", "fries");
        click(R.id.place_order);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UpsellActivity.class.getName(), next.getComponent().getClassName());
        // The total goes to the next screen as a double extra: 32.0 for burger plus fries.
        assertEquals(32.0, next.getDoubleExtra("totalPrice", 0), 0.001);
        // An immediate order carries no isScheduled extra at all.
        assertFalse(next.hasExtra("isScheduled"));
    }

    /** The calendar's enabled day cell showing day, as the customer taps it. */
    private static View dayCell(View view, int day) {
        // Searches the view tree depth first and returns the first enabled "DayView" whose text is
        // the day number. Disabled cells with the same number are skipped, and null is returned
        // when nothing matches.
        if (view.getClass().getSimpleName().equals("DayView") && view.isEnabled()
                && ((TextView) view).getText().toString().equals(String.valueOf(day))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayCell(((ViewGroup) view).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aScheduledOrderCarriesItsDayAndTimeToPayment() throws Exception {
        StubServerRule.signIn();
        storeHours("pickup", true);
        openCart(OrderType.PICKUP, "classic-burger", "fries");
        click(R.id.schedule);
        // Tomorrow is taken in the device's default zone, the same day that is later expected in
        // goodDaySelected.
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        dayCell(main.findViewById(R.id.calendarView), tomorrow.getDayOfMonth()).performClick();
        TimePicker time = ((SingleDateAndTimePicker) main.findViewById(R.id.date_picker)).timePicker;
        // 12:30 on the picker is rendered as "12:30 PM" in the schedule label.
        time.setHour(12);
        time.setMinute(30);
        click(R.id.confirm_button);
        assertTrue(text(R.id.sched_time), text(R.id.sched_time).startsWith("Order scheduled for:"));
        assertTrue(text(R.id.sched_time), text(R.id.sched_time).endsWith("12:30 PM"));

        click(R.id.place_order);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertTrue(next.getBooleanExtra("isScheduled", false));
        // The chosen day is passed on as LocalDate.toString(), an ISO yyyy-MM-dd string.
        assertEquals(tomorrow.toString(), next.getStringExtra("goodDaySelected"));
    }

    @Test
    public void withoutAnOrderTypeCheckoutPicksOneFirstThenGoesOn() throws Exception {
        StubServerRule.signIn();
        storeHours("pickup", true);
        openCart(OrderType.NONE, "classic-burger", "fries");
        // OrderTypeTest covers the order-type screen itself: it is left before it is drawn
        main.findViewById(R.id.place_order).performClick();
        NavController nav = main.navController;
        assertEquals(R.id.nav_order_type, nav.getCurrentDestination().getId());
        // The checkout flag tells the order-type destination it was reached from checkout.
        assertTrue(nav.getCurrentBackStackEntry().getArguments().getBoolean("checkout"));

        // what the order-type screen leaves behind when pickup at Vigor Olaya is chosen
        AppCache.getInstance().setOrderType(OrderType.PICKUP);
        // The fragment result is set on the nav host's child fragment manager, which its
        // destinations share. After navigateUp, the cart is expected to read it and carry on to
        // UpsellActivity.
        Bundle result = new Bundle();
        result.putBoolean("checkout", true);
        main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager()
                .setFragmentResult("order_type", result);
        nav.navigateUp();
        StubServerRule.settle();
        assertEquals(UpsellActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void notesAreKeptWithTheCartAndItsLines() throws Exception {
        openCart(OrderType.PICKUP, "classic-burger", "fries");
        RecyclerView lines = main.findViewById(R.id.carts_list);
        ((TextView) lines.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cart_item_notes)).setText("No onions");
        type(R.id.order_notes, "Ring the bell");
        assertEquals("No onions", AppCache.getInstance().getCartMenuItems().get(0).getAttributes().getNotes());
        // An untouched line reads back as an empty string, not null.
        assertEquals("", AppCache.getInstance().getCartMenuItems().get(1).getAttributes().getNotes());
        assertEquals("Ring the bell", AppCache.getInstance().getCartNotes());
    }
}
