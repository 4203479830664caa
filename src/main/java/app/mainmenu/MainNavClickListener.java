/*
 * Dispatches clicks from MainActivity's navigation controls by the action code fixed at
 * construction: a mode switch through the splash screen, opening the drawer, notifications, guest
 * auth, feedback, favorites, a social link, or sharing the app's store page. The cases read
 * AppCache and call into MainActivity, its binding and its NavController, so the activity must be
 * fully set up before a click arrives. Codes above 6 reach the share case.
 */
package app.mainmenu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;

import app.cache.Transitions;
import app.cache.AppCache;
import app.cache.NavigationHelper;
import app.cache.StringUtils;
import com.ixravel.browser.BrowserActivity;
import com.ixravel.feedback.FeedbackActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.splash.SplashActivity;
import com.vigor.android.R;

public final class MainNavClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                activity.binding.drawerLayout.close();
                // Mirror of the drawer listener's case 0: here the restart happens only when not
                // in single mode, with mode key 2.
                if (!activity.isSingleMode) {
                    AppCache.getInstance().setModeKey(2);
                    activity.startActivity(new Intent(activity, SplashActivity.class));
                    activity.finish();
                }
                return;
            }
            case 1: {
                activity.binding.drawerLayout.open();
                return;
            }
            case 2: {
                // With the notification center disabled the click does nothing; otherwise the
                // counter and badge are cleared before the screen opens.
                if (AppCache.getInstance().getConcept().isNotificationCenterEnabled()) {
                    activity.unreadNotificationCount = 0;
                    activity.binding.toolbar.notifCounter.setText(null);
                    activity.binding.toolbar.notifCounter.setVisibility(View.GONE);
                    activity.openNotifications();
                }
                return;
            }
            case 3: {
                activity.binding.drawerLayout.close();
                Bundle bundle = new Bundle();
                bundle.putBoolean("sign_in", false);
                // guest true is what sets this auth entry apart from the other three-flag bundles.
                bundle.putBoolean("guest", true);
                bundle.putBoolean("curbside", false);
                bundle.putBoolean("checkout", false);
                activity.navController.navigate(R.id.nav_activity_auth, bundle, null);
                return;
            }
            case 4: {
                activity.binding.drawerLayout.close();
                String feedbackRedirectUrl = AppCache.getInstance().getConcept().getFeedbackRedirectUrl();
                Intent intent;
                // Three outcomes: a null or empty value opens the in-app FeedbackActivity, an
                // e-mail address builds a send intent, and anything else opens BrowserActivity
                // with the translated "feedback" title.
                if (feedbackRedirectUrl != null && feedbackRedirectUrl.length() > 0) {
                    // The redirect target is either an e-mail address or a web page
                    if (StringUtils.isEmail(feedbackRedirectUrl)) {
                        intent = new Intent("android.intent.action.SEND");
                        intent.putExtra("android.intent.extra.EMAIL", new String[]{feedbackRedirectUrl});
                        intent.setType("text/plain");
                    } else {
                        intent = new Intent(activity, BrowserActivity.class);
                        intent.putExtra("title", AppCache.getInstance().translate("feedback"));
                        intent.putExtra("url", feedbackRedirectUrl);
                    }
                } else {
                    intent = new Intent(activity, FeedbackActivity.class);
                }
                // Only the e-mail case goes through a chooser so the user can pick a mail app; the
                // other intents start directly.
                if (feedbackRedirectUrl != null && StringUtils.isEmail(feedbackRedirectUrl)) {
                    activity.startActivity(Intent.createChooser(intent, "Select your Email app"));
                } else {
                    activity.startActivity(intent);
                }
                // Applied after any of the three intents.
                activity.overridePendingTransition(Transitions.enterAnimation(), Transitions.exitAnimation());
                return;
            }
            case 5: {
                activity.binding.drawerLayout.close();
                NavigationHelper helper = NavigationHelper.INSTANCE;
                ActionOnlyNavDirections direction;
                // The favorites action must start from the current destination, so isOnMenu picks
                // the menu action and otherwise the home action is used.
                if (activity.isOnMenu) {
                    direction = new ActionOnlyNavDirections(R.id.action_menu_to_favorites);
                } else {
                    direction = new ActionOnlyNavDirections(R.id.action_home_to_favorites);
                }
                helper.navigate(activity.navController, direction);
                return;
            }
            case 6: {
                activity.openUrl(AppCache.getInstance().getConcept().getInstagramLink());
                return;
            }
            default: {
                // Any exception while building or starting the share chooser is only printed, so
                // the click silently does nothing.
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", "Brightleaf");
                    intent.putExtra("android.intent.extra.TEXT",
                            "https://play.google.com/store/apps/details?id=com.example.brightleaf\n\n");
                    activity.startActivity(Intent.createChooser(intent, "Select One"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    public MainNavClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
