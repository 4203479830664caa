/*
 * Runs the sign-in, sign-up and guest flows that checkout from the cart leads to, against the stub
 * server. openCart() prepares a pickup order with one burger and opens the cart. Tests then tap
 * place_order, fill the auth or guest form, and answer the verification dialog with the code the
 * stub stored for that customer. main and mainScreen are the shared state, and main is taken again
 * after a recreate. Each tap is followed by settle(), so assertions see the answered server calls
 * and the navigation they cause.
 */
package com.ixravel.auth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixravel.StubServerRule;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.splash.SplashActivity;
import com.ixravel.upsell.UpsellActivity;
import com.vigor.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import app.api.ApiClient;
import app.cache.AppCache;
import app.cache.FeatureFlags;
import app.extraction.GsonProvider;
import services.MenuService;

@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    private MainActivity main;
    /**
     * The controller is kept so a test can recreate the activity as a rotation would.
     */
    private ActivityController<MainActivity> mainScreen;

    private void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubServerRule.settle();
        mainScreen = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = mainScreen.get();
        StubServerRule.settle();
    }

    private void openCart() throws Exception {
        JsonObject open = new JsonObject();
        open.addProperty("opens", "00:00");
        open.addProperty("closes", "00:00");
        // Pickup hours from 00:00 to 00:00 are added to the stub's first store before start(), so
        // the app loads the store with them.
        stub.server.backend.data.getAsJsonArray("stores").get(0).getAsJsonObject().getAsJsonObject("opening_hours").add("pickup", open);
        start();
        AppCache cache = AppCache.getInstance();
        cache.setOrderType(OrderType.PICKUP);
        cache.setOrderStore(GsonProvider.getGson().fromJson("{\"id\":\"101\",\"attributes\":{\"name\":\"Vigor Olaya\"}}", Store.class));
        // The menu item is fetched synchronously with execute() on the test thread and unwrapped
        // from the response's data field.
        String body = ApiClient.getInstance().create(MenuService.class).getMenuItem("vigor-sa", "classic-burger", "allergen").execute().body().string();
        MenuItem item = GsonProvider.getGson().fromJson(JsonParser.parseString(body).getAsJsonObject().get("data"), MenuItem.class);
        // Quantity is set to 1 so the cart holds one burger.
        item.getAttributes().setQuantity(1);
        cache.addToCart(item);
        main.findViewById(R.id.cart).performClick();
        StubServerRule.settle();
    }

    private void click(int id) throws InterruptedException {
        main.findViewById(id).performClick();
        StubServerRule.settle();
    }

    private void type(int id, String text) {
        ((TextView) main.findViewById(id)).setText(text);
    }

    private Fragment current() {
        // The primary navigation fragment of the nav host's child manager is the destination on
        // screen.
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment).getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The code dialog the screen shows, with the code the server sent typed in. */
    private View codeDialog(String customerId, boolean right) {
        DialogFragment dialog = (DialogFragment) current().getChildFragmentManager().findFragmentByTag("VerifyCodeDialogFragment");
        // The code is read from the stub's customer record, and a wrong code is any other one:
        // 0000, or 1111 when the stored code is itself 0000.
        String code = stub.server.backend.data.getAsJsonObject("customers").getAsJsonObject(customerId).get("verification_code").getAsString();
        View form = dialog.requireView();
        ((TextView) form.findViewById(R.id.code_input)).setText(right ? code : code.equals("0000") ? "1111" : "0000");
        return form;
    }

    @Test
    public void signingInWithTheSentCodeReturnsToTheCartSignedIn() throws Exception {
        openCart();
        click(R.id.place_order);
        // Placing an order while signed out leads to the auth destination.
        assertEquals(R.id.nav_auth, main.navController.getCurrentDestination().getId());
        type(R.id.phone_number, "501234567");
        type(R.id.password, "vigor-1001");
        click(R.id.sign_in);
        // The password alone does not sign the customer in; only the verified code does.
        assertFalse(FeatureFlags.instance.isLoggedIn());
        codeDialog("c-1001", true).findViewById(R.id.verify_button).performClick();
        StubServerRule.settle();
        assertEquals("c-1001", FeatureFlags.instance.getCustomer().getId());
        // back at the cart, which goes on with the checkout it was asked for
        assertEquals(R.id.nav_cart, main.navController.getCurrentDestination().getId());
        assertEquals(UpsellActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCodeDialogRebuiltByARotationStillSendsTheCode() throws Exception {
        openCart();
        click(R.id.place_order);
        type(R.id.phone_number, "501234567");
        type(R.id.password, "vigor-1001");
        click(R.id.sign_in);
        mainScreen.recreate();
        StubServerRule.settle();
        // recreate() destroys the old activity, so main is taken again from the controller before
        // the restored dialog is looked up.
        main = mainScreen.get();
        codeDialog("c-1001", true).findViewById(R.id.verify_button).performClick();
        StubServerRule.settle();
        // The stub's request log shows the restored dialog still sent the verification call.
        assertTrue(stub.server.requests.contains("POST /customers/verify"));
    }

    @Test
    public void leavingTheGuestFormThenSigningInStillReturnsToTheCart() throws Exception {
        openCart();
        click(R.id.place_order);
        click(R.id.guest);
        assertEquals(R.id.nav_guest, main.navController.getCurrentDestination().getId());
        // Popping the back stack leaves the guest form for the sign-in form that opened it.
        main.navController.popBackStack();
        StubServerRule.settle();
        type(R.id.phone_number, "501234567");
        type(R.id.password, "vigor-1001");
        click(R.id.sign_in);
        codeDialog("c-1001", true).findViewById(R.id.verify_button).performClick();
        StubServerRule.settle();
        assertEquals(R.id.nav_cart, main.navController.getCurrentDestination().getId());
        assertEquals(UpsellActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }


    @Test
    public void aWrongCodeIsRefused() throws Exception {
        openCart();
        click(R.id.place_order);
        // a new number signs up; the code sent to it is needed all the same
        type(R.id.phone_number, "555000111");
        type(R.id.password, "new-pass");
        click(R.id.sign_in);
        // The unknown number is signed up as a new customer, which the stub stores as c-1002 with
        // the +966 prefix added to the mobile.
        String id = "c-1002";
        assertEquals("+966555000111", stub.server.backend.data.getAsJsonObject("customers").getAsJsonObject(id)
                .getAsJsonObject("attributes").get("mobile").getAsString());
        codeDialog(id, false).findViewById(R.id.verify_button).performClick();
        StubServerRule.settle();
        assertFalse(FeatureFlags.instance.isLoggedIn());
        assertEquals(R.id.nav_auth, main.navController.getCurrentDestination().getId());
        // The dialog text is passed as the message, so a failure shows what the dialog said.
        assertTrue(StubServerRule.dialogText(), StubServerRule.dialogText().contains("The code is not correct"));
    }

    @Test
    public void aGuestWithAnEmptyNameIsRefused() throws Exception {
        openCart();
        click(R.id.place_order);
        click(R.id.guest);
        assertEquals(R.id.nav_guest, main.navController.getCurrentDestination().getId());
        type(R.id.phone_number, "555000222");
        // Tapping guest on the guest form submits it; with no first name the form shows its error
        // and stays.
        click(R.id.guest);
        assertFalse(FeatureFlags.instance.isLoggedIn());
        assertTrue(main.findViewById(R.id.first_name_error).isShown());
        assertEquals(R.id.nav_guest, main.navController.getCurrentDestination().getId());
        // with a name the guest gets the code, and is signed in as a guest
        type(R.id.first_name, "Omar");
        click(R.id.guest);
        // The guest is stored as a new customer, c-1002, and gets a code like any other customer.
        codeDialog("c-1002", true).findViewById(R.id.verify_button).performClick();
        StubServerRule.settle();
        assertEquals("guest", FeatureFlags.instance.getCustomer().getAttributes().getAccountType());
        // back at the cart, which goes on with the checkout it was asked for
        assertEquals(R.id.nav_cart, main.navController.getCurrentDestination().getId());
        assertEquals(UpsellActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAccountAsksForACustomerNotAGuest() throws Exception {
        start();
        click(R.id.account);
        assertEquals(R.id.nav_auth, main.navController.getCurrentDestination().getId());
        // isShown is false when the view or any ancestor is not visible, so the account path
        // offers no guest button.
        assertFalse(main.findViewById(R.id.guest).isShown());
    }

}
