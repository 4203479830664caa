/*
 * Tests the signed-in customer's notification centre. It is opened by calling the drawer's
 * MainSecondaryClickListener with index 4, then the test checks paging, link navigation,
 * swipe-to-delete and clear-all. held() reads the notification ids still in the stub's customer
 * record, so deletions are verified on the server and not only in the list. The stub serves five
 * notifications a page, and six exist, so the list grows from five to six after one page load.
 * Screens.touch stands for the customer's gestures; an offset of 0 acts as a tap.
 */
package com.ixravel.engage;

import static com.ixravel.engage.Screens.click;
import static com.ixravel.engage.Screens.destination;
import static com.ixravel.engage.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.ixravel.StubServerRule;
import com.ixravel.main.MainActivity;
import com.vigor.android.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.mainmenu.MainSecondaryClickListener;

/** The signed-in customer's notification centre, opened from the drawer, as the stub server holds it (five a page). */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {
    @Rule
    public final StubServerRule stub = new StubServerRule();

    private MainActivity main;
    private RecyclerView list;

    private void openNotifications() throws Exception {
        StubServerRule.signIn();
        main = Screens.start().get();
        // Calling the drawer entry's listener directly skips opening the drawer; the view argument
        // is null.
        new MainSecondaryClickListener(main, 4).onClick(null);
        Screens.settle();
        assertEquals(R.id.nav_notifications, destination(main));
        list = main.findViewById(R.id.rvNotif);
    }

    private List<String> held() {
        List<String> ids = new ArrayList<>();
        for (JsonElement n : Screens.customer(stub).getAsJsonArray("notifications")) ids.add(n.getAsJsonObject().get("id").getAsString());
        return ids;
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void pagesLoadAtTheBottomAndALinkOpensWhatItNamesMarkedRead() throws Exception {
        openNotifications();
        // Scrolling to the fifth row, the bottom of the first page, loads the second page, which
        // holds the sixth notification.
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(texts(row(0)).contains("Meet the Crispy Chicken Burger"));
        list.scrollToPosition(4);
        Screens.settle();
        assertEquals(6, list.getAdapter().getItemCount());
        // the last page is not asked for again at the next bottom hit
        int asked = stub.server.requests.size();
        list.scrollToPosition(5);
        Screens.settle();
        assertEquals(asked, stub.server.requests.size());

        list.scrollToPosition(0);
        Screens.settle();
        // The first notification links to a menu item, which opens with that item's id and is
        // marked read on the server.
        Screens.touch(row(0).findViewById(R.id.container), 0);
        assertEquals(R.id.nav_menu_item, destination(main));
        assertEquals("chicken-burger", main.navController.getCurrentBackStackEntry().getArguments().getString("menu_item_id"));
        assertTrue(Screens.customer(stub).getAsJsonArray("notifications").get(0).getAsJsonObject().get("read").getAsBoolean());
    }

    @Test
    public void aCouponLinkOpensTheCoupon() throws Exception {
        openNotifications();
        Screens.touch(row(1).findViewById(R.id.container), 0);
        assertEquals(R.id.nav_digital_coupon, destination(main));
        assertEquals("5 SAR off", ((android.widget.TextView) main.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void swipingARowAsideAndTappingDeleteDeletesIt() throws Exception {
        openNotifications();
        // A −600 horizontal drag slides the row aside to uncover its delete button.
        Screens.touch(row(0), -600);
        Screens.touch(row(0).findViewById(R.id.clDelete), 0);
        // Six minus the deleted one leaves five on the server, and the next notification moves up
        // to row 0.
        assertEquals(5, held().size());
        assertTrue(!held().contains("n-1"));
        assertTrue(texts(row(0)).contains("5 SAR off today"));
    }

    @Test
    public void clearingAllNotificationsEmptiesTheListOnTheServer() throws Exception {
        openNotifications();
        View clearAll = main.findViewById(R.id.custom_action);
        assertEquals("Clear All", ((android.widget.TextView) clearAll).getText().toString());
        click(clearAll);
        // The clear-all confirmation uses its own yes button rather than an AlertDialog button.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertEquals(0, held().size());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(texts(main.findViewById(R.id.layoutEmpty)).contains("No notifications"));
    }
}
