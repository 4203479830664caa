/*
 * Keeps the views of the cart's scheduling panel as final fields, and the constructor only stores
 * each argument under the same name. Confirming a schedule does not read calendarView or
 * datePicker through this class. Instead, CartClickListener works from the fragment's selectedDay
 * and scheduleDate and collapses the sliding panel on success.
 */
package cartbinding;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

/**
 * The scheduled-order panel of the cart (the payment_sliding_panel include): day calendar, time picker, cancel and confirm.
 */
public final class SchedulePanelBinding {
    public final CardView calendarCard;
    public final MaterialCalendarView calendarView;
    public final AppCompatTextView cancelButton;
    public final MaterialButton confirmButton;
    public final SingleDateAndTimePicker datePicker;
    public final AppCompatTextView pickADayLabel;
    public final AppCompatTextView pickATimeLabel;
    public final AppCompatTextView slidingTitle;

    /**
     * Parameters follow alphabetical field order. cancelButton, pickADayLabel, pickATimeLabel and
     * slidingTitle share a type, so swapping any of them still compiles.
     */
    public SchedulePanelBinding(CardView calendarCard,
            MaterialCalendarView calendarView,
            AppCompatTextView cancelButton,
            MaterialButton confirmButton,
            SingleDateAndTimePicker datePicker,
            AppCompatTextView pickADayLabel,
            AppCompatTextView pickATimeLabel,
            AppCompatTextView slidingTitle) {
        this.calendarCard = calendarCard;
        this.calendarView = calendarView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.datePicker = datePicker;
        this.pickADayLabel = pickADayLabel;
        this.pickATimeLabel = pickATimeLabel;
        this.slidingTitle = slidingTitle;
    }
}
