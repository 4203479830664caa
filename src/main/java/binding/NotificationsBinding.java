/*
 * Holds the notification list's views as final fields, each set once by the constructor and then
 * read directly by the screen; getRoot hands back the root field.
 */
package binding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The views of the notification list (layout fragment_notifications), found by NotificationsFragment.
 */
public final class NotificationsBinding {
    /**
     * The view returned by getRoot; coordinatorLayout is a separate field of the same type, set
     * from its own constructor argument.
     */
    public final CoordinatorLayout root;
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout layoutEmpty;
    public final ProgressBar loadMoreProgressbar;
    public final RecyclerView rvNotif;
    public final TextView tvNoNotif;
    public final TextView tvNoNotifDesc;

    /**
     * Stores each argument as given, with no null checks, so a missing view only shows up when a
     * caller uses that field.
     */
    public NotificationsBinding(CoordinatorLayout root, CoordinatorLayout coordinatorLayout, LinearLayout layoutEmpty, ProgressBar loadMoreProgressbar, RecyclerView rvNotif, TextView tvNoNotif, TextView tvNoNotifDesc) {
        this.root = root;
        this.coordinatorLayout = coordinatorLayout;
        this.layoutEmpty = layoutEmpty;
        this.loadMoreProgressbar = loadMoreProgressbar;
        this.rvNotif = rvNotif;
        this.tvNoNotif = tvNoNotif;
        this.tvNoNotifDesc = tvNoNotifDesc;
    }

    public CoordinatorLayout getRoot() {
        return root;
    }
}
