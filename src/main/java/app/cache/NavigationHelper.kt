package app.cache

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates only when the current destination offers the action, so a second tap that arrives
 * after the first navigation is dropped instead of throwing.
 */
object NavigationHelper {
    @JvmStatic
    fun navigate(navController: NavController, direction: NavDirections) {
        val destination = navController.currentDestination ?: return
        if (destination.getAction(direction.actionId) != null) {
            navController.navigate(direction)
        }
    }
}
