/*
 * Checks payment end to end against the stub server. checkout brings the app up from
 * SplashActivity and stores a signed-in customer, cart items, store 103, the order type and, for
 * delivery, the first saved address in AppCache, then starts PaymentActivity with a total of 26.
 * Tests click payment cards and placeOrder, then read the order the stub holds through order() and
 * held(), and the next screen through finished. get turns a Retrofit call into a synchronous
 * JSONObject by enqueuing it through ApiClient and settling, and click pairs every click with a
 * settle. paymentScreen keeps the controller so a test can recreate the activity as a rotation
 * would.
 */
package com.ixravel.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.ixravel.StubServerRule;
import com.ixravel.main.MainActivity;
import com.ixravel.mukafaa_otp.MukafaaOTPActivity;
import com.ixravel.order.views.OrderCompleteActivity;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.payment.views.PaymentDialogFragment;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.PaymentType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.splash.SplashActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiCallback;
import app.cart.promo.CustomerCardsCallback;
import app.cart.promo.IntegrationCallback;
import carddialogs.CardsDialogFragment;
import carddialogs.SavedCardsDialogFragment;
import com.checkout.android_sdk.PaymentForm;
import com.ixravel.payment.savedcards.adapter.SavedCardsAdapter;
import com.vigor.android.R;
import app.api.ApiClient;
import app.cache.AppCache;
import app.extraction.GsonProvider;

import company.tap.gosellapi.open.controllers.SDKSession;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

/**
 * Paying for an order, from the app's start: signed in as the stub's customer c-1001, the cart
 * filled, the order type and branch chosen as the order-type screen keeps them, then the payment
 * screen started as the cart's checkout starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    /**
     * Its server's backend data is what held reads and edits.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * Set by checkout to the MainActivity started from the splash screen's intent.
     */
    private MainActivity main;
    /**
     * Kept so tests can call recreate() and read the rebuilt activity through get().
     */
    private ActivityController<PaymentActivity> paymentScreen;

    /**
     * Each call rebuilds the app from the splash screen, so checkout must run before anything that
     * reads main or paymentScreen.
     */
    private PaymentActivity checkout(OrderType type, String... itemIds) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubServerRule.settle();
        // MainActivity is built from the intent the splash screen started, so it opens as it would
        // after a real launch.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        StubServerRule.settle();
        AppCache cache = AppCache.getInstance();
        JsonObject customer = held("customers").getAsJsonObject("c-1001");
        // The token matches the "Bearer test-token-c1001" used in later stub calls. commit writes
        // synchronously, before the payment screen reads the preferences.
        cache.preferences.edit().putString("Token", "test-token-c1001").putString("Customer", customer.toString()).commit();
        for (String id : itemIds) {
            // Each id is fetched from the stub menu, its "data" object is parsed with the app's
            // Gson, and its quantity is set to 1 before it goes into the cart.
            JSONObject item = get(ApiClient.getInstance().service.getMenuItem("vigor-sa", id, null)).getJSONObject("data");
            MenuItem menuItem = GsonProvider.getGson().fromJson(item.toString(), MenuItem.class);
            menuItem.getAttributes().setQuantity(1);
            cache.addToCart(menuItem);
        }
        // Vigor Airport Road: open all day for pickup and delivery.
        JSONArray stores = get(ApiClient.getInstance().service.fetchStores()).getJSONArray("data");
        // Only the store whose id is "103" is cached. If none matches, the order store stays as it
        // was.
        for (int i = 0; i < stores.length(); i++) {
            if (stores.getJSONObject(i).getString("id").equals("103")) {
                cache.setOrderStore(Store.parseStore(stores.getJSONObject(i)));
            }
        }
        cache.setOrderType(type);
        // Only delivery gets an address: the first of the customer's saved addresses, "12 Tahlia
        // Street, Olaya, Riyadh".
        if (type == OrderType.DELIVERY) {
            JSONObject address = get(ApiClient.getInstance().service.fetchAddresses(
                    "Bearer test-token-c1001", "c-1001")).getJSONArray("data").getJSONObject(0);
            cache.setOrderAddress(Address.parseAddress(address));
        }
        // 26.0 is the cart's total as its checkout passes it. Fees such as delivery are added on
        // the payment screen.
        Intent intent = new Intent(main, PaymentActivity.class).putExtra("totalPrice", 26.0);
        paymentScreen = Robolectric.buildActivity(PaymentActivity.class, intent).setup();
        PaymentActivity payment = paymentScreen.get();
        // Settles after setup so the screen's own loading finishes before the test reads it.
        StubServerRule.settle();
        return payment;
    }

    /**
     * Gson returns the stored member itself, so an edit made through it, such as removing a
     * payment type, changes what the stub later answers.
     */
    private JsonObject held(String table) {
        return stub.server.backend.data.getAsJsonObject(table);
    }

    /** The one order the stub server holds. */
    private JsonObject order() {
        // Asserts exactly one order, so calling this before an order is placed, or after a second
        // one, fails the test.
        JsonObject orders = held("orders");
        assertEquals(1, orders.size());
        return orders.getAsJsonObject(orders.keySet().iterator().next());
    }

    /**
     * Makes an async ApiClient call synchronous for test setup.
     */
    private static JSONObject get(retrofit2.Call<okhttp3.ResponseBody> call) throws Exception {
        // A one-element array lets the anonymous callback hand back a value, since it can only
        // capture effectively final locals.
        JSONObject[] answer = new JSONObject[1];
        ApiClient.getInstance().enqueue(call, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = (JSONObject) result;
            }

            @Override
            public void onError(Object error) {
                // Error bodies also come back as JSONObject, so the caller cannot tell an error
                // from success by type.
                answer[0] = (JSONObject) error;
            }
        });
        // The callback has run by the time settle returns. If neither callback ran, null is
        // returned.
        StubServerRule.settle();
        return answer[0];
    }

    private static void click(android.view.View view) throws Exception {
        view.performClick();
        StubServerRule.settle();
    }

    /** The confirmation's 2.3 s pass and the screen finishes into MainActivity. */
    private Intent finished(PaymentActivity payment) {
        // 2400 ms covers the 2.3 s delay with 100 ms to spare. The next started activity is the
        // MainActivity intent carrying order_id.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400));
        assertTrue(payment.isFinishing());
        return shadowOf(payment).getNextStartedActivity();
    }

    private PaymentDialogFragment cashDialog(PaymentActivity payment) throws Exception {
        click(payment.cashCard);
        // Idling shows the dialog fragment that the cash card's click committed, so the lookup by
        // tag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        return (PaymentDialogFragment) payment.getSupportFragmentManager().findFragmentByTag("PaymentDialogFragment");
    }

    @Test
    public void cashForADeliveryOrderPlacesItAndTheOrderCompleteScreenOrdersAgain() throws Exception {
        PaymentActivity payment = checkout(OrderType.DELIVERY, "classic-burger");
        // 26 at this branch and 10 for delivery, VAT included
        assertEquals("36.00 SAR", payment.total.getText().toString());
        PaymentDialogFragment dialog = cashDialog(payment);
        // 50 is above the 36 total, so it is accepted.
        dialog.amount.setText("50");
        click(dialog.submit);
        // The check passes whether the dialog was dismissed or never had a Dialog left.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
        click(payment.placeOrder);

        JsonObject order = order();
        assertEquals("delivery", order.get("type").getAsString());
        assertEquals("cash", order.get("payment").getAsString());
        // The amount handed over (50) and the order total (36) are sent as separate fields.
        assertEquals(50.0, order.get("cash_amount").getAsDouble(), 0.001);
        assertEquals(36.0, order.get("total").getAsDouble(), 0.001);
        assertEquals("12 Tahlia Street, Olaya, Riyadh", order.getAsJsonObject("address").get("line1").getAsString());
        // Placing the order empties the cart.
        assertEquals(0, AppCache.getInstance().getCartItemCount());

        Intent next = finished(payment);
        assertEquals(order.get("id").getAsString(), next.getStringExtra("order_id"));
        // The MainActivity built from the finished intent forwards straight to
        // OrderCompleteActivity.
        MainActivity after = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent complete = shadowOf(after).getNextStartedActivity();
        assertEquals(OrderCompleteActivity.class.getName(), complete.getComponent().getClassName());
        OrderCompleteActivity done = Robolectric.buildActivity(OrderCompleteActivity.class, complete).setup().get();
        assertEquals("Your order is complete", done.message.getText().toString());
        // "Order again" returns to MainActivity and finishes the complete screen.
        done.order.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());
    }

    @Test
    public void aCashAmountBelowTheTotalIsRefused() throws Exception {
        PaymentActivity payment = checkout(OrderType.DELIVERY, "classic-burger");
        PaymentDialogFragment dialog = cashDialog(payment);
        // The amount is grouped as it is typed; a deleted digit groups it again.
        dialog.amount.setText("1234");
        dialog.amount.getText().delete(4, 5);
        assertEquals("123", dialog.amount.getText().toString());
        // 20 is below the 36 delivery total, so submit is refused. The dialog stays open and the
        // presenter's cash amount stays 0.
        dialog.amount.setText("20");
        click(dialog.submit);
        assertEquals("The amount is less than the total", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(0.0, payment.presenter.getCashAmount(), 0);
    }

    @Test
    public void aKeptPaymentMethodTheBranchNoLongerOffersIsNotRestored() throws Exception {
        // The stub's application is edited before checkout so the branch no longer lists
        // card-on-pickup for pickup.
        held("applications").getAsJsonObject("vigor-app").getAsJsonObject("attributes")
                .getAsJsonArray("pickup_payment_types").remove(new com.google.gson.JsonPrimitive("card-on-pickup"));
        AppCache.getInstance().setOrderPayment(PaymentType.CARD_ON_PICKUP);
        PaymentActivity payment = checkout(OrderType.PICKUP, "classic-burger");
        // The kept CARD_ON_PICKUP is not restored, so its card view is absent. The total is 26
        // because pickup adds no delivery fee.
        assertNull(payment.codCard);
        assertEquals("26.00 SAR", payment.total.getText().toString());
    }

    /** Opens the schedule, picks the day and time and confirms. */
    private void schedule(PaymentActivity payment, int daysFromToday, int hour) throws Exception {
        // The calendar picks the day counted from today, and the time picker takes the hour with
        // minute 0.
        click(payment.noSchedLayout);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        payment.widget.setSelectedDate(CalendarDay.from(day));
        payment.datePicker.timePicker.setHour(hour);
        payment.datePicker.timePicker.setMinute(0);
        click(payment.confirmButton);
    }

    @Test
    public void aScheduledTimeInThePastIsRefusedAndAValidOneIsSent() throws Exception {
        PaymentActivity payment = checkout(OrderType.PICKUP, "classic-burger");
        click(payment.cashCard);
        // Noon yesterday falls inside the 45-minute limit, so it is refused and scheduledAt stays
        // null.
        schedule(payment, -1, 12);
        assertEquals("Scheduled orders must be at least 45 min from now", ShadowToast.getTextOfLatestToast());
        assertNull(((checkout.PaymentPresenterImpl) payment.presenter).scheduledAt);

        schedule(payment, 1, 12);
        click(payment.placeOrder);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The expected date uses the device's default time zone. Noon at the branch, UTC+3, is
        // 09:00 UTC on that same date.
        String expected = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).format(tomorrow.getTime());
        // sent as "yyyy-MM-dd HH:mm" at the branch, kept in UTC (Riyadh is 3 hours ahead)
        assertEquals(expected + "T09:00:00", order().get("scheduled_at").getAsString());
        // The screen shows the time in 12-hour form.
        assertTrue(payment.schedTime.getText().toString().contains("12:00 PM"));
    }

    @Test
    public void theScheduledOrdersConfirmationIsShownAgainAfterARotation() throws Exception {
        PaymentActivity payment = checkout(OrderType.PICKUP, "classic-burger");
        click(payment.cashCard);
        schedule(payment, 1, 12);
        // recreate() rebuilds the activity as a configuration change does. The confirmation
        // fragment must come back with its message.
        paymentScreen.recreate();
        StubServerRule.settle();
        android.view.View confirmation = paymentScreen.get().getSupportFragmentManager().findFragmentByTag("OrderDialogFragment").getView();
        assertEquals("Your order is scheduled", ((android.widget.TextView) confirmation.findViewById(R.id.order_dialog_message)).getText().toString());
    }

    @Test
    public void aDeclinedCardOffersCash() throws Exception {
        PaymentActivity payment = checkout(OrderType.PICKUP, "classic-burger");
        click(payment.cardCard);
        // No successful payment was set on the SDK session, so the card is declined and the stub
        // records payment_status "failed".
        click(payment.placeOrder);
        assertEquals("failed", order().get("payment_status").getAsString());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // Accepting the offer switches the order payment to cash and leaves the payment screen
        // open.
        click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(PaymentType.CASH, AppCache.getInstance().getOrderPayment());
        assertFalse(payment.isFinishing());
    }

    @Test
    public void aCardTheTestSetsToAcceptPlacesTheOrder() throws Exception {
        PaymentActivity payment = checkout(OrderType.PICKUP, "classic-burger");
        click(payment.cardCard);
        // Set before placeOrder so that the session's next payment is the one accepted.
        SDKSession.setNextPaymentSucceeds(true);
        click(payment.placeOrder);
        assertEquals("paid", order().get("payment_status").getAsString());
        assertEquals(order().get("id").getAsString(), finished(payment).getStringExtra("order_id"));
    }

    /** The card integration and the saved cards, cached as the cart caches them. */
    private static void cardsAsTheCartCaches() throws Exception {
        // Feeds the integration and saved-card answers into the same callbacks the cart uses, so
        // the payment screen finds them already cached.
        services.CartService cart = ApiClient.getInstance().create(services.CartService.class);
        new IntegrationCallback().onSuccess(get(cart.fetchIntegration("vigor-sa")));
        new CustomerCardsCallback().onSuccess(get(cart.fetchCards("Bearer test-token-c1001", "c-1001")));
    }

    @Test
    public void aSavedCardPaysTheOrder() throws Exception {
        PaymentActivity payment = checkout(OrderType.PICKUP, "classic-burger");
        cardsAsTheCartCaches();
        click(payment.cardCard);
        click(payment.placeOrder);
        SavedCardsDialogFragment cards = payment.savedCardsDialog;
        RecyclerView list = cards.getView().findViewById(R.id.saved_cards_list);
        // Without a measure and layout pass, RecyclerView binds no view holders and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("VISA •••• 4242  12/2030", ((SavedCardsAdapter.ViewHolder) list.findViewHolderForAdapterPosition(0)).label.getText().toString());
        // The first saved card is selected, then confirmed with selectButton.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        click(cards.selectButton);
        assertEquals("paid", order().get("payment_status").getAsString());
        assertEquals(order().get("id").getAsString(), finished(payment).getStringExtra("order_id"));
    }

    @Test
    public void thePaymentDialogsRebuiltByARotationCloseWithoutCrashing() throws Exception {
        PaymentActivity payment = checkout(OrderType.DELIVERY, "classic-burger");
        cashDialog(payment);
        paymentScreen.recreate();
        StubServerRule.settle();
        // The cash dialog is not restored after the rotation.
        assertNull(paymentScreen.get().getSupportFragmentManager().findFragmentByTag("PaymentDialogFragment"));

        payment = paymentScreen.get();
        cardsAsTheCartCaches();
        click(payment.cardCard);
        // With saved cards cached, placeOrder opens the saved-cards dialog, which the second
        // rotation must also drop.
        click(payment.placeOrder);
        paymentScreen.recreate();
        StubServerRule.settle();
        // The dialog is looked up under SavedCardsDialogFragment.class.toString(), its class name
        // prefixed with "class ".
        assertNull(paymentScreen.get().getSupportFragmentManager().findFragmentByTag(SavedCardsDialogFragment.class.toString()));
    }

    /** A card order paid with a new card typed on the form, up to the confirmation of the card. */
    private PaymentActivity newCardConfirmation(String cardNumber) throws Exception {
        PaymentActivity payment = checkout(OrderType.PICKUP, "classic-burger");
        cardsAsTheCartCaches();
        click(payment.cardCard);
        click(payment.placeOrder);
        // The add button on the saved-cards dialog opens the card form held by loadingDialog.
        click(payment.savedCardsDialog.getView().findViewById(R.id.saved_cards_add));
        PaymentForm form = payment.loadingDialog.paymentForm;
        form.cardNumber.setText(cardNumber);
        form.expiry.setText("12/30");
        form.cvv.setText("123");
        click(form.pay);
        // Idling lets the confirmation dialog that pay opens appear.
        shadowOf(Looper.getMainLooper()).idle();
        return payment;
    }

    @Test
    public void aNewCardOnTheCardFormIsDeclinedAndCashOffered() throws Exception {
        // A number ending 0002 is declined. The stub records its last four digits as last_decline.
        PaymentActivity payment = newCardConfirmation("4000 0000 0000 0002");
        click(payment.cardsDialogFragment.getView().findViewById(R.id.cards_dialog_submit));
        assertEquals("0002", order().get("last_decline").getAsString());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The card payment failed. Pay with cash instead?",
                ((android.widget.TextView) offer.findViewById(android.R.id.message)).getText().toString());
        click(offer.getButton(DialogInterface.BUTTON_POSITIVE));
        // Taking cash closes the loading dialog with the form.
        assertFalse(payment.loadingDialog.isShowing());
        assertEquals(PaymentType.CASH, AppCache.getInstance().getOrderPayment());
    }

    @Test
    public void theCardConfirmationRebuiltByARotationCloses() throws Exception {
        // An accepted number, so the confirmation dialog is up before the rotation.
        PaymentActivity payment = newCardConfirmation("4242 4242 4242 4242");
        assertTrue(payment.cardsDialogFragment.isAdded());
        paymentScreen.recreate();
        StubServerRule.settle();
        assertNull(paymentScreen.get().getSupportFragmentManager().findFragmentByTag(CardsDialogFragment.class.toString()));
    }

    @Test
    public void loyaltyPointsTypedPayPartOfTheOrder() throws Exception {
        PaymentActivity payment = checkout(OrderType.PICKUP, "classic-burger");
        click(payment.loyaltyPointsPayment);
        payment.etPointsInput.setText("200");
        // Waits 700 ms of wall-clock time, not looper time, then settles twice before the total is
        // read.
        Thread.sleep(700);
        StubServerRule.settle();
        StubServerRule.settle();
        // 200 points at 0.05 are worth 10 of the 26
        assertEquals("16.00 SAR", payment.total.getText().toString());
        assertEquals("-10.00 SAR", payment.redeemedPoints.getText().toString());
        click(payment.cashCard);
        click(payment.placeOrder);
        // The order records the 200 points and the reduced total of 16.
        assertEquals(200, order().get("loyalty_points_redeemed").getAsInt());
        assertEquals(16.0, order().get("total").getAsDouble(), 0.001);
    }

    @Test
    public void aMukafaaOtpRedeemsPointsThatPayTheOrder() throws Exception {
        PaymentActivity payment = checkout(OrderType.PICKUP, "classic-burger");
        click(payment.cardMukafaaContainer);
        // The stub keys this account as 966500000009: the typed number with its leading 0 replaced
        // by 966.
        payment.phoneNumber.setText("0500000009");
        click(payment.requestOTP);
        Intent otpIntent = shadowOf(payment).getNextStartedActivityForResult().intent;
        MukafaaOTPActivity otp = Robolectric.buildActivity(MukafaaOTPActivity.class, otpIntent).setup().get();
        StubServerRule.settle();
        JsonObject account = held("mukafaa").getAsJsonObject("accounts").getAsJsonObject("966500000009");
        // The OTP is read from the stub account, so it always matches.
        otp.otp.setText(account.get("otp").getAsString());
        click(otp.verify);
        assertTrue(otp.isFinishing());
        // The OTP screen's own result code and intent are handed back to the payment screen.
        shadowOf(payment).receiveResult(otpIntent, shadowOf(otp).getResultCode(), shadowOf(otp).getResultIntent());
        StubServerRule.settle();
        // 26 needs 260 of the 800 points; with nothing left to pay the order is placed at once
        assertEquals(540, account.get("points").getAsInt());
        JsonObject order = order();
        assertEquals(0.0, order.get("total").getAsDouble(), 0.001);
        // The order's first transaction id starts with "alr-".
        assertTrue(order.getAsJsonArray("transactions").get(0).getAsString().startsWith("alr-"));
    }

    @Test
    public void aCardTheBankChecksOnItsHostedPageIsPaidThroughThePaymentSdk() throws Exception {
        PaymentActivity payment = checkout(OrderType.PICKUP, "classic-burger");
        // Only the integration is cached, with no saved cards, so placeOrder leads straight to the
        // card form.
        new IntegrationCallback().onSuccess(get(ApiClient.getInstance().create(services.CartService.class).fetchIntegration("vigor-sa")));
        click(payment.cardCard);
        click(payment.placeOrder);
        PaymentForm form = payment.loadingDialog.paymentForm;
        form.cardNumber.setText("4000000000003220");
        form.expiry.setText("12/30");
        form.cvv.setText("123");
        click(form.pay);
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting the confirmation places the order and starts the SDK's page activity for
        // result.
        click(payment.cardsDialogFragment.getView().findViewById(R.id.cards_dialog_submit));
        String id = order().get("id").getAsString();
        Intent page = shadowOf(payment).getNextStartedActivityForResult().intent;
        com.peldalio.sdk.android.PaymentActivity sdk =
                Robolectric.buildActivity(com.peldalio.sdk.android.PaymentActivity.class, page).setup().get();
        // The WebView is the first child of the content view's first child.
        WebView web = (WebView) ((ViewGroup) ((ViewGroup) sdk.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The page loads the stub's pay URL for this order id.
        assertEquals(stub.server.url() + "pay/" + id, shadowOf(web).getLastLoadedUrl());

        // The customer passes the bank's check; the page redirects with its status.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(stub.server.url() + "pay/" + id)
                .post(okhttp3.RequestBody.create("{\"success\": true}", okhttp3.MediaType.get("application/json"))).build()).execute().close();
        // Calling onPageStarted with the done URL mimics the page's redirect carrying its status.
        shadowOf(web).getWebViewClient().onPageStarted(web, stub.server.url() + "done?status=success", null);
        // Polls for at most 250 × 20 ms, about 5 s, until the SDK activity finishes.
        for (int i = 0; i < 250 && !sdk.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(sdk.isFinishing());
        // The SDK's result is passed back using the intent the payment screen started it with.
        shadowOf(payment).receiveResult(page, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
        assertEquals("paid", order().get("payment_status").getAsString());
        assertEquals(id, finished(payment).getStringExtra("order_id"));
    }
}
