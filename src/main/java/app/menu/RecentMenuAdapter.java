/*
 * Shows recent menu items in a RecyclerView; the presenter's getCartCount gives the rows and
 * bindRecent fills each one.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.newmenu.viewholder.MenuRecentViewHolder;
import com.vigor.android.R;

import menu.MenuPresenter;

public final class RecentMenuAdapter extends RecyclerView.Adapter
{
  public Context context;
  public final MenuPresenter presenter;
  
  public RecentMenuAdapter(Context context, MenuPresenter presenter)
  {
    this.context = context;
    this.presenter = presenter;
  }
  
  @Override
  public final int getItemCount()
  {
    // Every position below this count is passed to bindRecent, so both must read the same
    // presenter state.
    return this.presenter.getCartCount();
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    MenuRecentViewHolder holder = (MenuRecentViewHolder)viewHolder;
    this.presenter.bindRecent(position, holder);
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new MenuRecentViewHolder(this.context, this.presenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu_item_new_home, parent, false));
  }
}
