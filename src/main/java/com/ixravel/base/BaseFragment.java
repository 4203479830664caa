package com.ixravel.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The app's screens extend this. The dialogs go to the host activity, which must be a
 * BaseActivity; while detached they are skipped.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Shows the host's loading dialog.
     */
    public void showLoadingDialog() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).showLoadingDialog();
        }
    }

    /**
     * Closes the host's loading dialog.
     */
    public void dismissDialogs() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).dismissDialogs();
        }
    }

    /**
     * Refreshes what the screen shows from the current cart, store and order type. Screens that
     * show those override it; here it does nothing.
     */
    public void update() {
    }
}
