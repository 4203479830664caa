package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.order.viewholders.StoreViewHolder;
import com.vigor.android.R;

import app.orders.address.OrderAddressView;

/**
 * The stores of one of the presenter's lists (open is true for the open stores, false for all
 * stores), with one of them selected.
 */
public class StoreAdapter extends RecyclerView.Adapter<StoreViewHolder> {
    private final OrderAddressView presenter;
    private final boolean open;
    /** The selected row, -1 while none is. */
    public int selectedPosition = -1;

    public StoreAdapter(OrderAddressView presenter, boolean open) {
        this.presenter = presenter;
        this.open = open;
    }

    /** Selects the row at position (-1 for none) and redraws the list. */
    public void select(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StoreViewHolder holder, int position) {
        presenter.bindStoreViewHolder(open, position, holder, position == selectedPosition);
        holder.itemView.setOnClickListener(v -> presenter.selectStore(open, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return presenter.countStores(open);
    }
}
