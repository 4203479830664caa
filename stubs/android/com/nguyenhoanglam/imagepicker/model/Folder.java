// Stand-in for the nguyenhoanglam ImagePicker library (com.nguyenhoanglam:imagepicker), which is not
// served on Maven Central. Only the members the app uses.
package com.nguyenhoanglam.imagepicker.model;

import java.util.ArrayList;
import java.util.List;

/** A folder (media bucket) of images. */
public class Folder {
    private final String name;
    private final List<Image> images;

    public Folder(String name, List<Image> images) {
        this.name = name;
        this.images = images == null ? new ArrayList<>() : images;
    }

    public String getName() {
        return name;
    }

    public List<Image> getImages() {
        return images;
    }
}
