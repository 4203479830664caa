/*
 * Shows each combo component as a radio group whose buttons are rebuilt from the model on every
 * bind, so the selection lives in each item's selected flag, not in the views. A tap writes the
 * flags through selectItem, which rebinds the row, and then reports the item, its index and the
 * row to the presenter. updateComponent swaps one component's choices in place.
 */
package com.ixravel.menu.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppSettings;

import com.ixravel.solosdk.api.models.objects.ComponentModifierItem;
import com.ixravel.solosdk.api.models.objects.MenuItemComponents;
import com.vigor.android.R;

import java.util.List;

import menu.MenuPresenter;

/**
 * The components of a combo (meal deal) on the item screen: a row per component with a radio
 * button per item that can fill it. The picked item is marked selected and passed to the
 * presenter.
 */
public final class CombosListAdapter extends RecyclerView.Adapter<CombosListAdapter.ComponentHolder> {
    public final Context context;
    public final MenuPresenter presenter;
    /**
     * Shared with the caller: updateComponent and selectItem change the components' item lists in
     * place.
     */
    public final List<MenuItemComponents> components;

    public CombosListAdapter(Context context, MenuPresenter presenter, List<MenuItemComponents> components) {
        this.context = context;
        this.presenter = presenter;
        this.components = components;
    }

    /** Replaces the items offered for the component at position and redraws its row. */
    public void updateComponent(int position, List<ComponentModifierItem> items) {
        if (position < 0 || position >= components.size()) {
            return;
        }
        MenuItemComponents component = components.get(position);
        // Skipped when the same list is passed back, since clearing it first would leave nothing
        // to copy and would empty the component.
        if (component.items != items) {
            component.items.clear();
            component.items.addAll(items);
        }
        notifyItemChanged(position);
    }

    /** Marks the item at itemIndex as the pick of the component at position. */
    public void selectItem(int position, int itemIndex) {
        if (position < 0 || position >= components.size()) {
            return;
        }
        List<ComponentModifierItem> items = components.get(position).items;
        // Exactly one flag is set: with itemIndex 2 of four items, items 0, 1 and 3 become false
        // and item 2 true; an index outside the list clears them all.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = i == itemIndex;
        }
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return components.size();
    }

    @NonNull
    @Override
    public ComponentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ComponentHolder(LayoutInflater.from(context).inflate(R.layout.item_combo_component, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ComponentHolder holder, int position) {
        List<ComponentModifierItem> items = components.get(position).items;
        // A recycled holder still holds the previous row's buttons.
        holder.group.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            ComponentModifierItem item = items.get(i);
            RadioButton button = new RadioButton(context);
            button.setText(item.name == null ? "" : item.name.getValue(AppSettings.getInstance().getLanguage()));
            holder.group.addView(button);
            // Checked after joining the group so the RadioGroup sees it as the group's checked
            // button.
            button.setChecked(item.selected);
            int itemIndex = i;
            button.setOnClickListener(v -> {
                // The row is read at tap time because the holder may have moved since binding;
                // NO_POSITION (-1) is stopped by selectItem's bounds check.
                int row = holder.getBindingAdapterPosition();
                selectItem(row, itemIndex);
                presenter.onComponentModifierSelected(item, itemIndex, row);
            });
        }
    }

    /** One component row. */
    public static final class ComponentHolder extends RecyclerView.ViewHolder {
        public final RadioGroup group;

        public ComponentHolder(View itemView) {
            super(itemView);
            // The item layout's root must be a RadioGroup, or this cast fails.
            group = (RadioGroup) itemView;
        }
    }
}
