/*
 * Handles clicks on several drawer entries of MainActivity, with the entry fixed by the action
 * code given at construction. Each code selects one case of onClick: leaving single mode through
 * the splash screen, opening the selected tab, the auth destination, the loyalty and account
 * screens, or one of the concept's links. Any code other than 0 to 5 falls to the default case and
 * opens the website link.
 */
package app.mainmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.cache.Transitions;
import app.cache.AppCache;
import com.ixravel.account.views.AccountActivity;
import com.ixravel.loyalty.LoyaltyActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.splash.SplashActivity;
import com.vigor.android.R;

public final class MainDrawerClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    @Override
    public void onClick(View view) {
        // The code is read on every click; an unknown code such as 9 opens the website link.
        switch (this.action) {
            case 0: {
                activity.binding.drawerLayout.close();
                // Only in single mode does the click write mode key 1 and restart through
                // SplashActivity; finish keeps this activity off the back stack.
                if (!activity.isSingleMode) {
                    activity.binding.drawerLayout.close();
                } else {
                    AppCache.getInstance().setModeKey(1);
                    activity.startActivity(new Intent(activity, SplashActivity.class));
                    activity.finish();
                }
                return;
            }
            case 1: {
                // Skipped when the application attributes are set to menu only.
                if (!AppCache.getInstance().getApplication().getAttributes().getMenuOnly()) {
                    activity.navigateToSelectedTab();
                }
                return;
            }
            case 2: {
                activity.binding.drawerLayout.close();
                Bundle bundle = new Bundle();
                bundle.putBoolean("sign_in", false);
                bundle.putBoolean("guest", false);
                bundle.putBoolean("curbside", false);
                bundle.putBoolean("checkout", false);
                // All four flags are false here, unlike the sign-in entry (sign_in true) and the
                // guest entry (guest true) in the sibling listeners.
                activity.navController.navigate(R.id.nav_activity_auth, bundle, null);
                return;
            }
            case 3: {
                activity.binding.drawerLayout.close();
                activity.startActivity(new Intent(activity, LoyaltyActivity.class));
                // The transition is overridden right after startActivity so the loyalty screen
                // opens with the shared animations.
                activity.overridePendingTransition(Transitions.enterAnimation(), Transitions.exitAnimation());
                return;
            }
            case 4: {
                activity.binding.drawerLayout.close();
                activity.startActivity(new Intent(activity, AccountActivity.class));
                activity.overridePendingTransition(Transitions.enterAnimation(), Transitions.exitAnimation());
                return;
            }
            case 5: {
                activity.openUrl(AppCache.getInstance().getConcept().getTwitterLink());
                return;
            }
            default: {
                activity.openUrl(AppCache.getInstance().getConcept().getWebsiteLink());
                return;
            }
        }
    }

    public MainDrawerClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
