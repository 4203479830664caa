package app.clicks;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list of one-line text rows, empty unless a subclass {@link #bind binds} its item's text, whose
 * row clicks go to {@link AdapterClickListener} with the row's item, its position and the
 * adapter's kind.
 */
public abstract class ClickRowAdapter<T> extends RecyclerView.Adapter<ClickRowAdapter.ViewHolder> {
    /** The AdapterClickListener branch for this adapter's rows. */
    private final int kind;

    protected ClickRowAdapter(int kind) {
        this.kind = kind;
    }

    /** The items of the rows. */
    protected abstract List<T> items();

    @Override
    public int getItemCount() {
        return items().size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bind((TextView) holder.itemView, items().get(position), position);
    }

    /** Shows item in its row and sets the row's click; by default the click alone. */
    protected void bind(TextView row, T item, int position) {
        row.setOnClickListener(new AdapterClickListener(this, item, position, kind));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
