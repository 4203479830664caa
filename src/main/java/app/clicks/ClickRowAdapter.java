package app.clicks;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A list whose rows are empty containers (the row layouts come with the screens) and whose row
 * clicks go to {@link AdapterClickListener} with the row's item, its position and the adapter's
 * kind.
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
        return new ViewHolder(new FrameLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new AdapterClickListener(this, items().get(position), position, kind));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull FrameLayout itemView) {
            super(itemView);
        }
    }
}
