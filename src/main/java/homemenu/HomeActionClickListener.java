package homemenu;

import android.view.View;

import app.menu.fragment.HomeNavClickListener;
import app.menu.fragment.HomeTabClickListener;

import com.ixravel.newmenu.views.NewMenuHomePageFragment;

/**
 * Click handler for the home page's cart (0), browse-menu (1), recent orders' "view all" (2),
 * search (3) and feedback (4) buttons. The navigations are the ones the header and the option-4
 * tiles make (HomeNavClickListener, HomeTabClickListener); search opens the search bar.
 */
public final class HomeActionClickListener implements View.OnClickListener {
    public final NewMenuHomePageFragment fragment;
    public final int index;

    public HomeActionClickListener(NewMenuHomePageFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // The cart, as the cart bar opens it.
                new HomeNavClickListener(fragment, 2).onClick(view);
                break;
            case 1:
                // The menu, as the option-4 "our menu" tile opens it.
                new HomeNavClickListener(fragment, 1).onClick(view);
                break;
            case 2:
                // The orders, as the history button opens them.
                new HomeTabClickListener(fragment, 4).onClick(view);
                break;
            case 3:
                // Opens the search bar: empty field and close button shown, the bar widened to
                // its parent; repeated taps while it is open do nothing.
                if (fragment.binding.cardClose.getVisibility() != View.VISIBLE) {
                    fragment.binding.searchText.setText("");
                    fragment.binding.cardClose.setVisibility(View.VISIBLE);
                    fragment.binding.searchText.setVisibility(View.VISIBLE);
                    fragment.animateWidth(((View) fragment.binding.cardSearchContainer.getParent()).getMeasuredWidth(), true);
                    fragment.fadeSearchBar(true);
                }
                break;
            default:
                // Feedback, as the option-4 review tile opens it.
                new HomeNavClickListener(fragment, 5).onClick(view);
                break;
        }
    }
}
