package com.ixravel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.navigation.fragment.NavHostFragment;

import app.cache.AppCache;
import app.cache.AppSettings;
import app.extraction.LanguageBinding;
import com.ixravel.main.MainActivity;
import com.ixravel.splash.SplashActivity;
import com.vigor.android.R;

import org.junit.Test;
import org.koin.core.context.GlobalContext;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.ZoneId;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theApplicationSetsUpWhatTheScreensShare() {
        assertNotNull(AppCache.getInstance());
        assertNotNull(AppSettings.getInstance());
        assertNotNull(LanguageBinding.getBold());
        // the zone rules come from the app's assets
        assertNotNull(ZoneId.of("Asia/Riyadh").getRules());
        assertNotNull(GlobalContext.INSTANCE.getOrNull());
    }

    @Test
    public void splashOpensMainActivityWithItsNavigationHost() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        NavHostFragment host = (NavHostFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        assertNotNull(host);
        assertEquals(R.id.nav_home, host.getNavController().getCurrentDestination().getId());
    }
}
