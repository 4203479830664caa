package recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Small helpers for lists.
 */
public final class RecyclerViewUtils {
    private RecyclerViewUtils() {
    }

    /** Scrolls the list so the row at position is on screen; positions outside the list are ignored. */
    public static void scrollToPosition(RecyclerView list, int position) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter != null && position >= 0 && position < adapter.getItemCount()) {
            list.scrollToPosition(position);
        }
    }
}
