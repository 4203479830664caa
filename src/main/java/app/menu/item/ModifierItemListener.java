/*
 * Relays modifier choices made in the modifier list to the menu item screen. Each callback first
 * passes the change to the fragment's presenter, then rebinds the size section from the held menu
 * item. It then clears the fragment's isLoaded flag and asks the sizes adapter to redraw. The
 * presenter must be set on the fragment before any callback arrives, or an
 * UninitializedPropertyAccessException is thrown.
 */
package app.menu.item;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.menu.viewholders.ModifierItemViewHolder;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

import menu.MenuPresenter;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class ModifierItemListener implements ModifierItemViewHolder.Listener {
    public final MenuItemFragment fragment;
    public final MenuItem menuItem;

    public ModifierItemListener(MenuItemFragment fragment, MenuItem menuItem) {
        this.fragment = fragment;
        this.menuItem = menuItem;
    }

    @Override
    public final void onModifierGroupChanged(boolean z, int i, @NotNull ModifierGroup modifierGroup, int i2, @NotNull ModifierItem modifierItem) {
        Intrinsics.checkNotNullParameter(modifierGroup, "modifierGroup");
        Intrinsics.checkNotNullParameter(modifierItem, "modifierItem");
        MenuPresenter menuPresenter = this.fragment.menuPresenter;
        if (menuPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuPresenter");
            throw null;
        }
        menuPresenter.onModifierGroupChanged(z, i, modifierGroup, i2, modifierItem);
        // The presenter is told of the change first; the sizes are rebound afterwards from the
        // same menu item held since construction.
        this.fragment.bindSizes(this.menuItem);
        MenuItemFragment menuItemFragment = this.fragment;
        menuItemFragment.isLoaded = false;
        RecyclerView.Adapter adapter = menuItemFragment.sizesAdapter;
        // A group change requires the sizes adapter to exist: a null adapter throws here instead
        // of being skipped, and only row i is refreshed.
        Intrinsics.checkNotNull(adapter);
        adapter.notifyItemChanged(i);
    }

    @Override
    public final void onModifierItemChanged(boolean z, int i, @NotNull ModifierGroup modifierGroup, int i2, @NotNull ModifierItem modifierItem) {
        Intrinsics.checkNotNullParameter(modifierGroup, "modifierGroup");
        Intrinsics.checkNotNullParameter(modifierItem, "modifierItem");
        MenuPresenter menuPresenter = this.fragment.menuPresenter;
        if (menuPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuPresenter");
            throw null;
        }
        menuPresenter.onModifierItemChanged(z, i, modifierGroup, i2, modifierItem);
        this.fragment.bindSizes(this.menuItem);
        MenuItemFragment menuItemFragment = this.fragment;
        menuItemFragment.isLoaded = false;
        RecyclerView.Adapter adapter = menuItemFragment.sizesAdapter;
        // Unlike a group change, a missing adapter is skipped here, and when one is present every
        // row is refreshed rather than only row i.
        if (adapter != null) {
            Intrinsics.checkNotNull(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
