/*
 * Holds the views of the digital coupon detail screen. The caller finds them and passes them in,
 * and this class only keeps the references. It does no lookup or inflation of its own.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * DigitalCouponFragment's view binding of fragment_digital_coupon: the coupon's card with image
 * and name, its description card, and the avail button.
 */
public final class DigitalCouponBinding {
    public final ConstraintLayout root;
    public final MaterialButton avail;
    public final MaterialCardView card;
    public final TextView description;
    public final MaterialCardView descriptionCard;
    public final ImageView image;
    public final TextView name;

    /**
     * Parameters that share a type, card with descriptionCard and description with name, can be
     * passed swapped without any compile error. The caller must keep the declared order.
     */
    public DigitalCouponBinding(ConstraintLayout root, MaterialButton avail, MaterialCardView card,
                                TextView description, MaterialCardView descriptionCard, ImageView image,
                                TextView name) {
        this.root = root;
        this.avail = avail;
        this.card = card;
        this.description = description;
        this.descriptionCard = descriptionCard;
        this.image = image;
        this.name = name;
    }
}
