/*
 * Tests the item screen a menu card opens: its price as size, modifiers and quantity change, and
 * how adding or updating it changes the cart lines in AppCache. Each test starts the app through
 * MenuScreens, opens the menu, and opens an item by tapping its card. After every tap, settle()
 * runs so that server answers and posted UI work finish before anything is read. The tests read
 * cart state back from AppCache and the toolbar badge, not from the cart screen.
 */
package com.ixravel.menu;

import static com.ixravel.menu.MenuScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.navigation.fragment.NavHostFragment;

import app.cache.AppCache;

import com.ixravel.StubServerRule;
import com.ixravel.cart.views.CartFragment;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.vigor.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The item screen opened from the menu, and adding its line to the cart. */
@RunWith(RobolectricTestRunner.class)
public class ItemScreenTest {
    /**
     * JUnit applies the rule around every test method, so each test runs against the stub server's
     * data.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /** Taps the item's card on the menu's page; the item screen opens. */
    private static MenuItemFragment openItem(MainActivity main, String name) throws Exception {
        // The cast throws ClassCastException unless the menu screen is the shown navigation
        // fragment, so a call made from any other screen fails at once.
        NewMenuFragment menu = (NewMenuFragment) screen(main);
        // card() climbs from the matching item_name to its container and returns the container's
        // parent, so this finds that container again and clicks it.
        card(menu.binding.viewPager, name).findViewById(R.id.container).performClick();
        // Navigation to the item screen is posted, so the screen is read only after settle().
        settle();
        return (MenuItemFragment) screen(main);
    }

    /**
     * Clicks every CheckBox whose text starts with the modifier name, so text after the name does
     * not stop a match. A name that prefixes another name clicks both, and ticking an already
     * ticked box unticks it. getFocusables only sees boxes that are attached to the list.
     */
    private static void tick(MenuItemFragment item, String modifier) throws Exception {
        ViewGroup groups = item.binding.modifierGroupsRecyclerView;
        for (View box : groups.getFocusables(View.FOCUS_DOWN)) {
            if (box instanceof CheckBox && ((CheckBox) box).getText().toString().startsWith(modifier)) box.performClick();
        }
        settle();
    }

    /**
     * Returns the id of the first size marked selected, or null when the line has no selected
     * size.
     */
    private static String selectedSize(MenuItem line) {
        for (var size : line.getSizes().getModifierItems()) if (size.getAttributes().isSelected()) return size.getId();
        return null;
    }

    @Test
    public void choosingASizeAndModifiersChangesThePrice() throws Exception {
        MainActivity main = start();
        openMenu(main);
        MenuItemFragment item = openItem(main, "Classic Burger");
        // With the default size and no modifiers, the total is the item's base price.
        assertEquals("24.00 SAR", item.binding.total.getText().toString());

        // The second size button raises the unit price from 24.00 to 32.00.
        item.binding.sizeSecond.performClick();
        settle();
        assertEquals("32.00 SAR", item.binding.total.getText().toString());
        // The modifier adds 3.00: 32.00 + 3.00 = 35.00.
        tick(item, "Extra cheese");
        assertEquals("35.00 SAR", item.binding.total.getText().toString());
        // The total is quantity times unit price: 2 × 35.00 = 70.00.
        click(main, R.id.plus);
        assertEquals("70.00 SAR", item.binding.total.getText().toString());
    }

    @Test
    public void addingTwiceWithTheSameChoicesMergesAndOtherChoicesMakeTwoLines() throws Exception {
        MainActivity main = start();
        openMenu(main);
        openItem(main, "Classic Burger");
        // Adding returns the user to the menu, which the next line checks before the item is
        // opened again.
        click(main, R.id.add);
        assertTrue(screen(main) instanceof NewMenuFragment);
        openItem(main, "Classic Burger");
        click(main, R.id.add);

        List<MenuItem> cart = AppCache.getInstance().getCartMenuItems();
        // Same item and same choices: the second add raises the existing line's quantity to 2
        // instead of adding a line.
        assertEquals(1, cart.size());
        assertEquals(2, cart.get(0).getAttributes().getQuantity());

        MenuItemFragment item = openItem(main, "Classic Burger");
        // A different size makes a new line, appended at index 1.
        item.binding.sizeSecond.performClick();
        settle();
        click(main, R.id.add);
        cart = AppCache.getInstance().getCartMenuItems();
        assertEquals(2, cart.size());
        assertEquals("classic-double", selectedSize(cart.get(1)));
        // The badge counts quantities, not lines: 2 merged burgers + 1 double = 3.
        assertEquals("3", main.binding.toolbar.cartQuantity.getText().toString());
    }

    @Test
    public void openingACartLineEditsItInPlace() throws Exception {
        MainActivity main = start();
        openMenu(main);
        openItem(main, "Crispy Chicken Burger");
        click(main, R.id.add);
        openItem(main, "Classic Burger");
        click(main, R.id.add);

        // the cart bar opens the cart; the cart opens its second line
        click(main, R.id.total_container);
        ((CartFragment) screen(main)).setVisibleIndex(1);
        settle();
        MenuItemFragment item = (MenuItemFragment) screen(main);
        // The add button's label shows that the screen edits an existing line.
        assertEquals("UPDATE ITEM", item.binding.add.getText().toString());
        item.binding.sizeSecond.performClick();
        settle();
        click(main, R.id.plus);
        click(main, R.id.add);

        List<MenuItem> cart = AppCache.getInstance().getCartMenuItems();
        // Updating changes the line in place, so the count stays at 2 and the order of the lines
        // is unchanged.
        assertEquals(2, cart.size());
        assertEquals("chicken-burger", cart.get(0).getId());
        assertEquals("classic-burger", cart.get(1).getId());
        assertEquals("classic-double", selectedSize(cart.get(1)));
        // One tap on plus takes the edited line from 1 to 2.
        assertEquals(2, cart.get(1).getAttributes().getQuantity());
        // After the update the app returns to the cart, not to the menu.
        assertEquals(R.id.nav_cart, NavHostFragment.findNavController(screen(main)).getCurrentDestination().getId());
    }
}
