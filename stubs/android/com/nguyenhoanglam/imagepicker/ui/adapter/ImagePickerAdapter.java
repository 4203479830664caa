// Stand-in for the nguyenhoanglam ImagePicker library (com.nguyenhoanglam:imagepicker), which is not
// served on Maven Central. Only the members the app uses.
package com.nguyenhoanglam.imagepicker.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nguyenhoanglam.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

/** The image grid of the picker; a tap selects or unselects an image. */
public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> {

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageViewHolder(ImageView view) {
            super(view);
        }
    }

    private final List<Image> images = new ArrayList<>();
    private final List<Image> selectedImages = new ArrayList<>();

    public List<Image> getSelectedImages() {
        return selectedImages;
    }

    /** An image's click (reached through the app's merged click class): toggles its selection. */
    public static void onImageClick(ImagePickerAdapter adapter, Image image, int position, View view) {
        if (!adapter.selectedImages.remove(image)) {
            adapter.selectedImages.add(image);
        }
        adapter.notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageViewHolder(new ImageView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
        Image image = images.get(position);
        ((ImageView) holder.itemView).setImageURI(image.getUri());
        holder.itemView.setSelected(selectedImages.contains(image));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
