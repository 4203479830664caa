package itemdetail;

import com.ixravel.menu.adapters.CombosListAdapter;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem;

import java.util.List;

/**
 * Posted on the UI thread by the item screen's showModifierGroup: the combo component at
 * adapterPosition offers componentModifierItems, of which the one at componentModifierId is the
 * pick; its row is redrawn. Nothing happens before the combos list is bound.
 */
public final class ModifierGroupRunnable implements Runnable {
    public final MenuItemFragment fragment;
    public final int adapterPosition;
    public final List<ComponentModifierItem> componentModifierItems;
    public final int componentId;
    public final int componentModifierId;

    public ModifierGroupRunnable(MenuItemFragment fragment, int adapterPosition, List<ComponentModifierItem> componentModifierItems, int componentId, int componentModifierId) {
        this.fragment = fragment;
        this.adapterPosition = adapterPosition;
        this.componentModifierItems = componentModifierItems;
        this.componentId = componentId;
        this.componentModifierId = componentModifierId;
    }

    @Override
    public void run() {
        CombosListAdapter adapter = fragment.combosAdapter;
        if (adapter != null) {
            adapter.updateComponent(adapterPosition, componentModifierItems);
            adapter.selectItem(adapterPosition, componentModifierId);
        }
    }
}
