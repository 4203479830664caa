/*
 * Glide request listener that hides the menu item screen's progress bar once its image load ends,
 * whether it fails or succeeds. Each callback reads the binding from the fragment at the moment it
 * fires. The fragment's binding must therefore be set before the load finishes, or an
 * UninitializedPropertyAccessException is thrown. Returning false lets Glide keep its default
 * handling, so the target still receives the drawable or an error image.
 */
package app.menu.item;

import android.graphics.drawable.Drawable;
import android.view.View;

import app.binding.MenuItemBinding;

import com.ixravel.menu.views.MenuItemFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import kotlin.jvm.internal.Intrinsics;

public final class MenuItemImageLoadListener implements RequestListener {
    public final MenuItemFragment fragment;

    public MenuItemImageLoadListener(MenuItemFragment menuItemFragment) {
        this.fragment = menuItemFragment;
    }

    @Override
    public final boolean onLoadFailed(@Nullable GlideException loadException, @NotNull Object model, @NotNull Target target, boolean z) {
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        // The binding is read at callback time rather than cached in the constructor, so it is
        // whatever the fragment holds when the load ends.
        MenuItemBinding menuItemBinding = this.fragment.binding;
        if (menuItemBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // GONE rather than INVISIBLE, so the bar also stops taking layout space.
        menuItemBinding.progressBar.setVisibility(View.GONE);
        return false;
    }

    @Override
    public final boolean onResourceReady(Object obj, Object model, Target target, DataSource dataSource, boolean z) {
        Drawable resource = (Drawable) obj;
        Intrinsics.checkNotNullParameter(model, "model");
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        MenuItemBinding menuItemBinding = this.fragment.binding;
        if (menuItemBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Success ends the same way as failure: once loading is over the bar is hidden, whatever
        // the outcome.
        menuItemBinding.progressBar.setVisibility(View.GONE);
        return false;
    }
}
