/*
 * Before showing the dialog, the caller fills adapter.colors and adapter.names and sets
 * colorListener. onCreateDialog then builds a list around that same adapter and points the adapter
 * back at this dialog, so a tapped row reaches colorListener. The dialog never dismisses itself;
 * the listener must do it.
 */
package com.ixravel.curbside.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppCache;

import com.ixravel.curbside.adapter.ColorListAdapter;
import com.vigor.android.R;

/**
 * Lists the car colours of adapter; a tap on one hands it to colorListener.
 */
public class ColorSelectionDialog extends DialogFragment {

    /** Receives the colour tapped, as hex without '#'. */
    public interface ColorListener {
        void onColorSelected(String color);
    }

    /**
     * Set by the caller before show; the adapter's click handler calls it with the colour of the
     * tapped row.
     */
    public ColorListener colorListener;

    /**
     * Created with the dialog, so the caller can fill its lists before onCreateDialog runs.
     */
    public final ColorListAdapter adapter = new ColorListAdapter();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(requireContext());
        // A view id lets RecyclerView save and restore its scroll state.
        list.setId(R.id.color_list);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Without this back link, a row click has no dialog from which to reach colorListener.
        adapter.listener = this;
        list.setAdapter(adapter);
        return new AlertDialog.Builder(requireContext())
                .setTitle(AppCache.getInstance().translateOrDefault("car_color", "Colour"))
                .setView(list)
                .create();
    }
}
