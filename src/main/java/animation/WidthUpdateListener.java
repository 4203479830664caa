/*
 * Resizes the home page's search card on every animation frame by making the animator's current
 * int the card's layout width, so one ValueAnimator.ofInt from one width to another grows or
 * shrinks it.
 */
package animation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.ixravel.newmenu.views.NewMenuHomePageFragment;

/**
 * Applies an animated width to the home page's search bar (cardSearchContainer).
 */
public final class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final NewMenuHomePageFragment fragment;
    public final int kind;

    public WidthUpdateListener(NewMenuHomePageFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = fragment.binding.cardSearchContainer.getLayoutParams();
        // The cast throws ClassCastException unless the animator yields Integers, as ofInt does.
        params.width = (Integer) animation.getAnimatedValue();
        fragment.binding.cardSearchContainer.setLayoutParams(params);
    }
}
