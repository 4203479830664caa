/*
 * Declares, as an extension of BasePresenter, the operations used by the address and store
 * screens. These cover index-based access to addresses and stores, binding of address, store and
 * timeline view holders, store enabled and selected state, and loading, error and message display.
 * The interface holds no behaviour, so implementations decide how each index maps onto their own
 * lists.
 */
package app.orders.address;

import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;
import com.ixravel.order.viewholders.AddressViewHolder;
import com.ixravel.order.viewholders.StoreViewHolder;
import com.ixravel.order.viewholders.TimeLineViewHolder;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;

import com.ixravel.base.BasePresenter;
import app.navigation.AddressNavigator;

public interface OrderAddressView extends BasePresenter {
    void refreshView();

    void setNavigator(AddressNavigator navigator);

    /**
     * Supplies a Geocoder from outside, so the implementation does not create one itself.
     */
    void setGeocoder(Geocoder coder);

    void setRefreshing(boolean value);

    Address getNearbyAddress(int i);

    Address getSavedAddress(int i);

    int getAddressCount();

    void removeAddressAt(int i);

    void refreshStores();

    /**
     * Like setStoreEnabled, selectStore, getStoreAt and bindStoreViewHolder, this takes a boolean
     * beside the store index, and countStores takes that same boolean on its own.
     */
    void updateStoreState(boolean open, int i);

    void showLoading();

    void hideLoading();

    void setStoreEnabled(boolean i, int index);

    void selectStore(boolean open, int i);

    void showError();

    void showMessage(String msg);

    boolean isValidLabel(String label);

    /**
     * Both parameters are booleans despite their names, and the result is an index.
     */
    int findAddressIndex(boolean i, boolean lat);

    void showEmptyState();

    void dismissDialog();

    ArrayList<Store> getOpenStores();

    void bindTimeLine(int pos, TimeLineViewHolder holder);

    ArrayList<Store> getStores();

    int countStores(boolean open);

    void bindStoreViewHolder(boolean open, int pos, StoreViewHolder holder, boolean selected);

    void openAddAddress();

    void showSuccess();

    /**
     * The line, landmark and instructions arrive as three separate strings, not as an Address.
     */
    void saveAddressDetails(String address, String landmark, String instructions);

    void editAddress(Address a);

    void removeAddress(Address a);

    void bindAddressViewHolder(int i, AddressViewHolder holder, boolean pickup, boolean offerDelivery, boolean offerPickup);

    Address getAddressAt(int i);

    void setAddressAt(int i, Address a);

    Store getStoreAt(boolean i, int pos);

    int indexOfStoreId(String id);

    void showAddress(Address a);

    void clearSelection();

    void refreshAddresses();

    String getAddressFromLocation(LatLng loc);

    int getSelectedIndex();

    String getCurrentAddressLine();

    ArrayList<MenuItem> getMenuItems();

    /** How many previously used (unlabelled) addresses there are; getAddressCount counts the bookmarked ones. */
    int getOtherAddressCount();

    /** Offers the order types the application takes (view.showOrderTypes). */
    void hideProgress();

    /** The customer turned a curbside order back into a plain pickup: the saved car is dropped. */
    void onPickupSelected();
}
