/*
 * Holds the three views of the popular-items layout: the root, the items list and a container,
 * each set once through the constructor. There is no bind or inflate method here, so the caller
 * must supply the views itself.
 */
package app.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of R.layout.fragment_popular_now (PopularNowFragment): the grid of popular items.
 */
public final class PopularNowBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final RecyclerView itemsList;
    @NonNull public final ConstraintLayout popularNowContainer;

    public PopularNowBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView itemsList,
            @NonNull ConstraintLayout popularNowContainer) {
        this.root = root;
        this.itemsList = itemsList;
        this.popularNowContainer = popularNowContainer;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
