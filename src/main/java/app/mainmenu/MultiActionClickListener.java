/*
 * Runs one of two unrelated actions whose inputs arrive as three untyped objects, cast in onClick
 * according to the action code. Code 0 checks a typed password and, on a match, opens a dialog
 * whose two buttons hand off to ProductionSwitchClickListener and StagingSwitchClickListener along
 * with the current environment. Any other code toggles a menu item's favorite state, recoloring
 * its icon at once and then asking the fragment's presenter to make the change. Callers must pass
 * the objects in the order each case casts them, or the click throws a ClassCastException.
 */
package app.mainmenu;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.cache.AppCache;
import app.config.ApiConfig;
import com.ixravel.base.BaseActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.vigor.android.R;

import kotlin.text.StringsKt;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    /**
     * For code 0 the three objects are an EditText, a MainActivity and a Dialog; for any other
     * code they are a BaseActivity, a MenuItem and a MenuItemFragment.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;

    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0: {
                EditText passwordInput = (EditText) this.primary;
                MainActivity mainActivity = (MainActivity) this.secondary;
                Dialog passwordDialog = (Dialog) this.tertiary;
                // Password protected switch between the production and staging environments
                if ("<ENV_SWITCH_PASSWORD>".equals(passwordInput.getText().toString())) {
                    try {
                        String environmentUrl = ApiConfig.baseUrl;
                        // The check is case-sensitive, so a base URL containing "Staging" but not
                        // "staging" counts as production.
                        boolean isStaging = StringsKt.contains(environmentUrl, "staging", false);
                        Toast.makeText(mainActivity,
                                new StringBuilder().append("App is currently pointed to ")
                                        .append(isStaging ? "Staging" : "Production.").toString(), Toast.LENGTH_SHORT).show();
                        // Other dialogs are closed first so the switch dialog does not stack on
                        // top of them.
                        mainActivity.dismissDialogs();
                        Dialog dialog = new Dialog(mainActivity);
                        dialog.requestWindowFeature(1);
                        dialog.setCancelable(true);
                        View content = LayoutInflater.from(mainActivity).inflate(R.layout.dialog_env_switch, null, false);
                        dialog.setContentView(content);
                        View productionButton = (TextView) content.findViewById(R.id.btn_production);
                        View stagingButton = (TextView) content.findViewById(R.id.btn_staging);
                        // isStaging is captured here, so both buttons act on the environment as it
                        // was when the dialog was built.
                        productionButton.setOnClickListener(new ProductionSwitchClickListener(dialog, isStaging, mainActivity));
                        stagingButton.setOnClickListener(new StagingSwitchClickListener(dialog, isStaging, mainActivity));
                        Window window = dialog.getWindow();
                        // Color 0 is fully transparent, so only the inflated layout's own
                        // background shows.
                        window.setBackgroundDrawable(new ColorDrawable(0));
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even when building the switch dialog failed, because the catch only
                    // prints the trace.
                    passwordDialog.dismiss();
                } else {
                    Toast.makeText(mainActivity, "Wrong password, could not continue.", Toast.LENGTH_LONG).show();
                }
                return;
            }
            default: {
                BaseActivity baseActivity = (BaseActivity) this.primary;
                MenuItem menuItem = (MenuItem) this.secondary;
                MenuItemFragment menuItemFragment = (MenuItemFragment) this.tertiary;
                baseActivity.showLoadingDialog();
                ImageView favoriteIcon;
                String color;
                // The icon shows the state after the toggle: an item already in favorites turns
                // #DEDEDE, and any other item turns #F22424.
                if (AppCache.getInstance().getFavorites().contains(menuItem.getId())) {
                    favoriteIcon = menuItemFragment.binding.favoriteIcon;
                    color = "#DEDEDE";
                } else {
                    favoriteIcon = menuItemFragment.binding.favoriteIcon;
                    color = "#F22424";
                }
                favoriteIcon.setColorFilter(Color.parseColor(color));
                // The presenter makes the actual change after the icon has already been recolored.
                menuItemFragment.menuPresenter.toggleFavorite(false);
                return;
            }
        }
    }

    public MultiActionClickListener(Object primary, Object secondary, Object tertiary, int action) {
        this.action = action;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }
}
