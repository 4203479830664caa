/*
 * Checks the app's startup against the stub server. It covers what the Application sets up, the
 * splash handing over to MainActivity, the splash loading config and translations, and ApiClient
 * delivering an error answer to onError. Each test that calls the server runs
 * StubServerRule.settle() before asserting, since answers arrive on the main looper.
 */
package com.ixravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.navigation.fragment.NavHostFragment;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.cache.AppCache;
import app.cache.AppSettings;
import app.extraction.LanguageBinding;

import com.ixravel.main.MainActivity;
import com.ixravel.splash.SplashActivity;
import com.vigor.android.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.koin.core.context.GlobalContext;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Test
    public void theApplicationSetsUpWhatTheScreensShare() {
        assertNotNull(AppCache.getInstance());
        assertNotNull(AppSettings.getInstance());
        assertNotNull(LanguageBinding.getBold());
        // the zone rules come from the app's assets
        assertNotNull(ZoneId.of("Asia/Riyadh").getRules());
        // A non-null Koin global context shows the Application started dependency injection.
        assertNotNull(GlobalContext.INSTANCE.getOrNull());
    }

    @Test
    public void splashOpensMainActivityWithItsNavigationHost() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubServerRule.settle();
        // Robolectric records started activities instead of launching them, so the intent is read
        // from the splash's shadow and used to build MainActivity.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertNotNull(host);
        // The navigation host opens on nav_home.
        assertEquals(R.id.nav_home, host.getNavController().getCurrentDestination().getId());
    }

    @Test
    public void splashLoadsTheConfigAndTranslationsFromTheServer() throws Exception {
        AppCache cache = AppCache.getInstance();
        // Before the splash runs no translations are loaded, so translate gives the key back
        // unchanged.
        assertEquals("cart", cache.translate("cart"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        StubServerRule.settle();

        // These values come from the stub's concept and application records, which the splash
        // loaded.
        assertEquals("vigor-sa", cache.getConceptKey());
        assertEquals("SAR", cache.getConcept().getCurrencyCode());
        assertEquals("vigor-main", cache.getApplication().getAttributes().getMenuRef());
        assertEquals("#B71C1C", cache.getColorMain());
        assertEquals("Cart", cache.translate("cart"));
        AppSettings.getInstance().setLanguage("ar");
        assertEquals("السلة", cache.translate("cart"));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anErrorAnswerReachesOnErrorAsJson() throws Exception {
        // A one-slot array lets the anonymous callback hand its result back to the test method.
        Object[] answer = new Object[1];
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.getConcept("no-such-concept", null), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                answer[0] = result;
            }

            @Override
            public void onError(Object error) {
                answer[0] = error;
            }
        });
        StubServerRule.settle();

        // For an unknown concept the stub answers with an error, which reaches onError parsed as a
        // JSONObject carrying error.detail.
        assertTrue(answer[0] instanceof JSONObject);
        assertEquals("No concept no-such-concept", ((JSONObject) answer[0]).getJSONObject("error").getString("detail"));
    }
}
