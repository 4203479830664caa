/*
 * Supplies a click listener that moves the given orders fragment one step up its navigation stack.
 */
package com.ixravel.history.views

import android.view.View
import androidx.navigation.fragment.NavHostFragment

class NavigateUpClickListener(private val fragment: OrdersFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        NavHostFragment.findNavController(fragment).navigateUp()
    }

}
