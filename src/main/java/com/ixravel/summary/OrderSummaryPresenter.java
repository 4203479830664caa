package com.ixravel.summary;

import java.util.Calendar;

/**
 * Places the summarised order, now or at a scheduled time.
 */
public interface OrderSummaryPresenter {
    /** Places the order now; time is "yyyy-MM-dd HH:mm" in GMT. */
    void placeOrder(boolean confirmed, String time);

    /** Places the order for orderTime, checked against now. */
    void placeScheduledOrder(Calendar now, Calendar orderTime, boolean confirmed);
}
