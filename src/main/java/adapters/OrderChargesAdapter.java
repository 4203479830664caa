/*
 * Lists charge entries held as plain objects. Each entry is bound by reading its "name" and
 * "amount" keys when it is a Map. Entries of any other type, and missing or unreadable values,
 * fall back to an empty name and an amount of 0 instead of failing the bind.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vigor.android.R;

import java.util.ArrayList;
import java.util.Map;

import app.cache.StringUtils;

/**
 * An order's service charges and taxes under its totals. Each entry is a JSON object as the server
 * sends it ({"name": …, "amount": …}), read by Gson into a map.
 */
public class OrderChargesAdapter extends RecyclerView.Adapter<OrderChargesAdapter.ChargeHolder> {
    /**
     * The caller's list is kept by reference, so the owner's later changes appear once the adapter
     * is notified.
     */
    public final ArrayList<Object> charges;

    public OrderChargesAdapter(ArrayList<Object> charges) {
        this.charges = charges;
    }

    /** One charge (item_order_charge). */
    public static final class ChargeHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final TextView amount;

        public ChargeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.charge_name);
            amount = itemView.findViewById(R.id.charge_amount);
        }
    }

    @NonNull
    @Override
    public ChargeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChargeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_charge, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChargeHolder holder, int position) {
        Object charge = charges.get(position);
        String name = "";
        double amount = 0;
        if (charge instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) charge;
            Object n = map.get("name");
            Object a = map.get("amount");
            name = n == null ? "" : n.toString();
            // Numeric values are taken directly; any other non-null value, such as the string
            // "2.50", is parsed from its text below.
            if (a instanceof Number) {
                amount = ((Number) a).doubleValue();
            } else if (a != null) {
                try {
                    amount = Double.parseDouble(a.toString());
                } catch (NumberFormatException e) {
                    amount = 0;
                }
            }
        }
        holder.name.setText(name);
        holder.amount.setText(StringUtils.formatPrice(amount));
    }

    @Override
    public int getItemCount() {
        return charges.size();
    }
}
