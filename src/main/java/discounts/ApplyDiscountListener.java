package discounts;

import android.content.DialogInterface;

/**
 * The "yes" of the one-discount-only prompt on the discount chooser: the selected discount
 * replaces the promo code already applied.
 */
public final class ApplyDiscountListener implements DialogInterface.OnClickListener {
    public final DiscountFragment fragment;

    public ApplyDiscountListener(DiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.listener.onDiscountSelected(true, fragment.adapter.selectedPosition);
    }
}
