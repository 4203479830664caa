package tabs;

import android.view.View;

import androidx.cardview.widget.CardView;

/**
 * A category tab's views as CategoryTabsAdapter.createTabView builds them: the whole tab view and
 * the card around its image.
 */
public final class TabHolder {
    /** The card around the category image; its alpha follows the app bar collapse. */
    public CardView cardView;
    /** The tab's view, set as the tab's custom view. */
    public View rootView;
    /** The tab layout the holder was made for (the adapter passes its layout code). */
    public final int type;

    public TabHolder(int type) {
        this.type = type;
    }
}
