package com.ixravel.menu.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;

/**
 * A row of the item screen's lists, as MenuPresenter's bind methods name it. No adapter of the
 * app creates it yet; the presenter leaves it unbound.
 */
public class ModifierItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Told when a modifier of the item screen is checked or unchecked: a group change (one choice
     * replaces another) or an item change (an extra toggled). adapterPosition is the group's row.
     */
    public interface Listener {
        void onModifierGroupChanged(boolean isChecked, int adapterPosition, ModifierGroup modifierGroup, int groupPosition, ModifierItem item);

        void onModifierItemChanged(boolean isChecked, int adapterPosition, ModifierGroup modifierGroup, int groupPosition, ModifierItem item);
    }

    public ModifierItemViewHolder(View itemView) {
        super(itemView);
    }
}
