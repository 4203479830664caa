package cartviews;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.ixravel.cart.views.CartFragment;

import java.util.Date;

/**
 * The cart's time picker: the picked time becomes the pending scheduled time, which confirm
 * turns into the order's schedule.
 */
public final class ScheduleTimeListener implements SingleDateAndTimePicker.OnDateChangedListener {
    public final CartFragment fragment;

    public ScheduleTimeListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateChanged(String displayed, Date date) {
        fragment.scheduleDate = date;
    }
}
