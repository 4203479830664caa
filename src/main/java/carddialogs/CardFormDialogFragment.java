package carddialogs;

import com.ixravel.base.BaseDialogFragment;

/**
 * The dialog that would hold a card form; the payment screen keeps a field for it, and the card
 * form itself is shown by CheckoutDialog.
 */
public class CardFormDialogFragment extends BaseDialogFragment {
}
