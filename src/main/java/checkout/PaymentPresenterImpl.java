package checkout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.Loyalty;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderData;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.PaymentType;
import com.ixravel.solosdk.api.models.objects.Store;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestScope;
import app.cache.AppCache;
import app.cache.FeatureFlags;
import app.extraction.GsonProvider;
import app.logging.Logger;

/**
 * The payment screen's presenter. The cart's totals come from the backend (orders/calculate) with
 * the coupon, the loyalty points and the Mukafaa redemption applied; placing the order posts it
 * to orders and then, by payment method, finishes at once (cash, card on delivery/pickup) or
 * opens the card flow (the card form when a card integration is configured, Tap otherwise).
 */
public final class PaymentPresenterImpl implements PaymentPresenter {
    public final PaymentView view;
    /** The last calculation of the cart; null until one answered. */
    public OrderData orderData;
    /** The payable total: the calculated total less the Mukafaa redemption, at least 0. */
    public double totalAmount;
    /** The loyalty points the last calculation redeemed, and what they are worth. */
    public int loyaltyPoints;
    public double loyaltyAmount;
    /** The cash the customer will hand over (delivery orders), 0 when not given. */
    public double cashAmount;
    /** The placed order's id; null before the order is placed. */
    public String orderId;
    /** The accepted schedule; null for an order as soon as possible. */
    public Calendar scheduledAt;

    /** Registers itself on the view. */
    public PaymentPresenterImpl(PaymentView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
        view.setupPaymentMethods(getPaymentTypes());
    }

    /** The payment types the application allows for the current order type. */
    public ArrayList<PaymentType> getPaymentTypes() {
        ArrayList<PaymentType> types = new ArrayList<>();
        if (AppCache.getInstance().getApplication() != null) {
            types.addAll(AppCache.getInstance().getOrderType() == OrderType.DELIVERY
                    ? AppCache.getInstance().getApplication().getAttributes().getDeliverPaymentTypes()
                    : AppCache.getInstance().getApplication().getAttributes().getPickupPaymentTypes());
        }
        return types;
    }

    @Override
    public void getLoyalty() {
        Customer customer = FeatureFlags.instance.getCustomer();
        if (customer == null) {
            return;
        }
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.fetchLoyalty(RequestScope.INSTANCE.getToken(), customer.getId()), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                if (data != null) {
                    // Kept where FeatureFlags.getLoyalty reads it.
                    AppCache.getInstance().preferences.edit().putString("Loyalty", data.toString()).apply();
                }
            }

            @Override
            public void onError(Object error) {
                Logger.logError(error);
            }
        });
    }

    @Override
    public void refreshCart(boolean showLoading, Store store, String couponCode, int points) {
        if (store == null) {
            return;
        }
        loyaltyPoints = points;
        JsonObject body = buildOrder(store, couponCode);
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.calculateOrder(RequestScope.INSTANCE.getToken(), body), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                if (data == null) {
                    view.showError(AppCache.getInstance().translate("an_error_occurred"));
                    return;
                }
                orderData = OrderData.parse(data);
                JSONObject loyalty = data.optJSONObject("loyalty");
                loyaltyPoints = loyalty != null ? loyalty.optInt("points", 0) : 0;
                loyaltyAmount = loyalty != null ? loyalty.optDouble("amount", 0) : 0;
                refreshTotals();
                view.updateOrderSummary(orderData.getSubtotal(), orderData.getDiscountDisplay(), totalAmount,
                        orderData.getDiscount(), loyaltyAmount, loyaltyPoints, orderData.getCharges());
            }

            @Override
            public void onError(Object error) {
                view.showError(errorMessage(error));
            }
        });
    }

    @Override
    public void refreshTotals() {
        double total = orderData != null ? orderData.getTotal() : 0;
        totalAmount = Math.max(0, total - getMukafaaAmount());
    }

    @Override
    public void refresh() {
        refreshCart(false, AppCache.getInstance().getOrderStore(), null, loyaltyPoints);
    }

    @Override
    public void scheduleOrder(Calendar now, Calendar scheduled, boolean checkMargin) {
        int margin = AppCache.getInstance().getConcept() != null
                ? AppCache.getInstance().getConcept().getDefaultScheduleDeliveryTime() : 0;
        Calendar earliest = (Calendar) now.clone();
        earliest.add(Calendar.MINUTE, margin);
        if (checkMargin && scheduled.before(earliest)) {
            view.showError(AppCache.getInstance().translateOrDefault("minimum_scheduled_order",
                    "Unable to process order, scheduled order is allowed minimum of (x) min from current time.")
                    .replace("(x)", "" + Math.max(margin, 1)));
            return;
        }
        scheduledAt = scheduled;
        view.hideSlidingPanel();
        view.applySchedule();
    }

    @Override
    public void placeOrder() {
        Store store = AppCache.getInstance().getOrderStore();
        PaymentType payment = AppCache.getInstance().getOrderPayment();
        if (store == null) {
            view.showError(AppCache.getInstance().translate("an_error_occurred"));
            return;
        }
        // An order fully covered by points or Mukafaa needs no payment method.
        if (payment == PaymentType.NONE && totalAmount > 0) {
            view.showError(AppCache.getInstance().translate("select_payment_method"));
            return;
        }
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.placeOrder(RequestScope.INSTANCE.getToken(), buildOrder(store, null)), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                if (data == null || data.optString("id", "").isEmpty()) {
                    view.showError(AppCache.getInstance().translate("an_error_occurred"));
                    return;
                }
                orderId = data.optString("id");
                AppCache.getInstance().setLatestOrder(orderId);
                if (payment == PaymentType.CARD && totalAmount > 0) {
                    // Saved cards are offered first (their dialog can add a new card); then the
                    // card form where a card integration is configured, else Tap.
                    if (!AppCache.getInstance().getCustomerCards().isEmpty()) {
                        view.showSavedCards(orderId);
                    } else if (AppCache.getInstance().getIntegration() != null) {
                        view.showPinDialog(orderId);
                    } else {
                        view.startTapPayment(orderId, totalAmount);
                    }
                } else {
                    completeOrder();
                }
            }

            @Override
            public void onError(Object error) {
                List<String> errors = errorList(error);
                if (errors.size() > 1) {
                    view.showErrors(errors);
                } else {
                    view.showError(errors.isEmpty() ? AppCache.getInstance().translate("an_error_occurred") : errors.get(0));
                }
            }
        });
    }

    /** The order went through: logs the purchase, empties the cart and tells the view. */
    public void completeOrder() {
        view.logPurchase(totalAmount);
        view.logPurchaseEvent(String.valueOf(totalAmount));
        AppCache.getInstance().clearCart();
        AppCache.getInstance().resetMukafaaTransaction();
        view.onOrderPlaced(orderId);
    }

    @Override
    public void applyLoyaltyPoints(int points) {
        refreshCart(false, AppCache.getInstance().getOrderStore(), null, points);
    }

    @Override
    public void setCashAmount(double amount) {
        cashAmount = amount;
    }

    @Override
    public double getCashAmount() {
        return cashAmount;
    }

    @Override
    public double getOrderTotal() {
        return totalAmount;
    }

    @Override
    public double getTotalAmount() {
        return totalAmount;
    }

    /** The cart's lines as JSON, [{"id", "name", "quantity", "price"}]. */
    @Override
    public String getCartSummary() {
        JsonArray items = new JsonArray();
        for (MenuItem item : getMenuItems()) {
            JsonObject line = new JsonObject();
            line.addProperty("id", item.getId());
            line.addProperty("name", item.getName("en"));
            line.addProperty("quantity", item.getAttributes().getQuantity());
            line.addProperty("price", item.getAttributes().getPrice());
            items.add(line);
        }
        return items.toString();
    }

    @Override
    public double getDeliveryCharge() {
        return orderData != null ? orderData.getDeliverCharge() : 0;
    }

    /** A Mukafaa redemption is applied to the order. */
    @Override
    public boolean isMukafaaEnabled() {
        return !AppCache.getInstance().getMukafaaTransactionId().isEmpty();
    }

    /** Mukafaa is an allowed payment type for the order. */
    @Override
    public boolean isMukafaaAvailable() {
        return getPaymentTypes().contains(PaymentType.ALRAJHI);
    }

    @Override
    public double getMukafaaAmount() {
        return isMukafaaEnabled() ? AppCache.getInstance().getMukafaaTransactionAmount() : 0;
    }

    @Override
    public void setMukafaaTransactionId(String transactionId) {
        AppCache.getInstance().setMukafaaTransactionId(transactionId);
    }

    /** What the customer's whole points balance is worth. */
    @Override
    public double getMaxLoyaltyPoints() {
        Loyalty loyalty = FeatureFlags.instance.getLoyalty();
        return loyalty != null && loyalty.getAttributes() != null ? loyalty.getAttributes().getCurrentBalanceAmount() : 0;
    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    /** A one-line account of the order for the logs. */
    @Override
    public String getOrderDetails() {
        return "Payment: " + AppCache.getInstance().getOrderPayment().getValue() + ", Items: " + getMenuItems().size()
                + ", Total: " + totalAmount;
    }

    @Override
    public List<MenuItem> getMenuItems() {
        return AppCache.getInstance().getCartMenuItems();
    }

    @Override
    public void submitCardPayment(boolean success, String chargeId) {
        JsonObject body = new JsonObject();
        body.addProperty("order", orderId);
        body.addProperty("charge", chargeId);
        body.addProperty("success", success);
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.submitTapResult(RequestScope.INSTANCE.getToken(), body), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                if (success) {
                    completeOrder();
                } else {
                    view.handleCardFailure();
                }
            }

            @Override
            public void onError(Object error) {
                Logger.logError(error);
                view.handleCardFailure();
            }
        });
    }

    @Override
    public void onCardPaymentCompleted() {
        completeOrder();
    }

    @Override
    public void onSavedCardPaymentResult(boolean success, String message) {
        if (success) {
            completeOrder();
        } else {
            view.handleCardFailure();
        }
    }

    /** The order as orders and orders/calculate take it. */
    public JsonObject buildOrder(Store store, String couponCode) {
        AppCache cache = AppCache.getInstance();
        JsonObject body = new JsonObject();
        body.addProperty("concept", cache.getConceptKey());
        body.addProperty("store", store.getId());
        // The type as OrderType names it in JSON ("dine-in"), not its constant's name.
        body.add("type", GsonProvider.getGson().toJsonTree(cache.getOrderType()));
        body.addProperty("payment", cache.getOrderPayment().getValue());
        // Each line whole, as the cart is calculated: its quantity and notes in its attributes,
        // its chosen sizes and modifiers marked selected.
        JsonArray items = new JsonArray();
        for (MenuItem item : getMenuItems()) {
            JsonObject line = GsonProvider.getGson().toJsonTree(item).getAsJsonObject();
            line.addProperty("quantity", item.getAttributes().getQuantity());
            line.addProperty("notes", item.getAttributes().getNotes());
            items.add(line);
        }
        body.add("items", items);
        body.addProperty("coupon", couponCode != null ? couponCode : cache.getCouponCode());
        if (cache.getCampaignPromo() != null) {
            body.addProperty("campaign", cache.getCampaignPromo().getId());
        }
        body.addProperty("loyalty_points", loyaltyPoints);
        if (isMukafaaEnabled()) {
            body.addProperty("alrajhi_transaction", cache.getMukafaaTransactionId());
        }
        if (cashAmount > 0) {
            body.addProperty("cash_amount", cashAmount);
        }
        Customer customer = FeatureFlags.instance.getCustomer();
        if (customer != null) {
            body.addProperty("customer", customer.getId());
        }
        Address address = cache.getOrderAddress();
        if (cache.getOrderType() == OrderType.DELIVERY && address != null) {
            body.addProperty("address", address.getAttributes().getLine1());
            body.addProperty("latitude", address.getAttributes().getLat());
            body.addProperty("longitude", address.getAttributes().getLongt());
        } else if (cache.getOrderType() == OrderType.DELIVERY && cache.getOrderDeliveryAddress() != null) {
            // An address typed on the order-type screen, at the location picked there.
            body.addProperty("address", cache.getOrderDeliveryAddress());
            body.addProperty("latitude", firstOf(cache.getOrderDeliveryLatitude(), cache.getOrderLatitude()));
            body.addProperty("longitude", firstOf(cache.getOrderDeliveryLongitude(), cache.getOrderLongitude()));
            body.addProperty("instructions", cache.getOrderDeliveryInstructions());
        }
        body.addProperty("table", cache.getDineInTableNumber());
        body.addProperty("notes", cache.getCartNotes());
        if (scheduledAt != null) {
            body.addProperty("scheduled_at",
                    new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(scheduledAt.getTime()));
        }
        return body;
    }

    /** The first text that isn't empty; null when none is. */
    private static String firstOf(String a, String b) {
        return a != null && !a.isEmpty() ? a : b != null && !b.isEmpty() ? b : null;
    }

    /**
     * The schedule the cart chose: its ISO day and its time ("h:mm a"), sent with the order; the
     * server refuses a time that has passed. Text that isn't such a day and time schedules nothing.
     */
    @Override
    public void setSchedule(String day, String time) {
        try {
            Calendar at = Calendar.getInstance();
            at.setTime(new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.ENGLISH).parse(day + " " + time));
            scheduledAt = at;
        } catch (java.text.ParseException | NullPointerException e) {
            scheduledAt = null;
        }
    }

    /** The messages of an error answer: "error" as {detail} or [{detail}], else its text. */
    public static List<String> errorList(Object error) {
        List<String> errors = new ArrayList<>();
        if (error instanceof JSONObject) {
            JSONObject json = (JSONObject) error;
            JSONArray array = json.optJSONArray("error");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null && item.has("detail")) {
                        errors.add(item.optString("detail"));
                    }
                }
            } else if (json.optJSONObject("error") != null) {
                errors.add(json.optJSONObject("error").optString("detail"));
            }
        } else if (error instanceof Throwable) {
            errors.add(AppCache.getInstance().translate("an_error_occurred"));
        } else if (error != null) {
            errors.add(error.toString());
        }
        return errors;
    }

    /** The first message of an error answer. */
    public static String errorMessage(Object error) {
        List<String> errors = errorList(error);
        return errors.isEmpty() ? AppCache.getInstance().translate("an_error_occurred") : errors.get(0);
    }
}
