// Stand-in for the nguyenhoanglam ImagePicker library (com.nguyenhoanglam:imagepicker), which is not
// served on Maven Central. Only the members the app uses.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import androidx.fragment.app.Fragment;

import com.nguyenhoanglam.imagepicker.model.Result;

/** The picker's folder list; shows the images of the last load result. */
public class FolderFragment extends Fragment {
    private Result result;

    /** Observer of the picker's load result: keeps it for display. */
    public static void handleResult(FolderFragment fragment, Result result) {
        fragment.result = result;
    }

    public Result getResult() {
        return result;
    }
}
