/*
 * Marks every day before today as disabled, with its label drawn in the silver_chalice colour, in
 * a MaterialCalendarView.
 */
package decorators;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.vigor.android.R;

/**
 * Disables the days before today in the cart's calendar, drawn in a faded colour.
 */
public final class PastDatesDecorator implements DayViewDecorator {
    private final int color;

    public PastDatesDecorator(Context context) {
        // The colour is resolved once here, not on each decoration.
        this.color = ContextCompat.getColor(context, R.color.silver_chalice);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Today is read at each call, so today itself stays enabled and only earlier days match.
        return day.isBefore(CalendarDay.today());
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.addSpan(new ForegroundColorSpan(color));
        // Disabled days cannot be selected in the calendar.
        view.setDaysDisabled(true);
    }
}
