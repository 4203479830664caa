package app.binding;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * The views of an amount (layout amount_view), found by AmountTextView: the amount in the middle with a currency label and spacer on each side.
 */
public final class AmountViewBinding {
    public final LinearLayoutCompat root;
    public final View endSpace;
    public final TextView endText;
    public final TextView midText;
    public final View startSpace;
    public final TextView startText;

    public AmountViewBinding(LinearLayoutCompat root, View endSpace, TextView endText, TextView midText, View startSpace, TextView startText) {
        this.root = root;
        this.endSpace = endSpace;
        this.endText = endText;
        this.midText = midText;
        this.startSpace = startSpace;
        this.startText = startText;
    }

    public LinearLayoutCompat getRoot() {
        return root;
    }
}
