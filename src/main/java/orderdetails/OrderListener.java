package orderdetails;

import androidx.fragment.app.DialogFragment;

/**
 * A dialog shown over the order screen (e.g. order.ui.OrderTypeDialog); the screen keeps the open
 * one so that only one is shown at a time.
 */
public abstract class OrderListener extends DialogFragment {

    /** What the order screen offers such dialogs. */
    public interface Callbacks {
        /** Leaves the order screen. */
        void onBack();

        /** Asks the presenter to cancel the order. */
        void cancelOrder();
    }
}
