// Stand-in for the nguyenhoanglam ImagePicker library (com.nguyenhoanglam:imagepicker), which is not
// served on Maven Central. Only the members the app uses: the picker is the system's image chooser
// (one image).
package com.nguyenhoanglam.imagepicker.ui.imagepicker

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.nguyenhoanglam.imagepicker.model.Image

/** Opens the picker; the images chosen go to the callback given to registerImagePicker. */
class ImagePickerLauncher(private val launcher: ActivityResultLauncher<String>) {
    fun launch() {
        launcher.launch("image/*")
    }
}

/**
 * Registers the picker on this activity (before it is created); callback gets the picked images,
 * an empty list when the customer picked none.
 */
fun ComponentActivity.registerImagePicker(callback: (ArrayList<Image>) -> Unit): ImagePickerLauncher {
    val launcher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val images = ArrayList<Image>()
        if (uri != null) {
            images.add(Image(uri, uri.lastPathSegment ?: ""))
        }
        callback(images)
    }
    return ImagePickerLauncher(launcher)
}
