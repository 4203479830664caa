package app.listing;

/**
 * A screen listing menu items; its events object opens an item through the screen
 * (DispatchTask default case).
 */
public interface ListingScreen {

    /** Opens the item of menuItemId in the category of categoryId. */
    void openItem(String categoryId, String menuItemId);

    /** The screen's events, which open items through the screen they belong to. */
    class Events {
        public final ListingScreen outer;

        public Events(ListingScreen outer) {
            this.outer = outer;
        }
    }
}
