/*
 * Sets the text color of the selected entry of a spinner on the edit profile screen.
 */
package app.listeners2;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixravel.account.views.EditProfileActivity;

public final class NameColorListener implements  AdapterView.OnItemSelectedListener {
  public final EditProfileActivity  activity;

  /**
   * Position 0 is drawn in the last name field's hint color so it matches hint text, and every
   * other position is drawn in black. The selected item view must be a TextView, or the cast
   * fails.
   */
  @Override
  public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    ((TextView) view).setTextColor(position == 0 ? this.activity.lastName.getCurrentHintTextColor() : Color.BLACK);
  }

  @Override
  public final void onNothingSelected(AdapterView<?> parent) {
    // No action needed
  }

  public NameColorListener(EditProfileActivity activity) {
    this.activity = activity;
  }
}
