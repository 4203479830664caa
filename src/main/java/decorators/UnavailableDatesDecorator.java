/*
 * Disables every day after a limit that is fixed when the decorator is built. The limit is the
 * device's current date plus maxDays.
 */
package decorators;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.Calendar;

/**
 * Greys out and disables the days past the last one an order may be scheduled for (today plus
 * maxDays).
 */
public final class UnavailableDatesDecorator implements DayViewDecorator {
    private final Drawable drawable;
    private final CalendarDay lastDay;

    public UnavailableDatesDecorator(Drawable drawable, int maxDays) {
        this.drawable = drawable;
        Calendar last = Calendar.getInstance();
        // Calendar.add carries into the next month or year. For example, 5 days added on January
        // 30 gives February 4.
        last.add(Calendar.DAY_OF_MONTH, maxDays);
        this.lastDay = CalendarDay.from(last);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // The comparison is strict, so lastDay itself stays selectable. With maxDays 7 on the
        // 10th, the 17th is still allowed and the 18th onward is disabled.
        return day.isAfter(lastDay);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Without a drawable, the days are still disabled; only the background is left unchanged.
        if (drawable != null) {
            view.setBackgroundDrawable(drawable);
        }
        view.setDaysDisabled(true);
    }
}
