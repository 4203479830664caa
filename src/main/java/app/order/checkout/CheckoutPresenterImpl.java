/*
 * Supplies the checkout screen with addresses, delivery options and time slots, pushing each
 * result to the view it was built with. Addresses come from the API for a logged-in customer and
 * are otherwise an empty list. Delivery options and time slots are fixed lists built in code.
 * start prepares the view by setting up its views, fonts and translations, in that order.
 */
package app.order.checkout;

import app.api.ApiClient;

import app.cache.FeatureFlags;

import com.ixravel.base.BasePromoPresenter;

import app.api.ApiCallback;

import com.ixravel.solosdk.api.models.objects.Address;

import app.logging.Logger;

import java.util.ArrayList;
import java.util.List;

import models.DeliveryOption;
import models.TimeSlot;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CheckoutPresenterImpl implements CheckoutPresenter {
    public CheckoutView view;

    /**
     * The object passed in must also implement CheckoutView, or the cast throws
     * ClassCastException; the presenter then registers itself with that view.
     */
    public CheckoutPresenterImpl(BasePromoPresenter basePromoPresenter) {
        view = (CheckoutView) basePromoPresenter;
        view.setPresenter(this);
    }

    public final void loadAddresses() {
        // Both callbacks share this list, so onError shows whatever was parsed before a failure;
        // for example, if reading the third of three entries throws, the first two are shown.
        final List<Address> addresses = new ArrayList<>();
        // A customer who is not logged in gets an empty list at once, with no network call.
        if (!FeatureFlags.instance.isLoggedIn()) {
            view.showAddresses(addresses);
        } else {
            ApiClient.getInstance().fetchAddresses(FeatureFlags.instance.getCustomer().getId(), new ApiCallback() {
                public void onError(Object o) {
                    Logger.logError(o);
                    CheckoutPresenterImpl.this.view.showAddresses(addresses);
                }

                public void onSuccess(Object o) {
                    try {
                        JSONArray jSONArray = new JSONObject(o.toString()).getJSONArray("data");
                        int i = 0;
                        while (i < jSONArray.length()) {
                            Address parseAddress = Address.parseAddress(jSONArray.getJSONObject(i));
                            addresses.add(parseAddress);
                            i++;
                        }
                        CheckoutPresenterImpl.this.view.showAddresses(addresses);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed response is sent through onError, so the error is logged and
                        // the view still receives a list.
                        onError(e);
                    }
                }
            });
        }
    }

    public final void loadTimeSlots() {
        // Nine hourly slots from 9 AM to 6 PM; only the 10 AM slot is marked unavailable.
        List<TimeSlot> arrayList = new ArrayList<>();
        TimeSlot t = new TimeSlot();
        t.label = "9:00 AM - 9:59 AM";
        t.isAvailable = true;
        arrayList.add(t);
        t = new TimeSlot();
        t.label = "10:00 AM - 10:59 AM";
        t.isAvailable = false;
        arrayList.add(t);
        t = new TimeSlot();
        t.label = "11:00 AM - 11:59 AM";
        t.isAvailable = true;
        arrayList.add(t);
        t = new TimeSlot();
        t.label = "12:00 PM - 12:59 PM";
        t.isAvailable = true;
        arrayList.add(t);
        t = new TimeSlot();
        t.label = "01:00 PM - 01:59 PM";
        t.isAvailable = true;
        arrayList.add(t);
        t = new TimeSlot();
        t.label = "02:00 PM - 02:59 PM";
        t.isAvailable = true;
        arrayList.add(t);
        t = new TimeSlot();
        t.label = "03:00 PM - 03:59 PM";
        t.isAvailable = true;
        arrayList.add(t);
        t = new TimeSlot();
        t.label = "04:00 PM - 04:59 PM";
        t.isAvailable = true;
        arrayList.add(t);
        t = new TimeSlot();
        t.label = "05:00 PM - 05:59 PM";
        t.isAvailable = true;
        arrayList.add(t);
        view.showTimeSlots(arrayList);
    }

    public final void start() {
        view.setupViews();
        view.setupFonts();
        view.setupTranslations();
    }

    public final void loadDeliveryOptions(boolean preselected) {
        ArrayList<DeliveryOption> arrayList = new ArrayList<>();
        DeliveryOption deliveryOption = new DeliveryOption();
        // When preselected, the result is a single enabled option with a minimum amount of 24.0
        // and no name or fee set; otherwise it is two named options, each with a fee of 12.0.
        if (preselected) {
            deliveryOption.isEnabled = true;
            deliveryOption.minimumAmount = 24.0;
            arrayList.add(deliveryOption);
        } else {
            deliveryOption.name = "Breakfast";
            deliveryOption.fee = 12.0;
            arrayList.add(deliveryOption);
            deliveryOption = new DeliveryOption();
            deliveryOption.name = "Lunch";
            deliveryOption.fee = 12.0;
            arrayList.add(deliveryOption);
        }
        view.showDeliveryOptions(arrayList);
    }
}
