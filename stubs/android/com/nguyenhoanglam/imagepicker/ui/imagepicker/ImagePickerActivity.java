// Stand-in for the nguyenhoanglam ImagePicker library (com.nguyenhoanglam:imagepicker), which is not
// served on Maven Central. Only the members the app uses.
package com.nguyenhoanglam.imagepicker.ui.imagepicker;

import androidx.appcompat.app.AppCompatActivity;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.model.Result;

import java.util.ArrayList;

/** The picker screen: keeps the last load result and the images selected so far. */
public class ImagePickerActivity extends AppCompatActivity {
    private Result result;
    private ArrayList<Image> selectedImages = new ArrayList<>();

    /** Observer of the load result. */
    public static void handleResult(ImagePickerActivity activity, Result result) {
        activity.result = result;
    }

    /** Observer of the selection. */
    public static void handleSelectedImages(ImagePickerActivity activity, ArrayList<Image> images) {
        activity.selectedImages = images;
    }

    /** The toolbar's back arrow: leaves the picker without picking. */
    public static void onBackClick(ImagePickerActivity activity, android.view.View view) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    public Result getResult() {
        return result;
    }

    public ArrayList<Image> getSelectedImages() {
        return selectedImages;
    }
}
