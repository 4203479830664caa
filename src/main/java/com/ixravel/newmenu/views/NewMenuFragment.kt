package com.ixravel.newmenu.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.google.android.material.appbar.AppBarLayout

/**
 * [AppBarLayout.Behavior.DragCallback] implementation that allows the
 * [NewMenuFragment]'s appbar to be dragged according to [enabled].
 */
class DragEnabledCallback(private val enabled: Boolean) : AppBarLayout.Behavior.DragCallback() {
    /**
     * Asked by the behavior before each drag. Since enabled is fixed per instance, switching
     * dragging on or off needs a new callback.
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean = enabled
}

/**
 * [AnimatorListenerAdapter] implementation that requests focus for a view of the
 * [NewMenuFragment] when the animation ends, or clears its focus.
 *
 * @param focus true if the view should acquire focus, false otherwise.
 */
class FocusAnimatorListener(private val focus: Boolean, private val fragment: NewMenuFragment) : AnimatorListenerAdapter() {
    /**
     * Also called after cancel(), so focus still ends up as requested when the animation is cut
     * short.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (focus) {
            fragment.binding.focusView.requestFocus()
        } else {
            fragment.binding.focusView.clearFocus()
        }
    }
}
