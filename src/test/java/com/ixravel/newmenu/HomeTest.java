/*
 * Tests home as it loads the menu from the stub server: category tabs and list, item pages, best
 * sellers, slides, search, add to cart, and the menu cache. Expected values are read from the stub
 * server's JSON, so the tests follow its data instead of copying it. Several tests edit that JSON
 * or back-date AppCache's menu time, then call startApp() again to reopen the app and see whether
 * the menu is fetched again or read from the Room cache. After each UI tap the main looper is
 * idled so posted work runs before anything is read.
 */
package com.ixravel.newmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.fragment.NavHostFragment;

import app.cache.AppCache;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixravel.StubServerRule;
import com.ixravel.database.AppDatabase;
import com.ixravel.main.MainActivity;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.ixravel.splash.SplashActivity;
import com.vigor.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Home: the menu from the stub server, its Room cache, search, add to cart. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The stub's backend data is mutable JSON: edits made in a test change what the server returns
     * on the next request.
     */
    @Rule
    public final StubServerRule stub = new StubServerRule();

    /**
     * Set by each startApp() call and used to find views in the app bar, which lives outside the
     * home fragment.
     */
    private MainActivity main;

    /** Starts the app as a launcher would and returns home, its first screen, with the menu loaded. */
    private NewMenuHomePageFragment startApp() throws Exception {
        // Each call builds a fresh SplashActivity and MainActivity. Only the server work is
        // drained, not delayed main-looper tasks.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubServerRule.settle();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        StubServerRule.settle();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Home is the first destination, so the primary navigation fragment is cast to the home
        // fragment.
        return (NewMenuHomePageFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private JsonObject menu() {
        // The stub server's "vigor-main" menu. Changing this object changes the menu served to
        // later fetches.
        return stub.server.backend.data.getAsJsonObject("menus").getAsJsonObject("vigor-main");
    }

    /** The English names of the stub menu's categories, in its display order. */
    private List<String> categoryNames() {
        // Reads attributes.name["en-us"] of each category, in the order of the JSON array.
        List<String> names = new ArrayList<>();
        for (JsonElement category : menu().getAsJsonArray("categories")) {
            names.add(category.getAsJsonObject().getAsJsonObject("attributes").getAsJsonObject("name").get("en-us").getAsString());
        }
        return names;
    }

    /**
     * Depth-first in child order. A view that is not VISIBLE is skipped along with all its
     * children. Only TextViews with non-empty text are added.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) return into;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) into.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    private List<String> tabTitles(NewMenuHomePageFragment home) {
        List<String> titles = new ArrayList<>();
        // Each title is the tab_title TextView inside the tab's custom view.
        for (int i = 0; i < home.binding.tabsLayout.getTabCount(); i++) {
            titles.add(((TextView) home.binding.tabsLayout.getTabAt(i).getCustomView().findViewById(R.id.tab_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void homeShowsTheCategoriesAndItemsTheServerHolds() throws Exception {
        NewMenuHomePageFragment home = startApp();

        assertEquals(categoryNames(), tabTitles(home));
        // The category list under the tabs shows the same names in the same order.
        assertEquals(categoryNames(), texts(home.binding.menuCategoryItems, new ArrayList<>()));
        List<String> page = texts(home.binding.viewPager, new ArrayList<>());
        // The current page holds the burgers at their default price of 24.00.
        assertTrue(page.toString(), page.contains("Classic Burger") && page.contains("24.00 SAR") && page.contains("Crispy Chicken Burger"));
        // best sellers: sold_before ranks fries, the classic burger, then cola
        assertEquals(List.of("Fries", "8.00 SAR", "Classic Burger", "24.00 SAR", "Cola", "6.00 SAR"),
                texts(home.binding.popularNowItemList, new ArrayList<>()));

        // the concept's top and middle slides
        assertEquals(2, home.binding.sliderViewPager.getAdapter().getItemCount());
        // The top slider has two slides and the middle slider has one.
        assertEquals(1, home.binding.midSliderViewPager.getAdapter().getItemCount());

        // tapping a category in the list opens its tab; the first slide opens the burgers
        home.binding.menuCategoryItems.getChildAt(2).performClick();
        // The click posts the page change, so the looper is idled before the pager is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The third category in the list selects pager page 2.
        assertEquals(2, home.binding.viewPager.getCurrentItem());
        ((ViewGroup) home.binding.sliderViewPager.getChildAt(0)).getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first slide moves the pager back to page 0.
        assertEquals(0, home.binding.viewPager.getCurrentItem());
    }

    @Test
    public void searchFindsAnItemByItsName() throws Exception {
        NewMenuHomePageFragment home = startApp();

        home.binding.cardSearch.performClick();
        // The search text is set directly. Idling lets the filter show the search layout and
        // results.
        home.binding.searchText.setText("LEMON");
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, home.binding.withSearchLayout.getVisibility());
        List<String> found = texts(home.binding.menuItemsSearchList, new ArrayList<>());
        assertTrue(found.toString(), found.contains("Mint Lemonade"));
        // "LEMON" finds the lemonade regardless of case, and items whose names don't contain it
        // are left out.
        assertFalse(found.contains("Cola"));
    }

    @Test
    public void addingAnItemFromHomeUpdatesTheCartBadgeAndTotal() throws Exception {
        NewMenuHomePageFragment home = startApp();
        View page = home.binding.viewPager;

        // findViewById returns the first add button in the pager's tree. The totals below show
        // that it belongs to the 24.00 item.
        page.findViewById(R.id.add_to_bag).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, AppCache.getInstance().getCartItemCount());
        // The badge is read from the activity's app bar, not from the home fragment.
        assertEquals("1", ((TextView) main.findViewById(R.id.app_bar).findViewById(R.id.cart_quantity)).getText().toString());
        assertEquals("Total 24.00 SAR", home.binding.totalPrice.getText().toString());
        assertEquals(View.VISIBLE, home.binding.totalContainer.getVisibility());
        // the app is not menu-only: the bag's button keeps the main colour once the slides are in
        assertEquals(android.graphics.Color.parseColor("#B71C1C"), home.binding.btnViewBag.getCurrentTextColor());

        // the same item again makes one line of two; the total counts both
        page.findViewById(R.id.add_to_bag).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, AppCache.getInstance().getCartMenuItems().size());
        assertEquals("2", home.binding.cartQuantity.getText().toString());
        // The merged line has quantity 2, so the total is 2 × 24.00 = 48.00.
        assertEquals("Total 48.00 SAR", home.binding.totalPrice.getText().toString());

        // a drink found by search
        home.binding.cardSearch.performClick();
        home.binding.searchText.setText("cola");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The first add button in the search results belongs to the cola.
        home.binding.menuItemsSearchList.findViewById(R.id.add_to_bag).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("3", ((TextView) main.findViewById(R.id.app_bar).findViewById(R.id.cart_quantity)).getText().toString());
        // 48.00 + 6.00 for the cola = 54.00, and the badge counts 2 + 1 = 3.
        assertEquals("Total 54.00 SAR", home.binding.totalPrice.getText().toString());
    }

    @Test
    public void theMenuIsReadFromTheCacheForFiveMinutes() throws Exception {
        startApp();
        JsonObject burgers = menu().getAsJsonArray("categories").get(0).getAsJsonObject().getAsJsonObject("attributes");
        // The server's first category is renamed after the first load, so "Burgers" means the
        // cached copy and "Beef burgers" means a fresh fetch.
        burgers.getAsJsonObject("name").addProperty("en-us", "Beef burgers");

        // four minutes later the app is opened again: the cached menu, no fetch
        AppCache.getInstance().setMenuCached(System.currentTimeMillis() - 4 * 60_000);
        assertEquals("Burgers", tabTitles(startApp()).get(0));

        // six minutes after the menu was cached, it is fetched again
        AppCache.getInstance().setMenuCached(System.currentTimeMillis() - 6 * 60_000);
        // At six minutes the window has passed, so startApp() fetches and shows the renamed
        // category.
        assertEquals("Beef burgers", tabTitles(startApp()).get(0));
    }

    @Test
    public void aBadMenuAnswerKeepsTheCachedMenu() throws Exception {
        startApp();
        // The application id is read before reopening. It is the key the cached categories are
        // stored under.
        String appId = AppCache.getInstance().getApplication().getId();
        // the server's menu now holds an item the app can't read
        JsonObject fries = stub.server.backend.data.getAsJsonObject("menu_items").getAsJsonObject("fries");
        // A non-numeric price makes the server's menu answer unreadable to the app.
        fries.getAsJsonObject("attributes").addProperty("price", "eight");

        // A cache time of 0 is far older than five minutes, so the next start fetches.
        AppCache.getInstance().setMenuCached(0);
        NewMenuHomePageFragment home = startApp();

        // The failed fetch left the Room categories for this application in place, and home is
        // drawn from them.
        assertTrue(AppDatabase.getInstance().menuCategoryDao().hasCategories(appId));
        assertEquals(categoryNames(), tabTitles(home));
        assertTrue(texts(home.binding.viewPager, new ArrayList<>()).contains("Classic Burger"));
    }

    @Test
    public void anErrorAnswerShowsTheCachedMenu() throws Exception {
        startApp();
        List<String> names = categoryNames();
        // With the menu removed, the server has no such menu for the next request.
        stub.server.backend.data.getAsJsonObject("menus").remove("vigor-main");

        AppCache.getInstance().setMenuCached(0);
        assertEquals(names, tabTitles(startApp()));
    }
}
