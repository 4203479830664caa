package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.order.viewholders.AddressViewHolder;
import com.vigor.android.R;

import app.orders.address.OrderAddressView;

/**
 * The customer's saved addresses of one list: bookmarked ones (with a label) or the other,
 * previously used ones. The presenter holds the lists and binds each row.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressViewHolder> {
    private final Context context;
    private final OrderAddressView presenter;
    /** True for the bookmarked list, false for the previously used one. */
    private final boolean bookmarked;
    /** True when a row is only shown, without its bookmark action. */
    private final boolean readOnly;

    public AddressAdapter(Context context, OrderAddressView presenter, boolean bookmarked, boolean readOnly) {
        this.context = context;
        this.presenter = presenter;
        this.bookmarked = bookmarked;
        this.readOnly = readOnly;
    }

    @NonNull
    @Override
    public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AddressViewHolder holder, int position) {
        presenter.bindAddressViewHolder(position, holder, bookmarked, !readOnly, true);
    }

    @Override
    public int getItemCount() {
        return bookmarked ? presenter.getAddressCount() : presenter.getOtherAddressCount();
    }
}
