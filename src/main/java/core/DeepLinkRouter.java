package core;

import androidx.navigation.NavController;

import com.vigor.android.R;

import deeplink.DeepLink;

/**
 * Opens a deep link from inside the app: the link is recorded (TrackingState) and the app goes
 * back to the home screen, which opens what the link names.
 */
public final class DeepLinkRouter {
    public static final DeepLinkRouter INSTANCE = new DeepLinkRouter();

    private DeepLinkRouter() {
    }

    public void route(NavController navController, DeepLink link) {
        link.handle();
        if (!navController.popBackStack(R.id.nav_home, false)) {
            navController.navigate(R.id.nav_home);
        }
    }
}
