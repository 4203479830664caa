package tasks;

import androidx.fragment.app.Fragment;

import orders.OrdersView;

/**
 * Shows an error on a screen, posted to the UI thread. kind tells the screen: 1, the orders list
 * (an OrdersView fragment) shows the message of the string resource errorId.
 */
public final class ErrorRunnable implements Runnable {
    public final Object target;
    public final int errorId;
    public final int kind;

    public ErrorRunnable(Object target, int errorId, int kind) {
        this.target = target;
        this.errorId = errorId;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                Fragment fragment = (Fragment) target;
                if (fragment.isAdded()) {
                    ((OrdersView) target).showError(fragment.getString(errorId));
                }
                break;
            }
            default:
                break;
        }
    }
}
