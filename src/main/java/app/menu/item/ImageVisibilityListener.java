/*
 * Glide request listener that ties an ImageView's visibility to the result of an image load: a
 * failed load hides the view with GONE, and a finished load shows it with VISIBLE. Both callbacks
 * return false, so Glide still does its own handling of the target, such as setting the loaded
 * drawable or an error image.
 */
package app.menu.item;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Intrinsics;

public final class ImageVisibilityListener implements RequestListener {
    public final ImageView imageView;

    public ImageVisibilityListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException loadException, @NotNull Object model, @NotNull Target target, boolean z) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        // GONE also frees the view's layout space, so neighbouring views close up when no image
        // could be loaded.
        imageView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object model, Target target, DataSource dataSource, boolean z) {
        Drawable resource = (Drawable) obj;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        imageView.setVisibility(View.VISIBLE);
        return false;
    }
}
