package app.listeners;

import android.view.View;
import android.widget.EditText;

/**
 * A search box: its view (scaled in and out by AnimationUpdateListener 0) and its input, which the
 * clear button (ClickHandler 0) empties.
 */
public class SearchHolder {
    public final View view;
    public EditText searchInput;

    public SearchHolder(View view, EditText searchInput) {
        this.view = view;
        this.searchInput = searchInput;
    }

    /** Ends the search after its text was cleared: the input loses focus. */
    public void clearQuery() {
        if (searchInput != null) searchInput.clearFocus();
    }
}
