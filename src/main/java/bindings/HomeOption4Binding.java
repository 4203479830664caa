/*
 * Holds the views of one block of the home page as final fields filled by the constructor. As a
 * ViewBinding, its getRoot gives the block's top layout, and the page binding reaches the block
 * through its homeOption4 field.
 */
package bindings;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.tbuonomo.viewpagerdotsindicator.StrokeDotsIndicator;

/**
 * The views of the home page's "option-4" block (the included layout home_option4).
 */
public final class HomeOption4Binding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView aReview;
    public final TextView branches;
    public final TextView checkOut;
    public final RelativeLayout checkOutMenu;
    /**
     * Comes from the viewpagerdotsindicator library, not the Android framework, so that library
     * must stay on the build path for this class to compile.
     */
    public final StrokeDotsIndicator dotsIndicatorOption4;
    public final TextView findA;
    public final RelativeLayout findBranches;
    public final TextView findOur;
    public final RelativeLayout findPromo;
    public final RelativeLayout leaveReview;
    public final TextView leaveUs;
    public final TextView ourMenu;
    public final TextView promo;
    public final View sliderPlaceholder;

    /**
     * Arguments are stored in declaration order. Most of them are TextView or RelativeLayout, so a
     * call that swaps two still compiles but binds the wrong view; callers must keep this exact
     * order.
     */
    public HomeOption4Binding(ConstraintLayout rootView, TextView aReview, TextView branches, TextView checkOut, RelativeLayout checkOutMenu, StrokeDotsIndicator dotsIndicatorOption4, TextView findA, RelativeLayout findBranches, TextView findOur, RelativeLayout findPromo, RelativeLayout leaveReview, TextView leaveUs, TextView ourMenu, TextView promo, View sliderPlaceholder) {
        this.rootView = rootView;
        this.aReview = aReview;
        this.branches = branches;
        this.checkOut = checkOut;
        this.checkOutMenu = checkOutMenu;
        this.dotsIndicatorOption4 = dotsIndicatorOption4;
        this.findA = findA;
        this.findBranches = findBranches;
        this.findOur = findOur;
        this.findPromo = findPromo;
        this.leaveReview = leaveReview;
        this.leaveUs = leaveUs;
        this.ourMenu = ourMenu;
        this.promo = promo;
        this.sliderPlaceholder = sliderPlaceholder;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the layout type
     * without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
