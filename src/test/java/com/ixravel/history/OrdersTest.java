/*
 * Tests the order history screens against the stub server. A customer is signed in by writing a
 * token and a customer JSON into the app's preferences before MainActivity is built. Orders are
 * placed through the app's ApiClient, then the orders list and an order's detail screen are opened
 * from home. The tests edit the stub server's order records directly (times, status steps,
 * feedback) and advance the main looper to drive countdowns and periodic refreshes. signIn must
 * run after the splash has started and before MainActivity is built, and every test calls place
 * only after signIn.
 */
package com.ixravel.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixravel.StubServerRule;
import com.ixravel.main.MainActivity;
import com.ixravel.order.views.OrderStatusActivity;
import com.ixravel.splash.SplashActivity;
import com.vigor.android.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestScope;
import app.cache.AppCache;
import stubserver.OrderBackend;

/** Orders: signed in as c-1001, from the home screen's history button. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    private MainActivity main;
    /**
     * Holds the intent the splash started, so a test can build MainActivity itself, sometimes only
     * after placing orders first.
     */
    private Intent next;

    /** The app as it starts, with c-1001 signed in as sign-in keeps the session ("Token", "Customer"). */
    private void signIn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubServerRule.settle();
        // Only id, type and attributes are copied, which gives the stored customer the shape of a
        // resource object. The token stays out of it and is stored under its own key.
        JsonObject held = customer();
        JsonObject customer = new JsonObject();
        customer.add("id", held.get("id"));
        customer.add("type", held.get("type"));
        customer.add("attributes", held.get("attributes"));
        // commit writes synchronously, unlike apply, so the session is on disk before MainActivity
        // is built and reads it.
        AppCache.getInstance().preferences.edit().putString("Token", held.get("token").getAsString())
                .putString("Customer", customer.toString()).commit();
        next = shadowOf(splash).getNextStartedActivity();
    }

    private void start() throws Exception {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StubServerRule.settle();
    }

    private JsonObject customer() {
        return stub.server.backend.data.getAsJsonObject("customers").getAsJsonObject("c-1001");
    }

    private JsonObject order(String id) {
        return stub.server.backend.data.getAsJsonObject("orders").getAsJsonObject(id);
    }

    /** Places a cash pickup order at the all-day branch 103 through the app's POST orders. */
    private String place(String item, int quantity) throws Exception {
        // Gson's parseString reads leniently, which is why the single-quoted JSON is accepted. The
        // item id and quantity are spliced into the text.
        JsonObject body = JsonParser.parseString("{'store': '103', 'type': 'pickup', 'payment': 'cash',"
                + " 'customer': 'c-1001', 'items': [{'id': '" + item + "', 'quantity': " + quantity + "}]}").getAsJsonObject();
        // A one-element array lets the anonymous callback hand back a result, because captured
        // locals must be effectively final. The value stays null if neither callback has run by
        // the time settle returns.
        String[] id = new String[1];
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.placeOrder(RequestScope.INSTANCE.getToken(), body), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // On success, the new order's id is read from data.id of the response.
                id[0] = ((JSONObject) result).optJSONObject("data").optString("id");
            }

            @Override
            public void onError(Object error) {
                // On error, the text returned starts with "error", so a failed placement shows up
                // as a mismatch in later assertions rather than as a null.
                id[0] = "error " + error;
            }
        });
        StubServerRule.settle();
        return id[0];
    }

    private int destination() {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getNavController().getCurrentDestination().getId();
    }

    private void click(View view) throws Exception {
        // performClick runs the listener even on a hidden view. Asserting visibility first makes a
        // click on a hidden view fail the test.
        assertEquals(View.VISIBLE, view.getVisibility());
        view.performClick();
        StubServerRule.settle();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // A RecyclerView creates view holders only once it is measured and laid out.
        // findViewHolderForAdapterPosition returns null for a position that has no laid-out row.
        layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Lays a list out on a 1080 x 1920 screen, so that its rows exist. */
    private static void layOut(View list) {
        // EXACTLY specs fix the size at 1080 x 1920 px, whatever the list's own layout params say.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private void openOrders() throws Exception {
        click(main.findViewById(R.id.history));
        assertEquals(R.id.nav_orders, destination());
    }

    /** A time this many seconds ago, in UTC as the stub server writes times. */
    private static String secondsAgo(int seconds) {
        // Formatted without a zone or fraction. For example, at 12:00:00 UTC, secondsAgo(270)
        // gives a time ending in T11:55:30.
        return LocalDateTime.now(ZoneOffset.UTC).minusSeconds(seconds).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void homeOffersTheItemsOfTheLatestOrdersAgainOnceTheMenuIsLoaded() throws Exception {
        signIn();
        // Both orders are placed after signing in but before MainActivity exists, so home's first
        // load already finds them. One entry is expected per ordered item.
        place("fries", 1);
        place("classic-burger", 1);
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StubServerRule.settle();
        RecyclerView again = main.findViewById(R.id.order_again_item_list);
        assertEquals(View.VISIBLE, again.getVisibility());
        assertEquals(2, again.getAdapter().getItemCount());
    }

    @Test
    public void aPlacedOrderIsListedAndItsDetailsShowItsLinesAndTotals() throws Exception {
        start();
        // Two orders give the sort something to reverse. By default the newest, id, is in row 0.
        String first = place("fries", 1);
        String id = place("classic-burger", 2);
        openOrders();
        View row = row(0);
        assertEquals("ORDER " + id, rowText(row, R.id.order_number));
        assertEquals("Order confirmed", rowText(row, R.id.order_status));
        // The expected total runs the server's stored total through the app's own price formatter,
        // so the check does not depend on the currency format.
        String total = app.cache.StringUtils.formatPrice(order(id).get("total").getAsDouble()).toString();
        assertEquals(total, rowText(row, R.id.order_total));

        // the sort turns the list around
        click(main.findViewById(R.id.sort_container));
        assertEquals("ORDER " + first, rowText(row(0), R.id.order_number));
        assertEquals("Oldest to newest", text(R.id.sort_label));
        // The second click restores newest first, so row 0 is the classic-burger order again for
        // the detail checks.
        click(main.findViewById(R.id.sort_container));

        click(row(0));
        assertEquals(R.id.nav_order, destination());
        RecyclerView items = main.findViewById(R.id.menu_items_recycler_view);
        layOut(items);
        // The detail lists one line per item, and this order has only one: two classic burgers.
        View line = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Classic Burger", rowText(line, R.id.order_item_name));
        assertEquals("x2", rowText(line, R.id.order_item_quantity));
        assertEquals(app.cache.StringUtils.formatPrice(order(id).get("subtotal").getAsDouble()).toString(), text(R.id.subtotal));
        assertEquals(total, text(R.id.total));
        assertEquals("Pickup", text(R.id.type));
        assertEquals("Cash", text(R.id.payment_method));
    }

    @Test
    public void cancellingWithinTheAllowedTimeCancelsTheOrderOnTheServer() throws Exception {
        start();
        String id = place("classic-burger", 1);
        openOrders();
        click(row(0));
        // The order was placed moments ago and is still inside the cancellation window, so the
        // cancel button is shown; click asserts that before clicking.
        click(main.findViewById(R.id.cancel));

        // Checked on the stub server's record, so the cancel request really reached the server and
        // was not only reflected on screen.
        assertTrue(order(id).get("cancelled").getAsBoolean());
        assertEquals(R.id.nav_orders, destination());
        assertEquals("Cancelled", rowText(row(0), R.id.order_status));
    }

    @Test
    public void theCancelButtonHidesWhenTheCancellationWindowEnds() throws Exception {
        start();
        String id = place("classic-burger", 1);
        // placed 4.5 minutes ago: 30 s of the 5-minute window are left
        order(id).addProperty("created_at", secondsAgo(270));
        // created_at is changed on the server before the list opens, so the detail screen reads
        // the back-dated time when it loads.
        openOrders();
        click(row(0));
        assertEquals(View.VISIBLE, main.findViewById(R.id.cancel).getVisibility());
        // 31 s goes just past the 30 s left: 270 + 31 = 301 s, beyond the 300 s window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.GONE, main.findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void theOrderScreenFollowsTheOrderAgainWhenTheAppComesBack() throws Exception {
        signIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        main = controller.get();
        StubServerRule.settle();
        String id = place("classic-burger", 1);
        openOrders();
        click(row(0));
        // Mimics leaving the app and coming back, to check that the order screen keeps refreshing
        // after the activity restarts.
        controller.pause().stop().start().resume();
        StubServerRule.settle();
        // the kitchen takes the order past the last status that can be cancelled
        OrderBackend.advance(stub.server.backend.data, id);
        OrderBackend.advance(stub.server.backend.data, id);
        // 60 s of looper time lets the screen's next refresh run, and the settle after it lets
        // that request and its reply finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        StubServerRule.settle();
        assertEquals(View.GONE, main.findViewById(R.id.cancel).getVisibility());
    }

    @Test
    public void anOrderPastItsPromisedTimeCountsUp() throws Exception {
        start();
        String id = place("classic-burger", 1);
        // 90 s past the promised time, as when the kitchen runs late
        order(id).addProperty("promised_time", secondsAgo(90));
        openOrders();
        click(row(0));
        // Robolectric leaves the window hidden; a chronometer ticks only in a shown window
        main.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);

        // One second after opening, the timer is 90 or 91 s past due, shown as 01:3x with a
        // trailing minus. The pattern allows any second digit, so a slightly late start still
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = text(R.id.timer_text);
        assertTrue(shown, shown.matches("01:3\\d-"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNotEquals(shown, text(R.id.timer_text));
        // Ten more seconds put the timer at 01:40 or later, and the pattern allows up to 01:59.
        assertTrue(text(R.id.timer_text).matches("01:[4-5]\\d-"));
        assertEquals(main.getColor(R.color.red), ((TextView) main.findViewById(R.id.timer_text)).getCurrentTextColor());
    }

    @Test
    public void aFinishedOrderIsOrderedAgainFromTheList() throws Exception {
        start();
        String id = place("classic-burger", 2);
        OrderBackend.advance(stub.server.backend.data, id);
        // Two advances take the order from its first status to sequence 5, which the list shows as
        // completed.
        assertEquals(5, OrderBackend.advance(stub.server.backend.data, id));
        openOrders();
        assertEquals("Order completed", rowText(row(0), R.id.order_status));
        // The "order again" button on the row, not the row itself, rebuilds the cart from the
        // order's line with its quantity of 2.
        click(row(0).findViewById(R.id.order_again));

        assertEquals(R.id.nav_cart, destination());
        assertEquals(1, AppCache.getInstance().getCartMenuItems().size());
        assertEquals("classic-burger", AppCache.getInstance().getCartMenuItems().get(0).getId());
        assertEquals(2, AppCache.getInstance().getCartMenuItems().get(0).getAttributes().getQuantity());
    }

    @Test
    public void theOrderStatusChecklistFollowsTheOrderAndShowsItsRatings() throws Exception {
        start();
        String id = place("classic-burger", 1);
        openOrders();
        click(row(0));
        // This button starts a separate activity instead of navigating. The test takes the
        // recorded intent from the shadow and builds OrderStatusActivity from it.
        click(main.findViewById(R.id.open_order_status));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(id, next.getStringExtra("order_id"));
        org.robolectric.android.controller.ActivityController<OrderStatusActivity> screen =
                Robolectric.buildActivity(OrderStatusActivity.class, next).setup();
        OrderStatusActivity status = screen.get();
        StubServerRule.settle();
        // The status screen shows the order id prefixed with V.
        assertEquals("V" + id, status.code.getText().toString());
        assertTrue(status.confirmed.isChecked());
        assertTrue(!status.preparing.isChecked());

        // the kitchen takes it; the screen asks again a minute later
        OrderBackend.advance(stub.server.backend.data, id);
        // Advancing the looper by a minute triggers the screen's next status request, which now
        // returns the preparing step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        StubServerRule.settle();
        assertTrue(status.preparing.isChecked());

        // back from the feedback form, which rated speed 4: it shows on the rating step
        JsonObject held = order(id);
        // The feedback record points at rating r-1 by id, so both records are added for the screen
        // to resolve the speed rating through the feedback.
        held.getAsJsonArray("feedback").add(JsonParser.parseString("{'id': 'fb-1', 'type': 'feedback', 'rating_ids': ['r-1']}"));
        held.getAsJsonArray("ratings").add(JsonParser.parseString("{'id': 'r-1', 'type': 'ratings', 'attributes': {'topic': 'speed', 'rating': 4}}"));
        // Pausing and resuming stands in for returning from the feedback form and makes the screen
        // load the order again.
        screen.pause().resume();
        StubServerRule.settle();
        assertEquals("Rating: Speed 4/5", status.rating.getText().toString());
    }
}
