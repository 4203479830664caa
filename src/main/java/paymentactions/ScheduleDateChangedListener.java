/*
 * Copies the schedule picker's chosen date into the payment screen's selectedDate field, doing so
 * only for listeners built with kind 0.
 */
package paymentactions;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.ixravel.payment.views.PaymentActivity;

import java.util.Date;

/**
 * Kind 0: the schedule picker's time becomes the payment screen's selected date.
 */
public final class ScheduleDateChangedListener implements SingleDateAndTimePicker.OnDateChangedListener {
    public final PaymentActivity activity;
    public final int kind;

    public ScheduleDateChangedListener(PaymentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onDateChanged(String displayed, Date date) {
        // Any other kind ignores the change, and the displayed text is never used; only the Date
        // is kept.
        if (kind == 0) {
            activity.selectedDate = date;
        }
    }
}
