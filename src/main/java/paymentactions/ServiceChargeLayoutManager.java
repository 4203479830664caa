package paymentactions;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays the service-charge rows out in a vertical list that doesn't scroll on its own, since the
 * payment screen scrolls as a whole.
 */
public final class ServiceChargeLayoutManager extends LinearLayoutManager {
    public ServiceChargeLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
