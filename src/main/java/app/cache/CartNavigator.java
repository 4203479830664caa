package app.cache;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavDirections;

/**
 * Opens the cart from any screen, once: the navigation happens only while the cart isn't already
 * the current destination and the graph knows the target.
 */
public final class CartNavigator {
    public static final CartNavigator INSTANCE = new CartNavigator();

    private CartNavigator() {
    }

    public void navigate(NavController navController, NavDirections directions) {
        NavDestination current = navController.getCurrentDestination();
        if (current == null || current.getId() == directions.getActionId()) {
            return;
        }
        if (current.getAction(directions.getActionId()) != null
                || navController.getGraph().findNode(directions.getActionId()) != null) {
            navController.navigate(directions);
        }
    }
}
