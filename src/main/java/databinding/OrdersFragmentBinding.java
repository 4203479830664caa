/*
 * Holds the views of the orders screen as the caller passes them in. getRoot returns the top
 * ConstraintLayout, and nothing here looks views up.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * The views of fragment_orders (OrdersFragment looks them up and builds this).
 */
public final class OrdersFragmentBinding {
    public final ConstraintLayout root;
    public final LinearLayout emptyView;
    public final TextView emptyMessage;
    public final TextView emptySubtitle;
    public final TextView emptyTitle;
    public final MaterialButton goToMenu;
    public final RecyclerView recyclerView;
    public final MaterialCardView sortCard;
    public final ConstraintLayout sortContainer;
    public final TextView sortLabel;
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Four parameters are TextView (emptyMessage, emptySubtitle, emptyTitle, sortLabel), and root
     * and sortContainer are both ConstraintLayout. Any of these can be swapped without a compile
     * error, so the caller must keep the declared order.
     */
    public OrdersFragmentBinding(ConstraintLayout root, LinearLayout emptyView, TextView emptyMessage,
                                 TextView emptySubtitle, TextView emptyTitle, MaterialButton goToMenu,
                                 RecyclerView recyclerView, MaterialCardView sortCard,
                                 ConstraintLayout sortContainer, TextView sortLabel,
                                 SwipeRefreshLayout swipeRefreshLayout) {
        this.root = root;
        this.emptyView = emptyView;
        this.emptyMessage = emptyMessage;
        this.emptySubtitle = emptySubtitle;
        this.emptyTitle = emptyTitle;
        this.goToMenu = goToMenu;
        this.recyclerView = recyclerView;
        this.sortCard = sortCard;
        this.sortContainer = sortContainer;
        this.sortLabel = sortLabel;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
