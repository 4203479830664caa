/*
 * Drives MainActivity from a splash launch to check the drawer's entries, the signed-out drawer,
 * deep links from a URI or notification extras, and the environment switch's password gate. It
 * also covers favourites, popular now, the delivery chat and the country switch. start builds the
 * splash and main activities from one launch intent, then polls until home's menu categories are
 * loaded, so every test begins on a filled home page. Activities opened from the drawer are
 * checked through the intents recorded on the shadow rather than run, except the countries screen,
 * which is built from its intent. Some tests sign in through StubServerRule.signIn first, or seed
 * orders in the stub server's data.
 */
package com.ixravel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.ixravel.StubServerRule;
import com.ixravel.favorites.FavoritesFragment;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;
import com.ixravel.splash.SplashActivity;
import com.vigor.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.cache.AppCache;
import app.config.ApiConfig;
import app.tracking.TrackingState;

/** The main menus, the environment switch, deep links and favourites, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();


    /** SplashActivity started by the intent, then the MainActivity it opens, with home loaded. */
    private static MainActivity start(Intent launch) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        StubServerRule.settle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        StubServerRule.settle();
        // home's menu loads on a background task (Room, then the server): wait until it is shown
        long end = System.currentTimeMillis() + 10_000;
        // Polls in 20 ms steps for up to 10 s of real time, settling each time. If the categories
        // never load, the loop simply ends and the test continues with an empty home.
        while (((NewMenuHomePageFragment) shown(main)).menuPresenter.getMenuCategories().isEmpty()
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            StubServerRule.settle();
        }
        return main;
    }

    private static int current(MainActivity main) {
        return main.navController.getCurrentDestination().getId();
    }

    /**
     * The shown screen is the nav host's primary navigation fragment, because every destination is
     * a child of the host fragment.
     */
    private static Fragment shown(MainActivity main) {
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static void click(MainActivity main, int id) throws Exception {
        main.findViewById(id).performClick();
        StubServerRule.settle();
    }

    @Test
    public void eachMenuEntryOpensItsDestination() throws Exception {
        // Signing in before start makes the drawer show the greeting and the account-only entries
        // that the signed-out test expects hidden.
        StubServerRule.signIn();
        MainActivity main = start(new Intent());
        assertEquals("Hello Sara", ((TextView) main.findViewById(R.id.drawer_header)).getText().toString());
        assertEquals("Favourites", ((TextView) main.findViewById(R.id.drawer_favorites)).getText().toString());

        click(main, R.id.drawer_orders);
        assertEquals(R.id.nav_orders, current(main));
        // Each navigating entry is followed by home, so the next entry is clicked from the same
        // starting screen.
        click(main, R.id.drawer_home);
        assertEquals(R.id.nav_home, current(main));
        click(main, R.id.drawer_favorites);
        assertEquals(R.id.nav_favorites, current(main));
        click(main, R.id.drawer_home);
        click(main, R.id.drawer_notifications);
        assertEquals(R.id.nav_notifications, current(main));
        click(main, R.id.drawer_home);

        // Each entry that opens its own activity is paired by index with the class name it must
        // start. getNextStartedActivity removes the intent it returns, so each check sees only the
        // start caused by its own click.
        int[][] screens = {
                {R.id.drawer_loyalty}, {R.id.drawer_account}, {R.id.drawer_feedback}, {R.id.drawer_country}};
        String[] classes = {"com.ixravel.loyalty.LoyaltyActivity", "com.ixravel.account.views.AccountActivity",
                "com.ixravel.feedback.FeedbackActivity", "com.ixravel.country.CountriesActivity"};
        for (int i = 0; i < classes.length; i++) {
            click(main, screens[i][0]);
            assertEquals(classes[i], shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main, R.id.drawer_share);
        // Share goes through a chooser intent, and the website through a view intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
        click(main, R.id.drawer_website);
        assertEquals(Intent.ACTION_VIEW, shadowOf(main).getNextStartedActivity().getAction());

        // multi mode: "this brand only" stores single mode and restarts through the splash screen
        click(main, R.id.drawer_mode_single);
        // Read with a default of 0, so a missing key fails the check instead of matching.
        assertEquals(2, AppCache.getInstance().preferences.getInt("MODE_KEY", 0));
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedOutTheDrawerOffersSignInAndHidesTheAccountRows() throws Exception {
        MainActivity main = start(new Intent());
        assertEquals(android.view.View.VISIBLE, main.findViewById(R.id.drawer_sign_in).getVisibility());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.drawer_favorites).getVisibility());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.drawer_orders).getVisibility());
    }

    @Test
    public void aCategoryDeepLinkOpensThatCategory() throws Exception {
        // The link URI reaches MainActivity only through the intent the splash forwards, since
        // MainActivity is built from the splash's next started intent.
        MainActivity main = start(new Intent(Intent.ACTION_VIEW, Uri.parse("vigor://categories/drinks")));
        NewMenuHomePageFragment home = (NewMenuHomePageFragment) shown(main);
        assertEquals("drinks", home.menuPresenter.getMenuCategory().getId());
        assertEquals("", TrackingState.deepLink);
    }

    @Test
    public void aNotificationsLinkExtrasAreReadToo() throws Exception {
        MainActivity main = start(new Intent());
        Intent tap = new Intent().putExtra("type", "order").putExtra("value", "ord-7");
        // readDeepLink is called directly with a new intent that carries type and value extras, as
        // a notification tap would. The static TrackingState fields are reset afterwards so later
        // tests do not see them.
        main.readDeepLink(tap);
        assertEquals("order", TrackingState.deepLink);
        assertEquals("ord-7", TrackingState.deepLinkId);
        TrackingState.deepLink = "";
        TrackingState.deepLinkId = "";
    }

    @Test
    public void theEnvironmentSwitchRefusesAWrongPassword() throws Exception {
        MainActivity main = start(new Intent());
        String before = ApiConfig.baseUrl;
        // A long click on the version row opens the environment password dialog.
        main.findViewById(R.id.drawer_version).performLongClick();
        Dialog gate = ShadowDialog.getLatestDialog();
        ((TextView) gate.findViewById(R.id.env_password)).setText("letmein");
        gate.findViewById(R.id.env_submit).performClick();

        assertEquals("Wrong password, could not continue.", ShadowToast.getTextOfLatestToast());
        assertTrue(gate.isShowing());
        // baseUrl is a static field, so comparing it before and after shows whether the switch was
        // applied.
        assertEquals(before, ApiConfig.baseUrl);
        assertFalse(main.isFinishing());
    }

    @Test
    public void favouritesListsTheItemsMarkedFavourite() throws Exception {
        StubServerRule.signIn();
        MainActivity main = start(new Intent());
        // the home page's favourite heart on "fries" (the presenter's toggle), then the drawer's favourites
        NewMenuHomePageFragment home = (NewMenuHomePageFragment) shown(main);
        // setMenuItem makes fries the item the toggle acts on, which reproduces the heart tap
        // without touching the view.
        home.menuPresenter.setMenuItem(home.menuPresenter.findItemById("fries"));
        home.menuPresenter.toggleFavorite(false);
        StubServerRule.settle();
        assertTrue(AppCache.getInstance().getFavorites().contains("fries"));

        click(main, R.id.drawer_favorites);
        FavoritesFragment favorites = (FavoritesFragment) shown(main);
        // Three favourites are expected: the two listed before fries, then fries, which the toggle
        // added last.
        assertEquals(3, favorites.binding.recycler.getAdapter().getItemCount());
        java.util.List<String> shownIds = new java.util.ArrayList<>();
        for (com.ixravel.solosdk.api.models.objects.Favorite f : favorites.favoritesPresenter.getShownFavorites()) {
            shownIds.add(f.getAttributes().getMenuItemId());
        }
        assertEquals(java.util.Arrays.asList("classic-burger", "lemonade", "fries"), shownIds);

        // search, then open the item found
        favorites.binding.search.setText("fri");
        // The search text filters the presenter's shown favourites at once, leaving only fries.
        assertEquals(1, favorites.favoritesPresenter.getShownFavorites().size());
        // measure(0, 0) means UNSPECIFIED in both directions, and the layout then gives the list
        // 1080 x 1920 so its first child exists for the click.
        favorites.binding.recycler.measure(0, 0);
        favorites.binding.recycler.layout(0, 0, 1080, 1920);
        favorites.binding.recycler.getChildAt(0).performClick();
        StubServerRule.settle();
        assertEquals(R.id.nav_menu_item, current(main));
        assertNotNull(main.navController.getCurrentBackStackEntry().getArguments());
        assertEquals("fries", main.navController.getCurrentBackStackEntry().getArguments().getString("menu_item_id"));
    }

    @Test
    public void popularNowShowsTheBestSellersFromHome() throws Exception {
        MainActivity main = start(new Intent());
        click(main, R.id.popularNowViewAll);
        assertEquals(R.id.nav_popular_now, current(main));
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.itemsList);
        // the four items sold so far, most sold first
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Popular now", ((TextView) main.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void anOrderOutForDeliveryWithADriverShowsTheChatAndStartsIt() throws Exception {
        StubServerRule.signIn();
        com.google.gson.JsonObject orders = new com.google.gson.JsonObject();
        orders.add("1001", com.google.gson.JsonParser.parseString("{\"id\":\"1001\",\"customer\":\"c-1001\","
                + "\"concept\":\"vigor-sa\",\"store\":\"101\",\"type\":\"delivery\",\"payment\":\"cash\","
                + "\"lines\":[],\"items\":[],\"total\":20,\"created_at\":\"2025-01-01T10:00:00\","
                + "\"statuses\":[{\"sequence\":1,\"time\":\"2025-01-01T10:00:00\"}],\"cancelled\":false}"));
        // Replaces the whole orders object in the stub server's data with this one delivery order
        // for c-1001, which starts with only its first status.
        stub.server.backend.data.add("orders", orders);
        // Two advances move order 1001 past its first status to the later one this test needs,
        // before the app starts.
        stubserver.OrderBackend.advance(stub.server.backend.data, "1001");
        stubserver.OrderBackend.advance(stub.server.backend.data, "1001");

        MainActivity main = start(new Intent());
        // Home's start picks 1001 up as the latest order. The chat service's start is read from
        // the shadow's recorded services, not from a running service.
        assertEquals("1001", AppCache.getInstance().getLatestOrder());
        assertEquals(android.view.View.VISIBLE, main.binding.toolbar.chatLayout.getVisibility());
        assertEquals(com.ixravel.chat.ChatService.class.getName(),
                shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void choosingAnotherCountryWithABagAsksThenKeepsItAndRestarts() throws Exception {
        MainActivity main = start(new Intent());
        // A cola from home's loaded menu puts one item in the bag, so choosing another country
        // must ask before clearing it.
        AppCache.getInstance().addToCart(((NewMenuHomePageFragment) shown(main)).menuPresenter.findItemById("cola"));
        click(main, R.id.drawer_country);
        com.ixravel.country.CountriesActivity countries = Robolectric.buildActivity(
                com.ixravel.country.CountriesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        StubServerRule.settle();
        assertEquals("Choose your country", ((TextView) countries.findViewById(R.id.title)).getText().toString());
        android.widget.RadioGroup list = countries.findViewById(R.id.countries_list);
        assertEquals(2, list.getChildCount());
        assertEquals("United Arab Emirates", ((TextView) list.getChildAt(1)).getText().toString());

        // Choosing the second country and confirming only shows a dialog; the bag stays as it was
        // until yes is pressed.
        list.getChildAt(1).performClick();
        countries.findViewById(R.id.countries_confirm).performClick();
        StubServerRule.settle();
        assertEquals(1, AppCache.getInstance().getCartMenuItems().size());
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.yes).performClick();
        StubServerRule.settle();

        assertTrue(AppCache.getInstance().getCartMenuItems().isEmpty());
        assertEquals("AE", AppCache.getInstance().getCountry().code);
        assertEquals("pk_live_vigor_ae", AppCache.getInstance().getCountry().tapLive);
        // After yes, the bag is emptied and the new country and its keys are stored before the
        // countries screen restarts the app through the splash and finishes.
        assertEquals(SplashActivity.class.getName(), shadowOf(countries).getNextStartedActivity().getComponent().getClassName());
        assertTrue(countries.isFinishing());
    }
}
