/*
 * Fills the item screen for one menu item and category. run stores them on the fragment, then
 * binds the sizes, modifier groups, ingredients, combo components and the meal-deal switch. It
 * then shows quantity and price and finishes with DispatchTask case 3. comboComponents picks the
 * combo variant matching the selected size. bindMealDealSwitch wires the switch, whose taps call
 * back into the fragment's switchMealType.
 */
package app.menu.item;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.IngredientsAdapter;
import adapters.ModifierGroupAdapter;

import app.binding.MenuItemBinding;
import app.cache.AppCache;
import app.tasks.DispatchTask;

import com.ixravel.base.BaseActivity;
import com.ixravel.menu.adapters.CombosListAdapter;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.MenuItemComponents;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

import helpers.MenuItemUtils;

import java.util.ArrayList;
import java.util.List;

import menu.MenuPresenter;

/**
 * Run on the UI thread when the item screen gets its item (showCategoryItem): binds the sizes,
 * the modifier groups, the ingredients, the combo components of the selected size and the
 * meal-deal / sandwich-only switch, shows quantity and total, then runs DispatchTask case 3 for the
 * image, allergens, name, calories and description. The first item bound is kept as the meal the
 * switch returns to.
 */
public final class MenuItemViewUpdater implements Runnable {
    public final MenuItem menuItem;
    public final MenuItemFragment fragment;
    public final BaseActivity activity;
    public final MenuCategory menuCategory;

    public MenuItemViewUpdater(MenuItem menuItem, MenuItemFragment fragment, BaseActivity activity, MenuCategory menuCategory) {
        this.menuItem = menuItem;
        this.fragment = fragment;
        this.activity = activity;
        this.menuCategory = menuCategory;
    }

    @Override
    public void run() {
        MenuItemBinding binding = fragment.binding;
        MenuPresenter presenter = fragment.menuPresenter;
        fragment.menuCategory = menuCategory;
        fragment.currentMenuItem = menuItem;
        // Only the first item that isn't sandwich-only sets cachedMenuItem and menuItemId. A later
        // run showing the sandwich-only variant leaves them alone, so menuItemId still names the
        // meal that bindMealDealSwitch looks up.
        if (fragment.cachedMenuItem == null && !menuItem.isSandwichOnly) {
            fragment.cachedMenuItem = menuItem;
            fragment.menuItemId = menuItem.getId();
        }

        fragment.bindSizes(menuItem);

        // The modifier-group adapter is kept in fragment.sizesAdapter; its item taps go to a
        // ModifierItemListener built for this fragment and item.
        fragment.sizesAdapter = new ModifierGroupAdapter(activity, presenter, menuItem.getModifierGroups(), new ModifierItemListener(fragment, menuItem));
        binding.modifierGroupsRecyclerView.setAdapter(fragment.sizesAdapter);
        binding.modifierGroupsRecyclerView.setVisibility(menuItem.getModifierGroups().isEmpty() ? View.GONE : View.VISIBLE);

        fragment.ingredientsAdapter = new IngredientsAdapter(activity, presenter, menuItem.getIngredients());
        binding.ingredientsRecyclerView.setAdapter(fragment.ingredientsAdapter);
        // The label and the list share one visibility, so an item without ingredients hides both.
        int ingredientsVisibility = menuItem.getIngredients().isEmpty() ? View.GONE : View.VISIBLE;
        binding.ingredientsLabel.setVisibility(ingredientsVisibility);
        binding.ingredientsRecyclerView.setVisibility(ingredientsVisibility);

        // The sandwich-only variant never shows combo components, even when its item has them.
        List<MenuItemComponents> components = menuItem.isSandwichOnly ? new ArrayList<>() : comboComponents();
        fragment.combosAdapter = new CombosListAdapter(activity, presenter, components);
        // The layout manager is set only the first time; later runs only swap the adapter.
        if (binding.combosList.getLayoutManager() == null) {
            binding.combosList.setLayoutManager(new LinearLayoutManager(activity));
        }
        binding.combosList.setAdapter(fragment.combosAdapter);
        binding.combosList.setVisibility(components.isEmpty() ? View.GONE : View.VISIBLE);

        bindMealDealSwitch(binding, presenter);

        // A stored quantity of 0 or less is shown and priced as 1.
        int quantity = Math.max(1, menuItem.getAttributes().getQuantity());
        fragment.showCartCount(quantity);
        fragment.showTotal(presenter.getItemPrice(menuItem, quantity));

        // Runs synchronously on this thread after the lists are bound.
        new DispatchTask(fragment, menuItem, activity, 3).run();
    }

    /** The components of the combo variant of the selected size (the first variant by default). */
    private List<MenuItemComponents> comboComponents() {
        // A non-combo item, or a combo with no variants, has no components.
        if (!menuItem.isCombo || menuItem.combo.isEmpty()) {
            return new ArrayList<>();
        }
        List<ModifierItem> sizes = MenuItemUtils.sizesIterator(menuItem);
        int index = 0;
        // The first selected size wins; with none selected, index stays 0.
        for (int i = 0; i < sizes.size(); i++) {
            if (sizes.get(i).getAttributes().isSelected()) {
                index = i;
                break;
            }
        }
        // An index past the variants falls back to the first: a third size selected (index 2) with
        // two combo variants uses combo 0.
        return menuItem.combo.get(index < menuItem.combo.size() ? index : 0).components;
    }

    /** Shows the switch when the meal has a sandwich-only variant; its second position is that variant. */
    private void bindMealDealSwitch(MenuItemBinding binding, MenuPresenter presenter) {
        // The switch shows for a sandwich-only item itself, or when the presenter finds a
        // sandwich-only item for the cached meal's id.
        boolean hasVariant = menuItem.isSandwichOnly || presenter.findSandwichOnlyItem(fragment.menuItemId) != null;
        binding.mealDealsContainer.setVisibility(hasVariant ? View.VISIBLE : View.GONE);
        if (!hasVariant) {
            return;
        }
        binding.mealDealsTabs.secondButton.setText(AppCache.getInstance().translateOrDefault("sandwich_only", "Sandwich Only"));
        // Detaching the listener first keeps the position set in code from reaching
        // switchMealType.
        binding.mealDealsTabs.buttonGroup.setOnPositionChangedListener(null);
        binding.mealDealsTabs.buttonGroup.setPosition(menuItem.isSandwichOnly ? 1 : 0, false);
        // Position 1 asks for the sandwich-only variant; position 0 asks for the meal.
        binding.mealDealsTabs.buttonGroup.setOnPositionChangedListener(position -> fragment.switchMealType(position == 1));
    }
}
