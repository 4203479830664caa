/*
 * Applies each animation frame to a target chosen by type: 0 scales a SearchHolder's view evenly,
 * and anything else resizes a menu fragment's search card width.
 */
package app.listeners

import android.animation.ValueAnimator
import com.ixravel.newmenu.views.NewMenuFragment

class AnimationUpdateListener(val view:Any,val type:Int): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator?) {
        when(type){
            0->{
                view as SearchHolder
                val scale = animation!!.animatedValue as Float
                view.view.scaleX = scale
                view.view.scaleY = scale
            }
            else -> {
                view as NewMenuFragment
                // The animator must produce Int values here and Float values for type 0, or the
                // cast fails.
                view.binding.cardSearchContainer.layoutParams.width = animation!!.animatedValue as Int
                view.binding.cardSearchContainer.requestLayout()
            }
        }

    }
}
