/*
 * Takes the date picked in a date picker, stores it in a shared Calendar and shows it in the edit
 * profile screen's date of birth field as "yyyy-MM-dd".
 */
package app.listeners2;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixravel.account.views.EditProfileActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public final class BirthDateListener implements DatePickerDialog.OnDateSetListener {
  public final EditProfileActivity activity;
  public final Calendar calendar;
  @Override
  public final void onDateSet(DatePicker view, int year, int month, int day) {
    EditProfileActivity activity = this.activity;
    Calendar calendar = this.calendar;
    Objects.requireNonNull(activity);
    // DatePicker passes a zero-based month, which is also what Calendar.MONTH expects, so no
    // adjustment is made; for example, March arrives as 2 and is formatted as 03.
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, month);
    calendar.set(Calendar.DAY_OF_MONTH, day);
    String dateFormat = "yyyy-MM-dd";
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
    String formattedDate = simpleDateFormat.format(calendar.getTime());
    activity.dateOfBirth.setText(formattedDate);
  }

  public BirthDateListener(EditProfileActivity activity, Calendar calendar) {
    this.activity = activity;
    this.calendar = calendar;
  }
}
