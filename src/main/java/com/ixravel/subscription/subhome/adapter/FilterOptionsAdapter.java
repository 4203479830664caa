package com.ixravel.subscription.subhome.adapter;

import app.clicks.ClickRowAdapter;

import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment;

import filters.FilterOptionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of the subscription filter dialog. A click on a row flips that option's selected
 * flag in the dialog's list and redraws the row.
 */
public class FilterOptionsAdapter extends ClickRowAdapter<FilterOptionItem> {

    public List<FilterOptionItem> options = new ArrayList<>();

    public FilterOptionsDialogFragment listener;

    public FilterOptionsAdapter() {
        super(4);
    }

    @Override
    protected List<FilterOptionItem> items() {
        return options;
    }
}
