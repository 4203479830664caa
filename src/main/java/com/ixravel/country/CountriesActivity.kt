/*
 * Hosts the country-selection navigation graph under a toolbar whose title follows the current
 * destination. onCreate builds the binding, hides the toolbar's back button and cart, and
 * registers a DestinationListener of kind 0, which calls onNavDestinationChanged on each
 * destination change.
 */
package com.ixravel.country

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import app.binding.CountriesBinding
import app.binding.MainToolbarBinding
import app.cache.AppCache
import com.ixravel.base.BaseActivity
import com.vigor.android.R

class CountriesActivity : BaseActivity() {
    private lateinit var binding: CountriesBinding

    companion object {
        fun onNavDestinationChanged(
            activity: CountriesActivity,
            controller: NavController,
            destination: NavDestination,
            arguments: Bundle?
        ) {
            // The destination label is used as a translation key; the title is whatever translate
            // returns for it.
            activity.binding.toolbar.titleText.text =
                AppCache.instance.translate(destination.label.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_countries, null, false)
        ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.fragment_container_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fragment_container_view))
        // The toolbar include is bound separately through MainToolbarBinding; a missing view
        // throws NullPointerException naming its ID.
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.main_toolbar)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.main_toolbar))
        binding = CountriesBinding(view as ConstraintLayout, MainToolbarBinding.bind(toolbarView))
        setContentView(binding.root)
        binding.toolbar.backButton.visibility = View.GONE
        binding.toolbar.cartLayout.visibility = View.GONE

        // The container's fragment must be a NavHostFragment, or this cast throws
        // ClassCastException.
        val navController =
            (supportFragmentManager.findFragmentById(R.id.fragment_container_view) as NavHostFragment).navController
        navController.addOnDestinationChangedListener(DestinationListener(this, 0))
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up goes through the back dispatcher first, so any enabled back callbacks handle it
        // before the default behaviour.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }


}
