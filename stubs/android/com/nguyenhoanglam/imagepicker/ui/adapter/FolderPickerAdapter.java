// Stand-in for the nguyenhoanglam ImagePicker library (com.nguyenhoanglam:imagepicker), which is not
// served on Maven Central. Only the members the app uses.
package com.nguyenhoanglam.imagepicker.ui.adapter;

import android.view.View;

import com.nguyenhoanglam.imagepicker.model.Folder;

/** The folder list of the picker; a folder tapped goes to the listener. */
public class FolderPickerAdapter {

    /** Told which folder was tapped. */
    public interface OnFolderClickListener {
        void onFolderClick(Folder folder);
    }

    private final OnFolderClickListener listener;

    public FolderPickerAdapter(OnFolderClickListener listener) {
        this.listener = listener;
    }

    /** A folder row's click (reached through the app's merged click class). */
    public static void onFolderClick(FolderPickerAdapter adapter, Folder folder, View view) {
        adapter.listener.onFolderClick(folder);
    }
}
