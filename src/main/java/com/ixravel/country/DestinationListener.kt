/*
 * Applies toolbar and drawer state each time the navigation controller changes destination. Kind 0
 * forwards to CountriesActivity, which only sets the title. Any other kind treats the activity as
 * MainActivity and updates it in a fixed order: dismiss dialogs, refresh the account header when
 * leaving the auth or guest screens, record the new destination, size the app bar, hide several
 * toolbar items, and then set each toolbar part for the destination.
 */
package com.ixravel.country

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.cache.AppCache
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.vigor.android.R

class DestinationListener(
    private val activity: BaseActivity,
    private val kind: Int
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // The activity is cast to the class the kind implies, so a mismatch throws
        // ClassCastException.
        when (kind) {
            0 -> CountriesActivity.onNavDestinationChanged(
                activity as CountriesActivity, controller, destination, arguments
            )
            else -> {
                activity as MainActivity
                activity.apply {
                    dismissDialogs()
                    // selectedNavId still holds the previous destination here. It must be read
                    // before the assignment below, so the header refreshes only when leaving
                    // nav_auth or nav_guest.
                    with(selectedNavId) {
                        if (this == R.id.nav_auth || this == R.id.nav_guest) {
                            refreshAccountHeader()
                        }
                    }
                    selectedNavId = destination.id
                    (binding.appBar.layoutParams as CoordinatorLayout.LayoutParams).apply {
                        height = if (destination.id == R.id.nav_auth || destination.id == R.id.nav_guest) {
                            0
                        } else {
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        binding.appBar.layoutParams = this
                    }
                    // All four are turned off on every change, and nothing later in this method
                    // turns them back on.
                    setCartVisible(false)
                    setOrdersVisible(false)
                    setToolbarLogoVisible(false)
                    setFavoritesVisible(false)
                    when (destination.id) {
                        R.id.nav_dialog_popup -> {
                            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                        }
                        R.id.nav_home, R.id.nav_subscriptions -> {
                            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                            binding.toolbar.menuButton.visibility = View.VISIBLE
                            binding.toolbar.backButton.visibility = View.GONE
                            updateNotificationBadge()
                        }
                        R.id.nav_menu -> {
                            // With returnNewBehaviour true the drawer is unlocked, the menu button
                            // is shown and back is hidden; with it false the drawer is locked
                            // closed and back is shown instead.
                            binding.drawerLayout.setDrawerLockMode(if (!returnNewBehaviour) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
                            binding.toolbar.menuButton.visibility = if (returnNewBehaviour) View.VISIBLE else View.GONE
                            binding.toolbar.backButton.visibility = if (returnNewBehaviour) View.GONE else View.VISIBLE
                            updateNotificationBadge()
                        }
                        else -> {
                            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                            binding.toolbar.menuButton.visibility = View.GONE
                            when (destination.id) {
                                R.id.nav_order_type -> {
                                    if (forceLocation) {
                                        binding.toolbar.backButton.visibility = View.GONE
                                    } else {
                                        binding.toolbar.backButton.visibility = View.VISIBLE
                                    }
                                }
                                // An empty case is needed so this destination skips the else
                                // branch below, which would show the back button.
                                R.id.nav_dialog_order_type -> {
                                    // The back button keeps its current state.
                                }
                                R.id.nav_orders -> {
                                    binding.toolbar.backButton.visibility = View.GONE
                                }
                                R.id.nav_favorites -> {
                                    binding.toolbar.backButton.visibility = View.GONE
                                }

                                R.id.nav_fragment_countries -> {
                                    binding.toolbar.backButton.visibility = View.GONE
                                }
                                else -> {
                                    binding.toolbar.backButton.visibility = View.VISIBLE
                                }
                            }


                            // The notification area is hidden only in this branch; home,
                            // subscriptions, menu and the dialog popup leave it as it was.
                            binding.toolbar.notifLayout.visibility = View.GONE
                        }
                    }

                    // Example: going from nav_auth to nav_orders refreshes the account header,
                    // sets the app bar to wrap content, locks the drawer, hides the menu, back and
                    // notification views, shows this close button and hides the cart layout.
                    binding.toolbar.closeButton.visibility = if (
                        destination.id == R.id.nav_orders
                        || destination.id == R.id.nav_favorites
                        || destination.id == R.id.nav_fragment_countries
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    binding.toolbar.titleText.isAllCaps =
                        destination.id != R.id.nav_notifications

                    // The dialog popup keeps the current title; other destinations use their label
                    // as a translation key.
                    if (destination.id != R.id.nav_dialog_popup) binding.toolbar.titleText.text =
                        AppCache.instance.translate(destination.label.toString())
                    // The points badge is refreshed only when the cart layout is shown.
                    when (destination.id) {
                        R.id.nav_home, R.id.nav_orders, R.id.nav_order,R.id.nav_order_type,
                        R.id.nav_dialog_order_type, R.id.nav_notification, R.id.nav_notifications,
                        R.id.nav_cart, R.id.nav_menu,R.id.nav_dialog_popup,R.id.nav_fragment_countries, R.id.nav_curbside -> {
                            binding.toolbar.cartLayout.visibility = View.GONE
                        }
                        else -> {
                            binding.toolbar.cartLayout.visibility = View.VISIBLE
                            updatePointsBadge()
                        }
                    }
                    // The schedule, chat and WhatsApp areas are hidden for every destination.
                    binding.toolbar.scheduleLayout.visibility = View.GONE
                    binding.toolbar.chatLayout.visibility = View.GONE

                    binding.toolbar.whatsappLayout.visibility = View.GONE

                }
            }
        }
    }
}
