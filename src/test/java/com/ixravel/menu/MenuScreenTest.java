/*
 * Tests the menu screen reached from home: one pager page per category, per-branch availability
 * and prices, search by name, and sold-out cards. Tests that depend on a branch choose it with
 * pickStore before the app starts, so the menu loads for that branch. Content is read as the
 * visible texts under a view, through the MenuScreens helpers.
 */
package com.ixravel.menu;

import static com.ixravel.menu.MenuScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.tabs.TabLayout;
import com.ixravel.StubServerRule;
import com.ixravel.main.MainActivity;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.vigor.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The menu screen reached from home, its category pages and search. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void theMenuShowsOnePagePerCategoryWithTheItemsOfTheStore() throws Exception {
        // Set before start() so the store is already in AppCache when the menu is loaded.
        pickStore("103", "Vigor Airport Road");
        MainActivity main = start();
        openMenu(main);

        NewMenuFragment menu = (NewMenuFragment) screen(main);
        assertEquals(R.id.nav_menu, NavHostFragment.findNavController(menu).getCurrentDestination().getId());
        TabLayout tabs = menu.binding.tabsLayout;
        // One pager page for each of the branch menu's three categories.
        assertEquals(3, menu.binding.viewPager.getAdapter().getItemCount());
        // Each tab's title is the first visible text in its custom view.
        assertEquals(List.of("Burgers", "Sides", "Drinks"), List.of(
                texts(tabs.getTabAt(0).getCustomView()).get(0), texts(tabs.getTabAt(1).getCustomView()).get(0), texts(tabs.getTabAt(2).getCustomView()).get(0)));
        // the chicken burger is not sold at this branch; the classic costs this branch's price
        List<String> burgers = texts(menu.binding.viewPager);
        // Passing the list as the message prints what was shown if the check fails. 26.00 is this
        // branch's price, not the 24.00 seen on other screens.
        assertTrue(burgers.toString(), burgers.contains("Classic Burger") && burgers.contains("26.00 SAR"));
        assertFalse(burgers.contains("Crispy Chicken Burger"));

        // settle() lets the pager move to the Drinks page and bind its items before they are read.
        tabs.getTabAt(2).select();
        settle();
        List<String> drinks = texts(menu.binding.viewPager);
        assertTrue(drinks.toString(), drinks.contains("Cola") && drinks.contains("Mint Lemonade"));
        assertFalse(drinks.contains("Classic Burger"));
    }

    @Test
    public void searchFindsItemsByName() throws Exception {
        MainActivity main = start();
        openMenu(main);
        NewMenuFragment menu = (NewMenuFragment) screen(main);

        // The search card opens the field. Setting its text and then settling lets the filter run.
        click(main, R.id.card_search);
        ((TextView) main.findViewById(R.id.search_text)).setText("BURG");
        settle();

        List<String> found = texts(menu.binding.menuItemsSearchList);
        // "BURG" matches "Burger", so the test expects a match that ignores case.
        assertTrue(found.toString(), found.contains("Classic Burger") && found.contains("Crispy Chicken Burger"));
        assertFalse(found.contains("Fries"));

        ((TextView) main.findViewById(R.id.search_text)).setText("pizza");
        settle();
        assertEquals(View.VISIBLE, menu.binding.searchEmptyLayout.getVisibility());
    }

    @Test
    public void anItemOutOfStockAtTheStoreIsShownSo() throws Exception {
        // At this branch the chicken burger is out of stock.
        pickStore("102", "Vigor Malqa");
        MainActivity main = start();
        openMenu(main);
        NewMenuFragment menu = (NewMenuFragment) screen(main);

        View chicken = card(menu.binding.viewPager, "Crispy Chicken Burger");
        View classic = card(menu.binding.viewPager, "Classic Burger");
        // card() returns null when no name matches, so this check fails clearly before
        // findViewById could throw.
        assertNotNull(chicken);
        // A sold-out card shows the sold-out label and has its add button disabled. The classic
        // card has neither.
        assertEquals(View.VISIBLE, chicken.findViewById(R.id.stvSoldout).getVisibility());
        assertFalse(chicken.findViewById(R.id.add_to_bag).isEnabled());
        assertEquals(View.GONE, classic.findViewById(R.id.stvSoldout).getVisibility());
        assertTrue(classic.findViewById(R.id.add_to_bag).isEnabled());
    }
}
