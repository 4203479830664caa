package app.orders.address;

import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.ixravel.order.viewholders.AddressViewHolder;
import com.ixravel.order.viewholders.StoreViewHolder;
import com.ixravel.order.viewholders.TimeLineViewHolder;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestScope;
import app.cache.AppCache;
import app.cache.FeatureFlags;
import app.extraction.GsonProvider;
import app.logging.Logger;
import app.navigation.AddressNavigator;
import app.service.OrderService;

/**
 * The presenter of the order-type, pickup-branch and order-status screens: it loads the
 * customer's saved addresses, the chain's stores and one order from the server, keeps them in
 * lists, and answers the screen through its {@link OrderTrackingView}.
 */
public class OrderPresenterImpl implements OrderAddressView {
    public final OrderTrackingView view;
    /** The order shown by the order-status screen; null until loaded. */
    public OrderDetails order;
    public final ArrayList<Rating> ratings = new ArrayList<>();
    /** The bookmarked addresses (those with a label). */
    public final ArrayList<com.ixravel.solosdk.api.models.objects.Address> addresses = new ArrayList<>();
    /** The previously used addresses without a label. */
    public final ArrayList<com.ixravel.solosdk.api.models.objects.Address> otherAddresses = new ArrayList<>();
    /** Every store of the chain, nearest first once the device location is known. */
    public final ArrayList<Store> stores = new ArrayList<>();
    /** The stores open for pickup now, in the order of {@link #stores}. */
    public final ArrayList<Store> openStores = new ArrayList<>();
    /** The order's status history, latest first. */
    public final ArrayList<OrderStatus> statuses = new ArrayList<>();
    /** Cart items the chosen store can't make; none are known to this presenter yet. */
    public final ArrayList<MenuItem> unavailableItems = new ArrayList<>();
    private Geocoder geocoder;
    private boolean refreshing;
    private boolean loading;
    /** The bookmarked address chosen last; -1 for none. */
    private int selectedIndex = -1;

    public OrderPresenterImpl(OrderTrackingView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    @Override
    public void hideProgress() {
        Set<OrderType> types = new LinkedHashSet<>(AppCache.getInstance().getApplication().getAttributes().getOrderTypes());
        types.remove(OrderType.NONE);
        view.showOrderTypes(types);
    }

    @Override
    public void onPickupSelected() {
        AppCache.getInstance().setCurbsideCar(null);
        AppCache.getInstance().setOrderType(OrderType.PICKUP);
    }

    @Override
    public void refreshView() {
        view.showAddressLists(addresses, otherAddresses);
        view.showStoreLists(openStores, stores);
    }

    /**
     * Finds the device through the navigator; the position becomes the order's location, the
     * stores are sorted by distance to it and the map is centred on it.
     */
    @Override
    public void setNavigator(AddressNavigator navigator) {
        navigator.requestLocation(location -> {
            if (location == null) {
                view.showErrorMessage(AppCache.getInstance().translateOrDefault("unable_to_get_location", "Unable to get your location"));
                return;
            }
            AppCache.getInstance().setOrderLatitude(String.valueOf(location.latitude));
            AppCache.getInstance().setOrderLongitude(String.valueOf(location.longitude));
            sortByDistance(stores, location);
            sortByDistance(openStores, location);
            view.showLocation(location, getAddressFromLocation(location));
            view.showStoreLists(openStores, stores);
        });
    }

    @Override
    public void setGeocoder(Geocoder coder) {
        this.geocoder = coder;
    }

    /**
     * Loads the customer's saved addresses (a guest has none) and shows them as bookmarked and
     * other addresses; refreshing is true for a pull-to-refresh.
     */
    @Override
    public void setRefreshing(boolean value) {
        refreshing = value;
        if (!FeatureFlags.instance.isLoggedIn()) {
            addresses.clear();
            otherAddresses.clear();
            view.showAddressLists(addresses, otherAddresses);
            return;
        }
        ApiClient.getInstance().fetchAddresses(FeatureFlags.instance.getCustomer().getId(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                refreshing = false;
                addresses.clear();
                otherAddresses.clear();
                JSONArray data = ((JSONObject) result).optJSONArray("data");
                for (int i = 0; data != null && i < data.length(); i++) {
                    com.ixravel.solosdk.api.models.objects.Address address =
                            com.ixravel.solosdk.api.models.objects.Address.parseAddress(data.optJSONObject(i));
                    String label = address.getAttributes().getLabel();
                    (label != null && !label.isEmpty() ? addresses : otherAddresses).add(address);
                }
                view.showAddressLists(addresses, otherAddresses);
            }

            @Override
            public void onError(Object error) {
                refreshing = false;
                Logger.logError(error);
                view.showAddressLists(addresses, otherAddresses);
            }
        });
    }

    @Override
    public com.ixravel.solosdk.api.models.objects.Address getNearbyAddress(int i) {
        return addresses.get(i);
    }

    @Override
    public com.ixravel.solosdk.api.models.objects.Address getSavedAddress(int i) {
        return otherAddresses.get(i);
    }

    @Override
    public int getAddressCount() {
        return addresses.size();
    }

    @Override
    public int getOtherAddressCount() {
        return otherAddresses.size();
    }

    /**
     * Loads the chain's stores: all of them, and those open for pickup now, then shows both lists.
     * The argument is the number of attempts: a failed load is tried again while more remain.
     */
    @Override
    public void removeAddressAt(int i) {
        ApiClient.getInstance().enqueue(ApiClient.getInstance().create(OrderService.class).fetchStores(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                stores.clear();
                stores.addAll(GsonProvider.readList(result, new TypeToken<ArrayList<Store>>() { }));
                openStores.clear();
                for (Store store : stores) {
                    if (store.getAttributes().getOpenPickup()) {
                        openStores.add(store);
                    }
                }
                view.showStoreLists(openStores, stores);
            }

            @Override
            public void onError(Object error) {
                Logger.logError(error);
                if (i > 1) {
                    removeAddressAt(i - 1);
                } else {
                    view.showErrorMessage(AppCache.getInstance().translateOrDefault("unable_to_load_branches", "Unable to load the branches"));
                }
            }
        });
    }

    /** Reloads the status history of the loaded order and shows it, latest first. */
    @Override
    public void refreshStores() {
        if (order == null) {
            return;
        }
        ApiClient.getInstance().enqueue(ApiClient.getInstance().create(OrderService.class)
                .fetchOrderRelation(RequestScope.INSTANCE.getToken(), order.getId(), "statuses"), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                statuses.clear();
                statuses.addAll(GsonProvider.readList(result, new TypeToken<ArrayList<OrderStatus>>() { }));
                Collections.sort(statuses, (a, b) -> Integer.compare(b.getSequence(), a.getSequence()));
                view.showStatusHistory(statuses);
            }

            @Override
            public void onError(Object error) {
                Logger.logError(error);
                view.showStatusHistory(statuses);
            }
        });
    }

    /** The customer confirmed the store at i of one list: it becomes the order's store. */
    @Override
    public void updateStoreState(boolean open, int i) {
        Store store = getStoreAt(open, i);
        if (store == null) {
            view.showErrorMessage(AppCache.getInstance().translateOrDefault("no_branch_picked", "No branch picked"));
            return;
        }
        view.showStoreWithMessage(store, "");
    }

    @Override
    public void showLoading() {
        loading = true;
    }

    @Override
    public void hideLoading() {
        loading = false;
    }

    @Override
    public void setStoreEnabled(boolean open, int index) {
        selectStore(open, index);
    }

    /** A tap on the store at i of one list: the screen highlights it. */
    @Override
    public void selectStore(boolean open, int i) {
        Store store = getStoreAt(open, i);
        if (store != null) {
            view.showStore(i, store, false);
        }
    }

    /** A store-based order carries no delivery address. */
    @Override
    public void showError() {
        AppCache.getInstance().setOrderAddress(null);
    }

    /**
     * Loads the order with this id and shows it; an unknown order or a failure is reported
     * through showTitle.
     */
    @Override
    public void showMessage(String msg) {
        ApiClient.getInstance().enqueue(ApiClient.getInstance().create(OrderService.class)
                .fetchOrder(RequestScope.INSTANCE.getToken(), msg), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                if (data == null) {
                    view.showTitle(AppCache.getInstance().translate("retrieving_order_details_error"));
                    return;
                }
                order = GsonProvider.getGson().fromJson(data.toString(), OrderDetails.class);
                view.showOrderDetails(order);
                loadRatings();
            }

            @Override
            public void onError(Object error) {
                Logger.logError(error);
                view.showTitle(AppCache.getInstance().translate("retrieving_order_details_error"));
            }
        });
    }

    /**
     * The topics the order is rated on, then (RatingsLoadCallback → FeedbackRatingsCallback) the
     * order's own ratings merged into them; the screen gets them through showOrderStatus.
     */
    public void loadRatings() {
        if (order == null) {
            return;
        }
        ApiClient.getInstance().enqueue(ApiClient.getInstance().create(OrderService.class)
                .fetchRatingTopics(AppCache.getInstance().getConceptKey()), new RatingsLoadCallback(this));
    }

    /** A label names an address when it has a letter or digit in it. */
    @Override
    public boolean isValidLabel(String label) {
        return label != null && label.trim().codePoints().anyMatch(Character::isLetterOrDigit);
    }

    /**
     * The position of the order's delivery address among the bookmarked addresses (or, with
     * other true, among the other ones), matched by its coordinates; -1 when it isn't there.
     */
    @Override
    public int findAddressIndex(boolean other, boolean lat) {
        com.ixravel.solosdk.api.models.objects.Address current = AppCache.getInstance().getOrderAddress();
        if (current == null) {
            return -1;
        }
        List<com.ixravel.solosdk.api.models.objects.Address> list = other ? otherAddresses : addresses;
        for (int i = 0; i < list.size(); i++) {
            com.ixravel.solosdk.api.models.objects.Address a = list.get(i);
            if (a.getAttributes().getLat().equals(current.getAttributes().getLat())
                    && (lat || a.getAttributes().getLongt().equals(current.getAttributes().getLongt()))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void showEmptyState() {
        view.showEmptyOrders();
    }

    /** Removes the cart items the chosen store can't make, then tells the screen. */
    @Override
    public void dismissDialog() {
        ArrayList<MenuItem> cart = AppCache.getInstance().getCartMenuItems();
        cart.removeAll(getMenuItems());
        AppCache.getInstance().setCartMenuItems(cart);
        view.hideContent();
    }

    @Override
    public ArrayList<Store> getOpenStores() {
        return openStores;
    }

    /** Fills a time-line row with the status at pos of the order's history. */
    @Override
    public void bindTimeLine(int pos, TimeLineViewHolder holder) {
        OrderStatus status = statuses.get(pos);
        holder.title.setText(String.valueOf(status.getSequence()));
        holder.time.setText(status.getTime());
    }

    @Override
    public ArrayList<Store> getStores() {
        return stores;
    }

    @Override
    public int countStores(boolean open) {
        return (open ? openStores : stores).size();
    }

    @Override
    public void bindStoreViewHolder(boolean open, int pos, StoreViewHolder holder, boolean selected) {
        Store store = getStoreAt(open, pos);
        holder.name.setText(store.getAttributes().getName());
        holder.status.setText(store.getAttributes().getOpenPickup()
                ? AppCache.getInstance().translateOrDefault("open", "Open")
                : AppCache.getInstance().translateOrDefault("closed", "Closed"));
        holder.itemView.setSelected(selected);
        holder.name.setTextColor(selected ? android.graphics.Color.parseColor(AppCache.getInstance().getColorMain())
                : android.graphics.Color.BLACK);
    }

    /** The cart changed under the screen: the stores are loaded again. */
    @Override
    public void openAddAddress() {
        removeAddressAt(1);
    }

    @Override
    public void showSuccess() {
        view.showAddressLists(addresses, otherAddresses);
    }

    /** Keeps the delivery details the customer typed for the order. */
    @Override
    public void saveAddressDetails(String address, String landmark, String instructions) {
        AppCache.getInstance().setOrderDeliveryAddress(landmark == null || landmark.isEmpty() ? address : address + ", " + landmark);
        AppCache.getInstance().setOrderDeliveryInstructions(instructions);
    }

    /**
     * The address got a new label: the server keeps it (a saved address of a signed-in customer),
     * the lists take it and the screen is told; the lists are then loaded again, so a bookmarked
     * address moves to the bookmarked ones.
     */
    @Override
    public void editAddress(com.ixravel.solosdk.api.models.objects.Address a) {
        SaveAddressCallback saved = new SaveAddressCallback(this, a);
        if (!FeatureFlags.instance.isLoggedIn() || a.getId() == null) {
            saved.onSuccess(null);
            return;
        }
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        body.addProperty("label", a.getAttributes().getLabel());
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.labelAddress(RequestScope.INSTANCE.getToken(),
                FeatureFlags.instance.getCustomer().getId(), a.getId(), body), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                saved.onSuccess(result);
                setRefreshing(true);
            }

            @Override
            public void onError(Object error) {
                saved.onError(error);
            }
        });
    }

    @Override
    public void removeAddress(com.ixravel.solosdk.api.models.objects.Address a) {
        addresses.remove(a);
        otherAddresses.remove(a);
        view.showAddressLists(addresses, otherAddresses);
    }

    /**
     * Fills an address row from the bookmarked list (bookmarked true) or the other list: a tap
     * delivers to it, the bookmark icon (when offered) names it.
     */
    @Override
    public void bindAddressViewHolder(int i, AddressViewHolder holder, boolean bookmarked, boolean offerBookmark, boolean offerDelivery) {
        com.ixravel.solosdk.api.models.objects.Address address = bookmarked ? addresses.get(i) : otherAddresses.get(i);
        String label = address.getAttributes().getLabel();
        holder.label.setText(label == null || label.isEmpty() ? address.getAttributes().getLine1() : label);
        holder.line.setText(address.getAttributes().getLine1());
        holder.bookmark.setVisibility(offerBookmark ? android.view.View.VISIBLE : android.view.View.GONE);
        holder.bookmark.setOnClickListener(v -> view.showSelectedAddress(address));
        holder.itemView.setOnClickListener(offerDelivery ? v -> {
            if (bookmarked) {
                selectedIndex = i;
            }
            view.showNewAddress(address);
        } : null);
    }

    @Override
    public com.ixravel.solosdk.api.models.objects.Address getAddressAt(int i) {
        return addresses.get(i);
    }

    @Override
    public void setAddressAt(int i, com.ixravel.solosdk.api.models.objects.Address a) {
        addresses.set(i, a);
    }

    /** The store at pos of the open stores (open true) or of all stores; null outside the list. */
    @Override
    public Store getStoreAt(boolean open, int pos) {
        List<Store> list = open ? openStores : stores;
        return pos >= 0 && pos < list.size() ? list.get(pos) : null;
    }

    /** The position among the open stores of the store with this id; -1 when it isn't open. */
    @Override
    public int indexOfStoreId(String id) {
        for (int i = 0; i < openStores.size(); i++) {
            if (openStores.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** Delivery to this address: it becomes the order's address and type. */
    @Override
    public void showAddress(com.ixravel.solosdk.api.models.objects.Address a) {
        AppCache.getInstance().setOrderType(OrderType.DELIVERY);
        AppCache.getInstance().setOrderAddress(a);
        view.showTrackingId(a.getAttributes().getLine1());
    }

    @Override
    public void clearSelection() {
        selectedIndex = -1;
        AppCache.getInstance().setOrderAddress(null);
    }

    @Override
    public void refreshAddresses() {
        setRefreshing(true);
    }

    /** The street address at loc, through the geocoder; "" when there is none. */
    @Override
    public String getAddressFromLocation(LatLng loc) {
        if (geocoder == null || loc == null) {
            return "";
        }
        try {
            List<Address> found = geocoder.getFromLocation(loc.latitude, loc.longitude, 1);
            return found == null || found.isEmpty() ? "" : found.get(0).getAddressLine(0);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public String getCurrentAddressLine() {
        com.ixravel.solosdk.api.models.objects.Address address = AppCache.getInstance().getOrderAddress();
        return address != null ? address.getAttributes().getLine1() : AppCache.getInstance().getOrderDeliveryAddress();
    }

    /** The cart items the chosen store can't make, as the cart dialog lists them. */
    @Override
    public ArrayList<MenuItem> getMenuItems() {
        return unavailableItems;
    }

    private static void sortByDistance(List<Store> list, LatLng from) {
        Collections.sort(list, (a, b) -> Double.compare(distance(a, from), distance(b, from)));
    }

    private static double distance(Store store, LatLng from) {
        double dLat = store.getAttributes().getLat() - from.latitude;
        double dLng = (store.getAttributes().getLng() - from.longitude) * Math.cos(Math.toRadians(from.latitude));
        return dLat * dLat + dLng * dLng;
    }
}
