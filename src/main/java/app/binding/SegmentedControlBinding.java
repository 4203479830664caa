/*
 * Holds a segmented button group together with its first and second buttons; nothing here looks
 * views up, so whoever creates it must pass views that already exist.
 */
package app.binding;

import androidx.annotation.NonNull;

import com.addisonelliott.segmentedbutton.SegmentedButton;
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;

public final class SegmentedControlBinding {
  @NonNull
  public final SegmentedButtonGroup buttonGroup;

  @NonNull
  public final SegmentedButton firstButton;

  @NonNull
  public final SegmentedButton secondButton;

  /**
   * The parameter named rootView is stored as buttonGroup, so the group itself is the root of this
   * binding.
   */
  public SegmentedControlBinding(@NonNull SegmentedButtonGroup rootView,
      @NonNull SegmentedButton firstButton, @NonNull SegmentedButton secondButton) {
    this.buttonGroup = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }
}
