package com.ixravel.curbside.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import app.clicks.ClickRowAdapter;

import com.ixravel.curbside.dialog.ColorSelectionDialog;

import java.util.ArrayList;
import java.util.List;

import ui.clicks.ItemClickHandler;

/**
 * The car colours of the colour dialog, each a swatch with its name. A click on a row is
 * ItemClickHandler's colour case, which hands the colour to the dialog's colorListener.
 */
public class ColorListAdapter extends ClickRowAdapter<String> {

    /** The colours, as hex without '#'. */
    public List<String> colors = new ArrayList<>();

    /** The colours' names, in the order of colors. */
    public List<String> names = new ArrayList<>();

    public ColorSelectionDialog listener;

    public ColorListAdapter() {
        super(1);
    }

    @Override
    protected List<String> items() {
        return colors;
    }

    @Override
    protected void bind(TextView row, String color, int position) {
        showSwatch(row, color);
        row.setText(names.get(position));
        row.setOnClickListener(new ItemClickHandler(this, color, position, 1));
    }

    /** Puts a square of the colour hex (without '#'), outlined in grey, at the start of view. */
    public static void showSwatch(TextView view, String hex) {
        int size = Math.round(24 * view.getResources().getDisplayMetrics().density);
        GradientDrawable swatch = new GradientDrawable();
        swatch.setColor(Color.parseColor("#" + hex));
        swatch.setStroke(Math.max(1, size / 12), Color.GRAY);
        swatch.setBounds(0, 0, size, size);
        view.setCompoundDrawablesRelative(swatch, null, null, null);
        view.setCompoundDrawablePadding(size / 2);
    }
}
