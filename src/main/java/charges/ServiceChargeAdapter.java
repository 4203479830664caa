/*
 * Shows service charges as rows, each with a name and a formatted amount. Each list entry is read
 * as a Map with "name" and "amount" keys. onCreateViewHolder inflates a row and keeps its two text
 * views in a ChargeHolder. onBindViewHolder fills those views from the entry at the row's
 * position.
 */
package charges;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vigor.android.R;

import java.util.ArrayList;
import java.util.Map;

import app.cache.AppCache;
import app.cache.StringUtils;

/**
 * The service charges under the totals (OrderData.getCharges): each a JSON object
 * {"name", "amount"} as Gson reads it (a Map), shown as its name and formatted amount.
 */
public final class ServiceChargeAdapter extends RecyclerView.Adapter<ServiceChargeAdapter.ChargeHolder> {
    /**
     * Untyped list: entries that aren't a Map leave their row's text as it was.
     */
    private final ArrayList charges;

    public ServiceChargeAdapter(ArrayList charges) {
        this.charges = charges;
    }

    /** One charge row. */
    static final class ChargeHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView amount;

        ChargeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.service_charge_name);
            amount = itemView.findViewById(R.id.service_charge_amount);
        }
    }

    @Override
    public ChargeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChargeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_charge, parent, false));
    }

    @Override
    public void onBindViewHolder(ChargeHolder holder, int position) {
        Object charge = charges.get(position);
        if (charge instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) charge;
            Object name = map.get("name");
            Object amount = map.get("amount");
            // A missing name falls back to the translated "service_charge" label.
            holder.name.setText(name == null ? AppCache.getInstance().translateOrDefault("service_charge", "Service charge")
                    : String.valueOf(name));
            // A numeric amount, such as 2.5 read as a Double, goes through formatPrice; any other
            // value is shown as its string form.
            holder.amount.setText(amount instanceof Number ? StringUtils.formatPrice(((Number) amount).doubleValue())
                    : String.valueOf(amount));
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry, whatever the entry's type.
        return charges.size();
    }
}
