package discounts;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The discounts to choose from, one text row each; a tap selects the row and makes its item the
 * fragment's selected one.
 */
public final class DiscountAdapter extends RecyclerView.Adapter<DiscountAdapter.Holder> {

    /** One discount: its id and the name shown. */
    public static final class Item {
        /** The item of "nothing selected". */
        public static final Item NONE = new Item(-1, "");

        public final int id;
        public final String name;

        public Item(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    private final DiscountFragment fragment;
    public final List<Item> items = new ArrayList<>();
    /** The row selected, -1 while none is. */
    public int selectedPosition = -1;

    public DiscountAdapter(DiscountFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Item item = items.get(position);
        holder.name.setText(item.name);
        holder.name.setSelected(position == selectedPosition);
        holder.name.setOnClickListener(v -> {
            int previous = selectedPosition;
            selectedPosition = holder.getBindingAdapterPosition();
            fragment.selectedItem = item;
            if (previous != -1) notifyItemChanged(previous);
            notifyItemChanged(selectedPosition);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
