// Stand-in for the nguyenhoanglam ImagePicker library (com.nguyenhoanglam:imagepicker), which is not
// served on Maven Central. Only the members the app uses.
package com.nguyenhoanglam.imagepicker.model;

import java.util.ArrayList;
import java.util.List;

/** The outcome of loading the device's images: the images found, or the error. */
public class Result {
    private final List<Image> images;
    private final Throwable error;

    public Result(List<Image> images, Throwable error) {
        this.images = images == null ? new ArrayList<>() : images;
        this.error = error;
    }

    public List<Image> getImages() {
        return images;
    }

    public Throwable getError() {
        return error;
    }
}
