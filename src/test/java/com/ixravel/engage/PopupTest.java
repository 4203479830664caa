/*
 * Checks that a popup marked active in the stub server's data opens as a dialog destination when
 * the app starts. The tests then check that the popup's action button closes it and navigates to
 * the menu item it names, that a second start goes straight to home, and that recreating the
 * activity keeps the dialog up. Every start goes through Screens.start, which runs the splash,
 * then MainActivity, and settles pending work after each.
 */
package com.ixravel.engage;

import static com.ixravel.engage.Screens.click;
import static com.ixravel.engage.Screens.destination;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.ixravel.StubServerRule;
import com.ixravel.main.MainActivity;
import com.vigor.android.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The concept's popup, published on the stub server, as home shows it at the start. */
@RunWith(RobolectricTestRunner.class)
public class PopupTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    @Before
    public void publishThePopup() {
        // The rule's setup runs before this method, so the stub server already exists. The popup
        // record is switched on in its in-memory data before any activity is built, so the app's
        // first popup request sees it as active.
        stub.server.backend.data.getAsJsonObject("popups").getAsJsonObject("crispy-chicken").addProperty("active", true);
    }

    @Test
    public void thePopupsButtonOpensTheItemItNamesAndItIsNotShownAgain() throws Exception {
        MainActivity main = Screens.start().get();
        assertEquals(R.id.nav_dialog_popup, destination(main));
        // Robolectric records the last dialog shown; here that is the popup, and the same object
        // is checked again after the click.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(Screens.dialogTexts().contains("New: the Crispy Chicken Burger"));

        click(popup.findViewById(R.id.btn_action));
        assertFalse(popup.isShowing());
        assertEquals(R.id.nav_menu_item, destination(main));
        assertEquals("chicken-burger", main.navController.getCurrentBackStackEntry().getArguments().getString("menu_item_id"));

        // the next start remembers that this popup was seen
        main = Screens.start().get();
        // Nothing is cleared between the two starts in one test, so the app's record that this
        // popup was seen carries over and home opens without the dialog.
        assertEquals(R.id.nav_home, destination(main));
    }

    @Test
    public void recreatingTheScreensKeepsThePopupShowing() throws Exception {
        ActivityController<MainActivity> controller = Screens.start();
        assertEquals(R.id.nav_dialog_popup, destination(controller.get()));
        // Recreating destroys and rebuilds the activity as a configuration change does. Settling
        // afterwards lets the restored navigation state and the dialog come back before the
        // checks.
        controller.recreate();
        Screens.settle();
        assertEquals(R.id.nav_dialog_popup, destination(controller.get()));
        assertTrue(Screens.dialogTexts().contains("New: the Crispy Chicken Burger"));
    }
}
