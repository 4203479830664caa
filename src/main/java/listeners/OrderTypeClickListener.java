package listeners;

import android.view.View;

import com.ixravel.order.views.OrderTypeFragment;
import com.ixravel.solosdk.api.models.objects.OrderType;

/**
 * A tap on one order-type card of the order-type screen: that type's layout is shown. The
 * choice is stored when the customer confirms.
 */
public final class OrderTypeClickListener implements View.OnClickListener {
    public final OrderTypeFragment fragment;
    public final OrderType orderType;
    public final int kind;

    public OrderTypeClickListener(OrderTypeFragment fragment, OrderType orderType, int kind) {
        this.fragment = fragment;
        this.orderType = orderType;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        fragment.selectOrderType(orderType);
    }
}
