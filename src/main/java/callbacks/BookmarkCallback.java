package callbacks;

import android.app.Activity;

import com.ixravel.order.views.OrderTypeFragment;
import com.ixravel.solosdk.api.models.objects.Address;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Answers the bookmark dialog of the order-type screen with the label the customer typed: a valid
 * label is given to the address and saved through the screen's presenter; an invalid one is
 * refused with a message.
 */
public final class BookmarkCallback implements Function1<String, Unit> {
    public final Activity activity;
    public final Address address;
    public final OrderTypeFragment fragment;
    public final int kind;

    public BookmarkCallback(Activity activity, Address address, OrderTypeFragment fragment, int kind) {
        this.activity = activity;
        this.address = address;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public Unit invoke(String label) {
        if (address == null || !fragment.orderPresenter.isValidLabel(label)) {
            fragment.showErrorMessage(app.cache.AppCache.getInstance().translateOrDefault("enter_valid_label", "Please enter a name for the address"));
            return Unit.INSTANCE;
        }
        address.getAttributes().setLabel(label.trim());
        fragment.orderPresenter.editAddress(address);
        return Unit.INSTANCE;
    }
}
