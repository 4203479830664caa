package com.ixravel.subscription.subhome.viewholder;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the subscriptions home list: its retry button refreshes the content (ClickHandler 18),
 * a click on an item goes to the adapter's listener (DialogClickHandler 7).
 */
public class SubHomeViewHolder extends RecyclerView.ViewHolder {

    /** What the row's actions reload. */
    public interface Actions {
        void refresh();
    }

    /** The row's content and its actions. */
    public static class Content {
        public Actions actions;
    }

    /** The adapter the row belongs to; its listener gets the item clicks. */
    public static class Adapter {
        public Object listener;
    }

    public final Content content = new Content();
    public final Adapter adapter = new Adapter();

    public SubHomeViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
