/*
 * Handles the result of saving an address. On success it either caches the address as the delivery
 * address, or, for a logged-in user, copies its label onto the first locally held address with the
 * same coordinates. That search covers presenter.addresses before presenter.otherAddresses, and
 * the address line is then shown in every case. On error it shows the server's error detail when
 * one can be read, and a translated fallback otherwise.
 */
package app.orders.address;

import app.api.ApiCallback;

import app.cache.AppCache;
import app.cache.FeatureFlags;

import app.logging.Logger;

import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SaveAddressCallback implements ApiCallback {
    public final boolean delivery;
    public final Address address;
    public final OrderPresenterImpl presenter;

    @Override
    public final void onSuccess(Object object) {
        if (delivery) {
            AppCache.getInstance().setOrderType(OrderType.DELIVERY);
            AppCache.getInstance().setOrderAddress(address);
        } else {
            // When the user is logged out, no local list is changed.
            if (FeatureFlags.instance.isLoggedIn()) {
                // update the label of the matching address
                boolean updated = false;

                for (Address a : presenter.addresses) {
                    // Both coordinates must match. The saved address's values pass through
                    // String.valueOf before equals is called.
                    if (a.getAttributes().getLat().equals(String.valueOf(address.getAttributes().getLat()))
                            &&
                            a.getAttributes().getLongt().equals(String.valueOf(address.getAttributes().getLongt()))) {
                        updated = true;
                        presenter.addresses.get(presenter.addresses.indexOf(a)).getAttributes().setLabel(address.getAttributes().getLabel());
                        // The loop stops at the first match, so later addresses at the same
                        // coordinates keep their old label.
                        break;
                    }
                }

                // otherwise look for it among the other addresses
                if (!updated) {
                    // This search runs only when presenter.addresses had no match.
                    for (Address a : presenter.otherAddresses) {
                        if (a.getAttributes().getLat().equals(String.valueOf(address.getAttributes().getLat()))
                                &&
                                a.getAttributes().getLongt().equals(String.valueOf(address.getAttributes().getLongt()))) {
                            presenter.otherAddresses.get(presenter.otherAddresses.indexOf(a)).getAttributes().setLabel(address.getAttributes().getLabel());
                            break;
                        }
                    }
                }
            }
        }
        // Runs on both branches, whether or not a match was found.
        presenter.view.showAddressLine(address.getAttributes().getLine1());
    }

    @Override
    public final void onError(Object object) {
        Logger.logError(object);
        // This fallback is shown whenever no detail can be read.
        String error = AppCache.getInstance().translate("unable_to_save_address");
        if (object instanceof JSONObject) {
            try {
                Object errorObj = ((JSONObject) object).get("error");

                JSONObject errorJsonObj = null;
                if (errorObj instanceof JSONObject) {
                    errorJsonObj = (JSONObject) errorObj;
                    error = errorJsonObj.getString("detail");
                } else if (errorObj instanceof JSONArray) {
                    // Only the first array element's detail is used. For example, an error array
                    // whose first element has detail "Too far" shows Too far, while an empty array
                    // throws and the fallback is shown.
                    errorJsonObj = ((JSONArray) errorObj).getJSONObject(0);
                    error = errorJsonObj.getString("detail");
                }

                // An error value that is neither an object nor an array leaves the fallback in
                // place.
                presenter.view.showErrorMessage(error);
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                // A missing error key or detail ends up here. The fallback is still shown because
                // error was never reassigned.
                presenter.view.showErrorMessage(error);
            }
        } else {
            presenter.view.showErrorMessage(error);
        }
    }

    public SaveAddressCallback(OrderPresenterImpl presenter, Address address) {
        this.presenter = presenter;
        // Sets delivery to false for every object built here, so onSuccess takes the
        // label-updating branch.
        delivery = false;
        this.address = address;
    }
}
