package adapters;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppSettings;

import com.ixravel.solosdk.api.models.objects.Ingredient;
import com.vigor.android.R;

import java.util.List;

import menu.MenuPresenter;

/**
 * The item screen's ingredients: a check box per ingredient, checked while it stays in the item.
 * A row's state is kept in {@link #checkedStates} by position (the screen's showBadge sets it too);
 * rows not in it show the ingredient's own selection.
 */
public final class IngredientsAdapter extends RecyclerView.Adapter<IngredientsAdapter.IngredientHolder> {
    public final Context context;
    public final MenuPresenter presenter;
    public final List<Ingredient> ingredients;
    /** Checked state by row position. */
    public final SparseBooleanArray checkedStates = new SparseBooleanArray();

    public IngredientsAdapter(Context context, MenuPresenter presenter, List<Ingredient> ingredients) {
        this.context = context;
        this.presenter = presenter;
        this.ingredients = ingredients;
    }

    @Override
    public int getItemCount() {
        return ingredients.size();
    }

    @NonNull
    @Override
    public IngredientHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IngredientHolder(LayoutInflater.from(context).inflate(R.layout.item_ingredient, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IngredientHolder holder, int position) {
        Ingredient ingredient = ingredients.get(position);
        Ingredient.Attributes attributes = ingredient.getAttributes();
        holder.check.setText(attributes.getName() == null ? "" : attributes.getName().getValue(AppSettings.getInstance().getLanguage()));
        holder.check.setChecked(checkedStates.get(position, attributes.isSelected()));
        holder.check.setOnClickListener(v -> {
            boolean checked = ((CheckBox) v).isChecked();
            checkedStates.put(holder.getBindingAdapterPosition(), checked);
            attributes.setSelected(checked);
            presenter.setIngredientSelected(checked, ingredient);
        });
    }

    /** One ingredient row. */
    public static final class IngredientHolder extends RecyclerView.ViewHolder {
        public final CheckBox check;

        public IngredientHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.ingredient_check);
        }
    }
}
