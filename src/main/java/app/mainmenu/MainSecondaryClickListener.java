/*
 * Handles the remaining MainActivity controls, one action code per instance: sign-in, back, a chat
 * link built from the concept's phone number, orders, notifications, and two social links. Codes
 * above 5 open the YouTube link.
 */
package app.mainmenu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.cache.AppCache;
import com.ixravel.main.MainActivity;
import com.vigor.android.R;

public final class MainSecondaryClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                activity.binding.drawerLayout.close();
                Bundle bundle = new Bundle();
                // sign_in true marks this as the sign-in entry, unlike the guest and drawer auth
                // bundles.
                bundle.putBoolean("sign_in", true);
                bundle.putBoolean("guest", false);
                bundle.putBoolean("curbside", false);
                bundle.putBoolean("checkout", false);
                activity.navController.navigate(R.id.nav_activity_auth, bundle, null);
                return;
            }
            case 1: {
                // Delegates to the activity's own back handling, the same as the system back
                // button.
                activity.onBackPressed();
                return;
            }
            case 2: {
                try {
                    // The number is appended as stored; if startActivity throws, for example when
                    // no app handles the link, the catch opens the store page instead.
                    String url = "https://api.whatsapp.com/send?phone=" + AppCache.getInstance().getConcept().getWhatsappNumber();
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // WhatsApp could not be opened, send the user to its store page
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp"));
                    activity.startActivity(intent);
                }
                return;
            }
            case 3: {
                activity.openOrders();
                return;
            }
            case 4: {
                // The counter is reset and the badge hidden before notifications open, so no stale
                // count stays visible.
                activity.unreadNotificationCount = 0;
                activity.binding.toolbar.notifCounter.setText(null);
                activity.binding.toolbar.notifCounter.setVisibility(View.GONE);
                activity.binding.drawerLayout.close();
                activity.openNotifications();
                return;
            }
            case 5: {
                activity.openUrl(AppCache.getInstance().getConcept().getFacebookLink());
                return;
            }
            default: {
                activity.openUrl(AppCache.getInstance().getConcept().getYoutubeLink());
                return;
            }
        }
    }

    public MainSecondaryClickListener(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
