package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The views of the country screen (layout activity_countries): the root and the shared toolbar;
 * the navigation host is found by id.
 */
public final class CountriesBinding {
    public final ConstraintLayout root;
    public final MainToolbarBinding toolbar;

    public CountriesBinding(ConstraintLayout root, MainToolbarBinding toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
