package com.ixravel.newmenu.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Requests focus for a view of the [NewMenuHomePageFragment] when the animation ends,
 * or clears its focus if [focus] is false.
 */
class HomePageFocusAnimatorListener(private val focus: Boolean, private val fragment: NewMenuHomePageFragment) : AnimatorListenerAdapter() {
    /**
     * Runs at end or cancel; binding must already be set by then, since focusView is read from it.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (focus) {
            fragment.binding.focusView.requestFocus()
        } else {
            fragment.binding.focusView.clearFocus()
        }
    }
}
