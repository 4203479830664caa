// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.internal.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A group header in the SDK's payment options list; a click opens or closes the group. Its click
 * handlers are reached through the app's merged click classes, under their minified names.
 */
public class GroupViewHolder extends RecyclerView.ViewHolder {
    public boolean expanded;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    /** The header's click: opens or closes the group. */
    public static void E(GroupViewHolder holder, View view) {
        holder.expanded = !holder.expanded;
    }

    /** The header's edit button: opens or closes the group. */
    public static void s(GroupViewHolder holder, View view) {
        holder.expanded = !holder.expanded;
    }
}
