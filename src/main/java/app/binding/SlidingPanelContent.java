package app.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The views of the included curbside car card (curbside_order_type) of the order-type screen:
 * the car colour, the maker's logo or name, the plate number and the remove action.
 */
public final class SlidingPanelContent {
  /** The car's colour swatch (color_image_selected). */
  @NonNull
  public final CircleImageView colorImage;

  @NonNull
  public final CircleImageView makerImage;

  @NonNull
  public final TextView makerOtherText;

  @NonNull
  public final TextView noCarLabel;

  @NonNull
  public final TextView plateNumber;

  @NonNull
  public final TextView removeText;

  public SlidingPanelContent(@NonNull CircleImageView colorImage,
      @NonNull CircleImageView makerImage, @NonNull TextView makerOtherText,
      @NonNull TextView noCarLabel, @NonNull TextView plateNumber, @NonNull TextView removeText) {
    this.colorImage = colorImage;
    this.makerImage = makerImage;
    this.makerOtherText = makerOtherText;
    this.noCarLabel = noCarLabel;
    this.plateNumber = plateNumber;
    this.removeText = removeText;
  }
}
