package app.menu.item;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import p4.r_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the image view only when a resource arrives, and removes it from layout when loading
 * fails.
 */
public final class ImageVisibilityListener implements f5.g_2 {
    public final ImageView imageView;

    public ImageVisibilityListener(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public final boolean onLoadFailed(@Nullable r_2 loadException, @NotNull Object model, @NotNull g5.g_2 target, boolean z) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        // 8 is View.GONE. The 0 below is View.VISIBLE.
        imageView.setVisibility(8);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object model, g5.g_2 target, n4.a_2 dataSource, boolean z) {
        Drawable resource = (Drawable) obj;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        imageView.setVisibility(0);
        return false;
    }
}
