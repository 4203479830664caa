/*
 * Lists search results in a RecyclerView from a list the caller supplies, binding each row through
 * SearchMenuViewHolder.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.newmenu.viewholder.SearchMenuViewHolder;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.vigor.android.R;

import java.util.ArrayList;

import menu.MenuPresenter;

/**
 * Search results adapter: rows are counted and bound from items.
 */
public final class SearchMenuAdapter extends RecyclerView.Adapter
{
  public Context context;
  public final MenuPresenter presenter;
  /**
   * The caller's list is stored as given, so results change by mutating or replacing it and then
   * notifying the adapter.
   */
  public ArrayList<MenuItem> items;
  
  public SearchMenuAdapter(Context context, MenuPresenter presenter, ArrayList<MenuItem> items)
  {
    this.context = context;
    this.presenter = presenter;
    this.items = items;
  }
  
  @Override
  public final int getItemCount()
  {
    // Counted from the list that is bound.
    return this.items.size();
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    SearchMenuViewHolder holder = (SearchMenuViewHolder)viewHolder;
    // Each row is bound with a null category; the empty-list check skips binding when no results
    // are held.
    if (this.items.size() != 0) {
      holder.bind(null, this.items.get(position));
    }
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new SearchMenuViewHolder(this.context, this.presenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_item_new, parent, false));
  }
}
