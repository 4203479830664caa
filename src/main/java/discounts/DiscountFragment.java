package discounts;

import androidx.fragment.app.Fragment;

/**
 * The discount chooser. Its apply button (ClickRouter 7, ViewClickListener 3) hands the selected
 * row to the listener, after asking to replace a promo code already applied.
 */
public class DiscountFragment extends Fragment {

    /** Receives the discount chosen. */
    public interface Listener {
        /** replace: the customer agreed to drop the code already applied; position: the row. */
        void onDiscountSelected(boolean replace, int position);
    }

    public final DiscountAdapter adapter = new DiscountAdapter(this);
    /** The discount selected; its id is -1 while none is. */
    public DiscountAdapter.Item selectedItem = DiscountAdapter.Item.NONE;
    /** Set once the customer asked to apply, before any prompt is answered. */
    public boolean confirmingDiscount;
    public Listener listener;
}
