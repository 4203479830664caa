/*
 * Click listener with two shared instances, kind 0 and kind 1. onClick only reads a constant from
 * NewMenuFragment or NewMenuHomePageFragment, chosen by kind, and returns, so a click has no
 * effect.
 */
package app.menu.fragment;

import android.view.View;

import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.newmenu.views.NewMenuHomePageFragment;

public final class MenuNavigationClickListener implements View.OnClickListener {
    public static final MenuNavigationClickListener MENU_LISTENER = new MenuNavigationClickListener(0);
    public static final MenuNavigationClickListener HOME_PAGE_LISTENER = new MenuNavigationClickListener(1);

    public final int kind;

    /**
     * Any kind other than 0 behaves like HOME_PAGE_LISTENER.
     */
    public MenuNavigationClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        // Clicks are consumed without any further action.
        switch (kind) {
            case 0: {
                int index = NewMenuFragment.DEFAULT_INDEX;
                return;
            }
            default: {
                int value = NewMenuHomePageFragment.UNSET_VALUE;
                return;
            }
        }
    }
}
