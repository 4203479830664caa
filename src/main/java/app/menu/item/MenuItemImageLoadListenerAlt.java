package app.menu.item;

import android.graphics.drawable.Drawable;

import app.binding.MenuItemBinding;

import com.ixravel.menu.views.MenuItemFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import p4.r_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the fragment's progress bar on both failure and success. Both callbacks return false and
 * otherwise leave the image alone.
 */
public final class MenuItemImageLoadListenerAlt implements f5.g_2 {
    public final MenuItemFragment fragment;

    public MenuItemImageLoadListenerAlt(MenuItemFragment menuItemFragment) {
        this.fragment = menuItemFragment;
    }

    @Override
    public final boolean onLoadFailed(@Nullable r_2 loadException, @NotNull Object model, @NotNull g5.g_2 target, boolean z) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        MenuItemBinding menuItemBinding = this.fragment.binding;
        // Fails rather than skipping when the fragment's binding is null.
        if (menuItemBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 8 is View.GONE, so the bar no longer takes layout space.
        menuItemBinding.progressBar.setVisibility(8);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object model, g5.g_2 target, n4.a_2 dataSource, boolean z) {
        Drawable resource = (Drawable) obj;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        MenuItemBinding menuItemBinding = this.fragment.binding;
        if (menuItemBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        menuItemBinding.progressBar.setVisibility(8);
        return false;
    }
}
