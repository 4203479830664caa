// Stand-in for SingleDateAndTimePicker (com.github.florent37.singledateandtimepicker), which is not
// served on Maven Central. Only the members the app uses: a time picker for today.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Picks a time of the current day (days, months and years are not offered here, whatever the
 * display flags say). Each change is reported to the listeners with its text and Date.
 */
public class SingleDateAndTimePicker extends LinearLayout {
    /**
     * A platform TimePicker is wrapped here, and each time change is formatted and passed to every
     * listener. The colour, text size and typeface setters only store their values and are never
     * applied to the TimePicker, unlike the library, which styles its picker wheels with them.
     */
    public final TimePicker timePicker;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private Locale locale = Locale.getDefault();
    private boolean amPm;
    private boolean displayDays = true;
    private boolean displayMonths;
    private boolean displayYears;
    private int selectorColor;
    private int textSize;
    private int textColor;
    private int selectedTextColor;
    private Typeface typeface;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        timePicker = new TimePicker(context);
        addView(timePicker);
        timePicker.setOnTimeChangedListener((view, hour, minute) -> {
            Date date = getDate();
            String displayed = new SimpleDateFormat(amPm ? "h:mm a" : "HH:mm", locale).format(date);
            for (OnDateChangedListener listener : new ArrayList<>(listeners)) {
                listener.onDateChanged(displayed, date);
            }
        });
    }

    /** Told of each picked time. */
    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    /** The picked time, today. */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
        calendar.set(Calendar.MINUTE, timePicker.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public void setDefaultDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
    }

    public void setCustomLocale(Locale locale) {
        this.locale = locale;
    }

    public void setIsAmPm(boolean amPm) {
        this.amPm = amPm;
        timePicker.setIs24HourView(!amPm);
    }

    public void setDisplayDays(boolean displayDays) {
        this.displayDays = displayDays;
    }

    public void setDisplayMonths(boolean displayMonths) {
        this.displayMonths = displayMonths;
    }

    public void setDisplayYears(boolean displayYears) {
        this.displayYears = displayYears;
    }

    public void setSelectorColor(int selectorColor) {
        this.selectorColor = selectorColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
