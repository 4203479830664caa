package app.menu.item;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

import helpers.MenuItemUtils;

import java.util.List;

/**
 * The item screen's size list (more than three sizes): the tapped row becomes the selected size,
 * and the screen switches to that size.
 */
public final class PositionChangedListener implements SegmentedButtonGroup.OnPositionChangedListener {
    public final MenuItemFragment fragment;

    public PositionChangedListener(MenuItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChanged(int position) {
        MenuItem menuItem = fragment.menuPresenter.getMenuItem();
        if (menuItem == null) {
            return;
        }
        List<ModifierItem> sizes = MenuItemUtils.sizesIterator(menuItem);
        if (position >= 0 && position < sizes.size()) {
            fragment.selectedModifierId = sizes.get(position).getId();
            fragment.hideLoading();
        }
    }
}
