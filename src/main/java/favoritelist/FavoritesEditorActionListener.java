/*
 * Handles the search and done keys of the favourites search box: a non-blank trimmed query goes to
 * the presenter's search, and the keyboard is hidden either way.
 */
package favoritelist;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ixravel.favorites.FavoritesFragment;

/**
 * The search box's search key: searches the favourites for the typed text and hides the keyboard.
 */
public final class FavoritesEditorActionListener implements TextView.OnEditorActionListener {
    public final FavoritesFragment fragment;

    public FavoritesEditorActionListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH && actionId != EditorInfo.IME_ACTION_DONE) {
            // Other actions are left unconsumed so the box's default handling runs.
            return false;
        }
        String query = view.getText().toString().trim();
        // A blank query, such as only spaces, starts no search and leaves the list as it was.
        if (!query.isEmpty()) {
            fragment.favoritesPresenter.searchFavorites(query);
        }
        InputMethodManager keyboard = (InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return true;
    }
}
