package app.extraction;

import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import cartbinding.CartContentBinding;
import cartbinding.SchedulePanelBinding;

/**
 * CartFragment's view binding of fragment_cart: the root (also the container whose background is
 * set), the cart content, the bottom panel, the scheduled-order panel, the sliding layout and the
 * hidden image whose drawable marks the current day in the calendar.
 */
public final class CartFragmentBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout container;
    public final CartContentBinding main;
    public final CardView panel;
    public final SchedulePanelBinding paymentSlidingPanel;
    public final SlidingUpPanelLayout slidingPanel;
    public final ImageView stubImage;

    public CartFragmentBinding(ConstraintLayout root, ConstraintLayout container, CartContentBinding main,
                               CardView panel, SchedulePanelBinding paymentSlidingPanel,
                               SlidingUpPanelLayout slidingPanel, ImageView stubImage) {
        this.root = root;
        this.container = container;
        this.main = main;
        this.panel = panel;
        this.paymentSlidingPanel = paymentSlidingPanel;
        this.slidingPanel = slidingPanel;
        this.stubImage = stubImage;
    }
}
