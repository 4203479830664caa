package com.ixravel.subscription.subhome.views;

import com.ixravel.base.BaseDialogFragment;
import com.ixravel.subscription.subhome.adapter.FilterOptionsAdapter;

import filters.FilterOptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the customer tick filter options for the subscription home. Its close clicks call
 * onDismiss directly.
 */
public class FilterOptionsDialogFragment extends BaseDialogFragment {

    /** Read by the close-click lambdas only to make sure this class is initialised. */
    public static final int FLAGS = 0;

    /** The options shown, in list order; a click flips selected on the entry at its position. */
    public List<FilterOptionItem> filterOptions = new ArrayList<>();

    public FilterOptionsAdapter adapter;
}
