/*
 * Holds the views of the digital coupon list screen as the caller passes them in. Nothing here
 * looks up or inflates views.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * DigitalCouponsFragment's view binding of fragment_digital_coupons: the coupon grid, its pull to
 * refresh, and the empty view (id empty) with its title and subtitle.
 */
public final class DigitalCouponsBinding {
    public final ConstraintLayout root;
    public final LinearLayout emptyView;
    public final AppCompatTextView emptySubtitle;
    public final AppCompatTextView emptyTitle;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * emptySubtitle comes before emptyTitle, and both are AppCompatTextView. Passing them swapped
     * still compiles and would put the texts in the wrong places.
     */
    public DigitalCouponsBinding(ConstraintLayout root, LinearLayout emptyView, AppCompatTextView emptySubtitle,
                                 AppCompatTextView emptyTitle, RecyclerView recyclerView,
                                 SwipeRefreshLayout swipeRefreshLayout) {
        this.root = root;
        this.emptyView = emptyView;
        this.emptySubtitle = emptySubtitle;
        this.emptyTitle = emptyTitle;
        this.recyclerView = recyclerView;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }
}
