/*
 * Loads the signed-in customer's order history and the details of one order, and pushes every
 * result to the OrdersView. The list state (orders and newestFirst) and the single-order state
 * (order, store, statuses, orderItems and the two transactions) are fields shared by the
 * asynchronous callbacks, each of which overwrites its own part. loadOrder fetches the order, then
 * enqueues its store, transactions and items together, and the store answer in turn triggers the
 * status history. startTracking repeats a statuses-only loadOrder on a main-thread Handler until
 * stop, and startOrder copies the loaded orderItems into the cart.
 */
package orders;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderHistory;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderStatusType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.Transaction;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;

import app.tracking.TrackingState;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestScope;
import app.cache.AppCache;
import app.cache.AppSettings;
import app.cache.FeatureFlags;
import app.extraction.GsonProvider;
import app.service.OrderService;
import checkout.PaymentPresenterImpl;

/**
 * Loads the customer's orders and single orders through the backend's order endpoints
 * ({@link OrderService}); every answer is {"data": …} and goes to the {@link OrdersView}.
 */
public class OrdersPresenterImpl implements OrdersPresenter {
    /** How many orders the list asks for. */
    public static final String ORDERS_LIMIT = "50";
    /** How often a tracked order's statuses are reloaded, in milliseconds. */
    public static final long TRACKING_INTERVAL = 60_000L;

    /**
     * Registered with the view in the constructor; every callback reports through it.
     */
    public final OrdersView view;
    /**
     * Kept in display order; refresh reverses it in place instead of sorting again.
     */
    public final ArrayList<OrderHistory> orders = new ArrayList<>();
    /**
     * Starts true because the server lists orders newest first, so a freshly fetched list needs no
     * reversal.
     */
    public boolean newestFirst = true;

    /**
     * Replaced by each successful order fetch; the relation loaders copy it first so a later fetch
     * can't change what an earlier answer reports.
     */
    public OrderDetails order;
    public Store store;
    public final ArrayList<OrderStatus> statuses = new ArrayList<>();
    public final ArrayList<MenuItem> orderItems = new ArrayList<>();
    public Transaction mukafaaTransaction;
    public Transaction loyaltyTransaction;

    /**
     * Bound to the main looper, so the tracking Runnable runs on the UI thread alongside the view
     * calls.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeps startTracking from scheduling a second loop; only stop clears it.
     */
    private boolean tracking;

    public OrdersPresenterImpl(OrdersView view) {
        this.view = view;
        view.setPresenter(this);
    }

    private OrderService service() {
        // A fresh service proxy is created from the shared ApiClient for each request.
        return ApiClient.getInstance().create(OrderService.class);
    }

    private static JSONArray dataArray(Object result) {
        // Casts the answer to a JSONObject; a missing or non-array "data" becomes an empty array,
        // so callers simply loop zero times.
        JSONArray data = ((JSONObject) result).optJSONArray("data");
        return data == null ? new JSONArray() : data;
    }

    /** Sets the screen up. */
    @Override
    public void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public void stop() {
        tracking = false;
        // A null token removes every pending Runnable and message on this handler, which ends the
        // tracking loop.
        handler.removeCallbacksAndMessages(null);
    }

    // ---- the list ----

    @Override
    public void fetchOrders() {
        Customer customer = FeatureFlags.instance.getCustomer();
        // Without a signed-in customer the list is emptied and shown rather than requested.
        if (customer == null) {
            orders.clear();
            refreshOrders();
            return;
        }
        ApiClient.getInstance().enqueue(service().fetchOrderHistory(RequestScope.INSTANCE.getToken(),
                customer.getId(), ORDERS_LIMIT), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONArray data = dataArray(result);
                // Cleared only once an answer arrives, so a failed refetch still has the previous
                // orders to show.
                orders.clear();
                for (int i = 0; i < data.length(); i++) {
                    orders.add(OrderHistory.parse(data.optJSONObject(i)));
                }
                // The server lists newest first.
                if (!newestFirst) {
                    // Keeps a refetch in the user's chosen order when they had switched to oldest
                    // first.
                    Collections.reverse(orders);
                }
                refreshOrders();
            }

            @Override
            public void onError(Object error) {
                // On failure the previously loaded orders stay on screen, followed by the error.
                view.showOrders(newestFirst, orders);
                view.showError(PaymentPresenterImpl.errorMessage(error));
            }
        });
    }

    @Override
    public void refreshOrders() {
        view.showOrders(newestFirst, orders);
    }

    @Override
    public void refresh() {
        newestFirst = !newestFirst;
        // Reversing works because the list is always in one of the two orders: [C, B, A] newest
        // first becomes [A, B, C].
        Collections.reverse(orders);
        refreshOrders();
    }

    @Override
    public ArrayList<OrderHistory> getOrders() {
        return orders;
    }

    @Override
    public void openOrder(int position) {
        // Positions outside the list are ignored.
        if (position >= 0 && position < orders.size()) {
            view.openOrder(orders.get(position));
        }
    }

    // ---- one order ----

    @Override
    public void loadOrder(String orderId, int lastSequence, boolean statusesOnly, boolean reorderWhenDone) {
        if (orderId == null || orderId.isEmpty()) {
            return;
        }
        // Takes the short path only once an order is loaded; loadStatuses works from the order
        // field, and without one a full fetch is made instead.
        if (statusesOnly && order != null) {
            loadStatuses();
            return;
        }
        ApiClient.getInstance().enqueue(service().fetchOrder(RequestScope.INSTANCE.getToken(), orderId),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        JSONObject data = ((JSONObject) result).optJSONObject("data");
                        if (data == null) {
                            view.showError(AppCache.getInstance().translate("retrieving_order_details_error"));
                            return;
                        }
                        // The order is replaced before the sequence check, so even the
                        // statuses-only path below sees the latest details.
                        order = GsonProvider.getGson().fromJson(data.toString(), OrderDetails.class);
                        // For example, lastSequence 3 with a loaded status of sequence 3 only
                        // reloads the statuses; -1 never matches, so it always takes the full
                        // path.
                        if (lastSequence >= 0 && order.getOrderStatus() != null
                                && order.getOrderStatus().getSequence() == lastSequence) {
                            loadStatuses();
                            return;
                        }
                        // The three requests run at once with no guaranteed order between their
                        // answers; only the statuses wait, chained after the store.
                        loadStore();
                        loadTransactions();
                        loadItems(reorderWhenDone);
                    }

                    @Override
                    public void onError(Object error) {
                        view.showError(PaymentPresenterImpl.errorMessage(error));
                    }
                });
    }

    /** The order's store, then the order is shown with it (without it on a failure). */
    private void loadStore() {
        final OrderDetails loaded = order;
        ApiClient.getInstance().enqueue(service().fetchOrderRelation(RequestScope.INSTANCE.getToken(),
                loaded.getId(), "store"), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                // An answer without "data" leaves store null, and the order is shown without one.
                store = data == null ? null : Store.parseStore(data);
                view.showOrder(loaded, store);
                loadStatuses();
            }

            @Override
            public void onError(Object error) {
                // A failed store lookup still shows the order and goes on to its statuses.
                store = null;
                view.showOrder(loaded, null);
                loadStatuses();
            }
        });
    }

    /** The order's status history, latest first. */
    private void loadStatuses() {
        final OrderDetails loaded = order;
        ApiClient.getInstance().enqueue(service().fetchOrderRelation(RequestScope.INSTANCE.getToken(),
                loaded.getId(), "statuses"), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                statuses.clear();
                statuses.addAll(GsonProvider.readList(result, new TypeToken<ArrayList<OrderStatus>>() { }));
                // Sorts by descending sequence: sequences 1, 3, 2 become 3, 2, 1, so index 0 is
                // the latest status.
                Collections.sort(statuses, (a, b) -> Integer.compare(b.getSequence(), a.getSequence()));
                // With an empty history it falls back to the order's own status; if that is null
                // too, no current status is shown.
                OrderStatus current = statuses.isEmpty() ? loaded.getOrderStatus() : statuses.get(0);
                if (current != null) {
                    view.showOrderStatus(loaded, current);
                }
                // isDelivery is true when the delivery option equals "deliver", ignoring case.
                view.showOrderStatuses(statuses, "deliver".equalsIgnoreCase(loaded.getDeliveryOption()));
                // The driver's number is shown only when it is non-null and non-empty.
                if (loaded.getDriverMobile() != null && !loaded.getDriverMobile().isEmpty()) {
                    view.showDriverNumber(loaded.getDriverMobile());
                }
            }

            @Override
            public void onError(Object error) {
                // statuses is not cleared on failure, so whatever history was last loaded is shown
                // again.
                view.showOrderStatuses(statuses, "deliver".equalsIgnoreCase(loaded.getDeliveryOption()));
            }
        });
    }

    /** The point payments of the order: Al Rajhi Mokafa'a and loyalty. */
    private void loadTransactions() {
        // Reset before the request so a failed or empty answer leaves both null rather than
        // another order's payments.
        mukafaaTransaction = null;
        loyaltyTransaction = null;
        ApiClient.getInstance().enqueue(service().fetchOrderRelation(RequestScope.INSTANCE.getToken(),
                order.getId(), "transactions"), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Type strings are compared ignoring case and other types are skipped; if several
                // share a type, the last one read wins.
                for (Transaction transaction : GsonProvider.readList(result, new TypeToken<ArrayList<Transaction>>() { })) {
                    if ("alrajhi".equalsIgnoreCase(transaction.getType())) {
                        mukafaaTransaction = transaction;
                    } else if ("loyalty".equalsIgnoreCase(transaction.getType())) {
                        loyaltyTransaction = transaction;
                    }
                }
            }

            // Failures are ignored, so both transactions stay null.
            @Override
            public void onError(Object error) {
            }
        });
    }

    /** The order's items; reorderWhenDone then puts them in the cart. */
    private void loadItems(boolean reorderWhenDone) {
        final OrderDetails loaded = order;
        ApiClient.getInstance().enqueue(service().fetchOrderRelation(RequestScope.INSTANCE.getToken(),
                loaded.getId(), "items"), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                orderItems.clear();
                orderItems.addAll(GsonProvider.readList(result, new TypeToken<ArrayList<MenuItem>>() { }));
                view.onOrderUpdated(loaded, orderItems);
                if (reorderWhenDone) {
                    // The cart is filled only after the fresh items have replaced orderItems.
                    startOrder();
                }
            }

            @Override
            public void onError(Object error) {
                // orderItems is cleared only on success, so after a failure the view receives the
                // previously loaded items, or an empty list.
                view.onOrderUpdated(loaded, orderItems);
            }
        });
    }

    @Override
    public void startTracking() {
        // Tracking doesn't start while it is already running, without a loaded order or status, or
        // once the status sequence has reached the FINISHED value.
        if (tracking || order == null || order.getOrderStatus() == null
                || order.getOrderStatus().getSequence() >= OrderStatusType.FINISHED.getValue()) {
            return;
        }
        // Set before posting so a second call returns at the guard above.
        tracking = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A pass that finds tracking off or no order ends the loop without reposting.
                if (!tracking || order == null) {
                    return;
                }
                // With an order loaded, statusesOnly true goes straight to loadStatuses, and -1 is
                // never compared here.
                loadOrder(order.getId(), -1, true, false);
                // Reposts itself every TRACKING_INTERVAL (60 s); the finished check above is not
                // repeated, so only stop or the guard ends the loop.
                handler.postDelayed(this, TRACKING_INTERVAL);
            }
        }, TRACKING_INTERVAL);
    }

    @Override
    public void notifyArrival(OrderDetails details) {
        // Uses the id of the passed order, which need not be the loaded one.
        ApiClient.getInstance().enqueue(service().notifyArrival(RequestScope.INSTANCE.getToken(), details.getId()),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        view.markArrived();
                    }

                    @Override
                    public void onError(Object error) {
                        view.showError(PaymentPresenterImpl.errorMessage(error));
                    }
                });
    }

    @Override
    public void cancel() {
        if (order == null) {
            return;
        }
        ApiClient.getInstance().enqueue(service().cancelOrder(RequestScope.INSTANCE.getToken(), order.getId()),
                new ApiCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // Tracking stops before the view is told, so no reload is scheduled for
                        // the cancelled order.
                        stop();
                        view.cancel();
                        view.onOrderCancelled();
                    }

                    @Override
                    public void onError(Object error) {
                        view.showError(PaymentPresenterImpl.errorMessage(error));
                    }
                });
    }

    /**
     * Each item of the order goes into the cart as a line of its own quantity; the add-to-cart
     * event is kept for the screen to log.
     */
    @Override
    public void startOrder() {
        // An empty item list shows a translated message, with an English fallback, and still
        // closes the loading dialog.
        if (orderItems.isEmpty()) {
            view.showMessage(AppCache.getInstance().translateOrDefault("no_items_to_reorder",
                    "This order has no items to order again"));
            view.dismissLoadingAndRefresh();
            return;
        }
        ArrayList<Bundle> items = new ArrayList<>();
        double value = 0;
        for (MenuItem item : orderItems) {
            // Null notes become "" before the item goes into the cart.
            if (item.getAttributes().getNotes() == null) {
                item.getAttributes().setNotes("");
            }
            AppCache.getInstance().addToCart(item);
            Bundle bundle = new Bundle();
            bundle.putString("item_id", item.getId());
            bundle.putString("item_name", item.getName(AppSettings.getInstance().getLanguage()));
            bundle.putDouble("price", item.getAttributes().getPrice());
            bundle.putLong("quantity", item.getAttributes().getQuantity());
            items.add(bundle);
            // The event value is the sum of price × quantity: 2 × 10.0 plus 1 × 4.5 gives 24.5.
            value += item.getAttributes().getPrice() * item.getAttributes().getQuantity();
        }
        Bundle event = new Bundle();
        event.putString("currency", AppCache.getInstance().getConcept().getCurrencyCode());
        event.putDouble("value", value);
        event.putParcelableArrayList("items", items);
        // Stored in the static TrackingState so the view's logAddToCart can read it.
        TrackingState.addToCartParams = event;
        view.logAddToCart();
        view.updateCartBadge(AppCache.getInstance().getCartItemCount());
        view.dismissLoadingAndRefresh();
    }

    @Override
    public ArrayList<MenuItem> getOrderItems() {
        return orderItems;
    }

    @Override
    public ArrayList<OrderStatus> getOrderStatuses() {
        return statuses;
    }

    @Override
    public Transaction getMukafaaTransaction() {
        return mukafaaTransaction;
    }

    @Override
    public boolean isMukafaaRedeemed() {
        // True only when the transaction and its attributes exist and the status equals
        // "redeemed", ignoring case.
        return mukafaaTransaction != null && mukafaaTransaction.getAttributes() != null
                && "redeemed".equalsIgnoreCase(mukafaaTransaction.getAttributes().getStatus());
    }

    @Override
    public Transaction getLoyaltyTransaction() {
        return loyaltyTransaction;
    }
}
