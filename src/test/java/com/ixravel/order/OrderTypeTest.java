/*
 * Drives the order-type flow under Robolectric against the stub server held by StubServerRule.
 * Each test gets MainActivity from OrderTypeScreens.start, either opens OrderTypeFragment from
 * home or reaches it from the cart, and clicks its cards, rows and buttons. It then checks the
 * AppCache singleton, the nav controller's current destination and the screen's bindings. Tests
 * that act as the customer call signIn first. Clicks that only queue main-looper work are followed
 * by idling the main looper, and clicks that save or load are followed by StubServerRule.settle
 * before anything is asserted.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.cache.AppCache;

import com.ixravel.StubServerRule;
import com.ixravel.cart.views.CartFragment;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.AddressActivity;
import com.ixravel.order.views.OrderTypeFragment;
import com.ixravel.places.PlacesActivity;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.subscription.branch.PickupBranchActivity;
import com.vigor.android.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Locale;

import sg.PlacesPresenterImpl;

/**
 * The order-type screen (delivery, pickup, curbside, dine-in), the add-address and place-picker
 * screens and the pickup-branch screen, reached as the user reaches them, against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTypeTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * Replaced before every test, so no test sees another test's activity.
     */
    private MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        main = start();
    }

    @Test
    public void choosingPickupAtAStoreSavesItAsTheOrderStore() throws Exception {
        OrderTypeFragment screen = openFromHome(main);
        // Switching to pickup fills tertiaryList with stores, which row then searches by their
        // visible name.
        tapCard(screen, OrderType.PICKUP);
        // pickup lists every store of the chain, the one open all day among them
        View airport = row(screen.binding.tertiaryList, "Vigor Airport Road");
        assertNotNull(airport);
        airport.performClick();
        // Runs the main-looper work the row click queued, so dateText already shows the chosen
        // store when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Vigor Airport Road", screen.binding.dateText.getText().toString());

        // The secondary button confirms the choice. AppCache is only read after settle has run.
        screen.binding.secondaryButton.performClick();
        StubServerRule.settle();

        AppCache cache = AppCache.getInstance();
        assertEquals(OrderType.PICKUP, cache.getOrderType());
        assertEquals("103", cache.getOrderStore().getId());
        // Pickup leaves no delivery address in the cache.
        assertNull(cache.getOrderAddress());
        assertEquals(R.id.nav_home, nav(main).getCurrentDestination().getId());

        // coming back, the saved store is the one selected in the list the screen shows
        screen = openFromHome(main);
        assertEquals("Vigor Airport Road", screen.binding.dateText.getText().toString());
        // Checks that the adapter's selectedPosition indexes the full store list. The store
        // getStoreAt(false, pos) returns must sit at that same pos in getStores().
        assertEquals(screen.orderPresenter.getStores().indexOf(screen.orderPresenter.getStoreAt(false,
                screen.curbsideStoresAdapter.selectedPosition)), screen.curbsideStoresAdapter.selectedPosition);
        assertEquals("103", screen.orderPresenter.getStoreAt(false, screen.curbsideStoresAdapter.selectedPosition).getId());
    }

    @Test
    public void addingADeliveryAddressListsIt() throws Exception {
        // Signing in makes the two address lists below the customer's saved addresses.
        signIn();
        OrderTypeFragment screen = openFromHome(main);
        // the customer's saved addresses: the named one bookmarked, the other previously used
        assertNotNull(row(screen.binding.listView, "Home"));
        assertNotNull(row(screen.binding.secondaryList, "Building 7, King Fahd Road, Riyadh"));

        AppCache.getInstance().setOrderLatitude("24.7193534");
        AppCache.getInstance().setOrderLongitude("46.4861749");
        screen.binding.primaryButton.performClick();
        // The recorded intent is kept so the add-address result can be handed back to main later.
        ShadowActivity.IntentForResult toAddress = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AddressActivity.class.getName(), toAddress.intent.getComponent().getClassName());
        // setup() creates, starts and resumes AddressActivity from the intent main actually sent.
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, toAddress.intent).setup().get();

        // the place is picked on the map: the picker looks up the address of where it starts
        address.findViewById(R.id.address_pick_on_map).performClick();
        ShadowActivity.IntentForResult toPlaces = shadowOf(address).getNextStartedActivityForResult();
        // The activity is only created here, so the presenter's geocoder exists and can be given
        // its answer before start and resume.
        ActivityController<PlacesActivity> placesController = Robolectric.buildActivity(PlacesActivity.class, toPlaces.intent).create();
        Address found = new Address(Locale.US);
        found.setAddressLine(0, "King Khalid Road, Irqah, Riyadh");
        // The ShadowGeocoder now returns this one Address from getFromLocation.
        shadowOf(((PlacesPresenterImpl) placesController.get().presenter).geocoder).setFromLocation(Collections.singletonList(found));
        PlacesActivity places = placesController.start().resume().visible().get();
        waitForText(places.search, "King Khalid Road, Irqah, Riyadh");
        places.selectLocation.performClick();
        assertTrue(places.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(places).getResultCode());
        // Robolectric does not pass results between activities. receiveResult delivers the
        // picker's result to AddressActivity as onActivityResult would.
        shadowOf(address).receiveResult(toPlaces.intent, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        assertEquals("King Khalid Road, Irqah, Riyadh", address.line.getText().toString());

        address.label.setText("Office");
        address.instructions.setText("Gate 3");
        // Saving goes to the stub. After settle, the cached order address carries the typed label.
        address.findViewById(R.id.address_save).performClick();
        StubServerRule.settle();
        assertTrue(address.isFinishing());
        assertEquals("Office", AppCache.getInstance().getOrderAddress().getAttributes().getLabel());

        // back on the order-type screen the new address is the delivery address
        shadowOf(main).receiveResult(toAddress.intent, Activity.RESULT_OK, shadowOf(address).getResultIntent());
        StubServerRule.settle();
        assertEquals(OrderType.DELIVERY, AppCache.getInstance().getOrderType());
        assertEquals(R.id.nav_home, nav(main).getCurrentDestination().getId());

        screen = openFromHome(main);
        // The new address now appears among the bookmarked addresses under its label, and dateText
        // shows its line.
        assertNotNull(row(screen.binding.listView, "Office"));
        assertEquals("King Khalid Road, Irqah, Riyadh", screen.binding.dateText.getText().toString());
    }

    @Test
    public void theCartsOrderTypeCardReturnsTheChosenType() throws Exception {
        // Here order type is reached from the cart's order-type card rather than from home.
        main.findViewById(R.id.cart).performClick();
        StubServerRule.settle();
        CartFragment cart = (CartFragment) current(main);
        cart.binding.main.containerOrderTypeMain.performClick();
        StubServerRule.settle();
        OrderTypeFragment screen = (OrderTypeFragment) current(main);
        tapCard(screen, OrderType.PICKUP);
        row(screen.binding.tertiaryList, "Vigor Malqa").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Malqa offers curbside: the customer declines and confirms pickup
        assertEquals(View.VISIBLE, screen.binding.headerLayout.getVisibility());
        // The tertiary button declines curbside, and the secondary button then confirms plain
        // pickup.
        screen.binding.tertiaryButton.performClick();
        screen.binding.secondaryButton.performClick();
        StubServerRule.settle();

        // Coming from the cart, confirming returns to the cart, not home.
        assertEquals(R.id.nav_cart, nav(main).getCurrentDestination().getId());
        cart = (CartFragment) current(main);
        assertEquals("PICKUP FROM", cart.binding.main.orderTypeLabel.getText().toString());
        assertEquals("Vigor Malqa", cart.binding.main.orderTypeLocation.getText().toString());
        // 102 is the id of the Malqa store picked above.
        assertEquals("102", AppCache.getInstance().getOrderStore().getId());
    }

    @Test
    public void curbsideAsksAGuestToSignInFirst() throws Exception {
        OrderTypeFragment screen = openFromHome(main);
        tapCard(screen, OrderType.PICKUP);
        row(screen.binding.tertiaryList, "Vigor Malqa").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "YES, PLEASE": a guest is sent to sign in first (AuthTest covers the sign-in screen, so
        // its fragment is not brought up here)
        screen.binding.actionButton.performClick();
        // No settle is needed here: navigation to the sign-in destination happens on the click
        // itself.
        assertEquals(R.id.nav_auth, nav(main).getCurrentDestination().getId());
        // The back-stack entry's "curbside" argument is true, so the sign-in screen is told it
        // came from the curbside offer.
        assertTrue(nav(main).getCurrentBackStackEntry().getArguments().getBoolean("curbside"));
    }

    @Test
    public void bookmarkingAPreviouslyUsedAddressNamesIt() throws Exception {
        signIn();
        OrderTypeFragment screen = openFromHome(main);
        // The bookmark icon inside the previously used address's row opens the naming dialog.
        row(screen.binding.secondaryList, "Building 7, King Fahd Road, Riyadh").findViewById(R.id.address_bookmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("BookmarkAddressDialogFragment");
        // requireView throws if the dialog has no view, so a dialog that did not open fails here.
        View form = dialog.requireView();
        // an empty name is refused
        form.findViewById(R.id.bookmark_save).performClick();
        StubServerRule.settle();
        // After the empty save, the address has not joined the bookmarked list.
        assertNull(row(screen.binding.listView, "Building 7, King Fahd Road, Riyadh"));
        ((TextView) form.findViewById(R.id.bookmark_label)).setText("Work");
        form.findViewById(R.id.bookmark_save).performClick();
        StubServerRule.settle();
        // the server keeps the name, and the address moves to the bookmarked ones
        assertNotNull(row(screen.binding.listView, "Work"));
        // Once named, the address is listed as "Work" and no longer under its street line among
        // the previously used ones.
        assertNull(row(screen.binding.secondaryList, "Building 7, King Fahd Road, Riyadh"));
    }

    @Test
    public void dineInIsAtAnOpenStore() throws Exception {
        OrderTypeFragment screen = openFromHome(main);
        tapCard(screen, OrderType.DINE_IN);
        // dine-in lists the open stores only
        assertEquals(screen.orderPresenter.getOpenStores().size(), screen.binding.tertiaryList.getAdapter().getItemCount());
        // Airport Road is open all day, so it is always among the open stores this list shows.
        row(screen.binding.tertiaryList, "Vigor Airport Road").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.binding.secondaryButton.performClick();
        StubServerRule.settle();
        assertEquals(OrderType.DINE_IN, AppCache.getInstance().getOrderType());
        assertEquals("103", AppCache.getInstance().getOrderStore().getId());
    }

    /**
     * Waits for text that may only arrive through main-looper work. Each pass sleeps 10 ms and
     * drains the looper, for at most 5 s. contentEquals compares the CharSequence from getText
     * directly, and on timeout the final assertEquals reports the text found.
     */
    private static void waitForText(TextView view, String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!text.contentEquals(view.getText()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(text, view.getText().toString());
    }

    @Test
    public void pickupBranchSelectsThePassedBranchAndAnswersTheChosenOne() throws Exception {
        // as the pre-made plan's meal-time list starts it (ItemClickHandler, request 103)
        Intent intent = new Intent(main, PickupBranchActivity.class).putExtra("selectedId", "103");
        PickupBranchActivity branch = Robolectric.buildActivity(PickupBranchActivity.class, intent).setup().get();
        // Settles after setup so the store list has loaded before the selection is read.
        StubServerRule.settle();
        // the passed branch is open all day, so it is among the open stores and selected
        assertEquals("Vigor Airport Road", branch.orderTypeLocation.getText().toString());
        branch.confirm.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(branch).getResultCode());
        assertEquals("103", shadowOf(branch).getResultIntent().getStringExtra("selectedId"));
        // The result carries both the branch id and its display name.
        assertEquals("Vigor Airport Road", shadowOf(branch).getResultIntent().getStringExtra("branchName"));

        // an unknown branch selects none, and confirm answers nothing
        intent = new Intent(main, PickupBranchActivity.class).putExtra("selectedId", "no-such-branch");
        branch = Robolectric.buildActivity(PickupBranchActivity.class, intent).setup().get();
        StubServerRule.settle();
        // An id matching no store leaves selectedPosition at -1.
        assertEquals(-1, branch.storesAdapter.selectedPosition);
        branch.confirm.performClick();
        // With nothing selected, confirm sets no result, so the code stays RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(branch).getResultCode());
    }
}
