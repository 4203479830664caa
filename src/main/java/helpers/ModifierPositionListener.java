package helpers;

import app.cache.AppSettings;

import com.addisonelliott.segmentedbutton.SegmentedButtonGroup;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.solosdk.api.models.objects.MenuItem;

import java.util.List;

/**
 * The item screen's size picker (two or three sizes): the chosen segment becomes the selected size,
 * and the screen switches to that size. In RTL the segments run mirrored. kind tells the posting
 * screen apart.
 */
public final class ModifierPositionListener implements SegmentedButtonGroup.OnPositionChangedListener {
    public final MenuItemFragment fragment;
    public final MenuItem menuItem;
    public final int kind;

    public ModifierPositionListener(MenuItemFragment fragment, MenuItem menuItem, int kind) {
        this.fragment = fragment;
        this.menuItem = menuItem;
        this.kind = kind;
    }

    @Override
    public void onPositionChanged(int position) {
        List<com.ixravel.solosdk.api.models.objects.ModifierItem> sizes = MenuItemUtils.sizesIterator(menuItem);
        int index = AppSettings.getInstance().isRtl() ? sizes.size() - 1 - position : position;
        if (index < 0 || index >= sizes.size()) {
            return;
        }
        for (int i = 0; i < sizes.size(); i++) {
            sizes.get(i).getAttributes().setSelected(i == index);
        }
        fragment.selectedModifierId = sizes.get(index).getId();
        fragment.hideLoading();
    }
}
