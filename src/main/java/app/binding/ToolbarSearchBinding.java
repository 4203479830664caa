/*
 * Holds the views of a search toolbar, storing some of them under wider types than the constructor
 * demands: the constructor accepts EditText, LinearLayout and AppCompatTextView, while the fields
 * expose View, ViewGroup and TextView.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class ToolbarSearchBinding {
  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final AppCompatImageButton closeButton;

  /**
   * Stored as a plain View although the constructor requires an EditText, so text-editing methods
   * need a cast back to EditText; trailingText is widened to View the same way.
   */
  @NonNull
  public final View inputView;

  @NonNull
  public final ViewGroup container;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View trailingText;

  public ToolbarSearchBinding(@NonNull AppCompatImageView searchIcon,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatImageButton closeButton, @NonNull EditText inputView,
      @NonNull LinearLayout container, @NonNull AppCompatTextView hintText,
      @NonNull AppCompatTextView trailingText) {
    this.searchIcon = searchIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.closeButton = closeButton;
    this.inputView = inputView;
    this.container = container;
    this.hintText = hintText;
    this.trailingText = trailingText;
  }
}
