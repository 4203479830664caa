/*
 * Shows coupons in a RecyclerView by leaving both the row count and the binding of each row to the
 * shared menu presenter, which each view holder also receives.
 */
package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixravel.newmenu.viewholder.MenuCouponViewHolder;
import com.vigor.android.R;

import menu.MenuPresenter;

public final class CouponMenuAdapter extends RecyclerView.Adapter
{
  public Context context;
  public final MenuPresenter presenter;
  
  public CouponMenuAdapter(Context context, MenuPresenter presenter)
  {
    this.context = context;
    this.presenter = presenter;
  }
  
  @Override
  public final int getItemCount()
  {
    // Every position below this count is passed to bindCoupon, so both must describe the same
    // coupon list on the presenter.
    return this.presenter.getItemCount();
  }
  
  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    MenuCouponViewHolder holder = (MenuCouponViewHolder)viewHolder;
    this.presenter.bindCoupon(position, holder);
  }
  
  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    return new MenuCouponViewHolder(this.presenter, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_digital_coupon_home, parent, false));
  }
}
