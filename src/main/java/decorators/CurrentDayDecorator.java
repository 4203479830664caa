package decorators;

import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

/**
 * Highlights one day of the cart's calendar, the picked one (date, today at first), with the
 * given drawable.
 */
public final class CurrentDayDecorator implements DayViewDecorator {
    private final Drawable drawable;

    /** The day highlighted; the cart moves it when another day is picked. */
    public CalendarDay date = CalendarDay.today();

    public CurrentDayDecorator(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return date != null && day.equals(date);
    }

    @Override
    public void decorate(DayViewFacade view) {
        if (drawable != null) {
            view.setSelectionDrawable(drawable);
        }
    }
}
