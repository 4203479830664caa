package homemenu;

import android.view.View;

import com.ixravel.newmenu.views.NewMenuHomePageFragment;

/**
 * Opens the home page's search bar when its field gains focus while the bar is closed.
 */
public final class SearchFocusListener implements View.OnFocusChangeListener {
    public final NewMenuHomePageFragment fragment;

    public SearchFocusListener(NewMenuHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && fragment.binding.cardClose.getVisibility() != View.VISIBLE) {
            fragment.binding.cardSearch.performClick();
        }
    }
}
