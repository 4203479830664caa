package com.ixravel.base;

import androidx.fragment.app.DialogFragment;

/**
 * The app's dialog screens extend this; each sets up its own window and views.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
