/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The constructor
 * stores a kind code plus two untyped objects, and onClick casts target and payload to the types
 * that kind expects and acts on them. Kinds 0 to 7 each have a branch, and every other value falls
 * to the default. Passing objects of the wrong type for a kind fails with ClassCastException at
 * click time, not at construction. Each branch returns after its work, and nothing is kept between
 * clicks.
 */
package ui.clicks;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import app.cache.AppCache;

import app.orders.address.OrderAddressView;

import analytics.ClickTracker;

import com.nguyenhoanglam.imagepicker.model.Folder;
import com.nguyenhoanglam.imagepicker.ui.adapter.FolderPickerAdapter;
import com.nguyenhoanglam.imagepicker.widget.SnackBarView;
import com.ixravel.base.BaseActivity;
import com.ixravel.favorites.FavoriteViewHolder;
import com.ixravel.loyalty.LearnPointsDialog;
import com.ixravel.loyalty.LoyaltyActivity;
import com.ixravel.newmenu.adapter.PopularMenuItemAdapter;
import com.ixravel.notification.views.NotificationsFragment;
import com.ixravel.order.views.OrderTypeFragment;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.Loyalty;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Tier;
import com.ixravel.subscription.subhome.viewholder.SubHomeViewHolder;

import java.util.List;
import java.util.Objects;

import adapters.StoreAdapter;

import notifications.NotificationDataSource;

import subhome.SubHomeListener;

import kotlin.jvm.internal.Intrinsics;

public final class DialogClickHandler implements View.OnClickListener {

    /**
     * Selects the onClick branch, and so fixes which types target and payload must have.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public DialogClickHandler(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {

            // Kinds 0 and 1 forward to static handlers of the image picker adapter and the snack
            // bar, passing the clicked view along.
            case 0: {
                FolderPickerAdapter.onFolderClick((FolderPickerAdapter) target, (Folder) payload, view);
                return;
            }

            case 1: {
                SnackBarView.onActionClick((SnackBarView) target, (View.OnClickListener) payload, view);
                return;
            }

            // The item view's context must be a BaseActivity, because the loading dialog is shown
            // on it. The icon is then tinted with a fixed color, and the listener is told about
            // the favorite.
            case 2: {
                FavoriteViewHolder holder = (FavoriteViewHolder) target;
                Favorite favorite = (Favorite) payload;
                int i = FavoriteViewHolder.DEFAULT_VALUE;
                ((BaseActivity) holder.itemView.getContext()).showLoadingDialog();
                holder.favoriteIcon.setColorFilter(Color.parseColor("#DEDEDE"));
                holder.listener.onFavoriteClicked(favorite);
                return;
            }

            // A null Loyalty does nothing. When the loyalty has no tier, the dialog's current tier
            // falls back to the first tier from the presenter, so that list must not be empty. The
            // full tier list is also handed to the LearnPointsDialog, which is shown as cancelable
            // and tagged with its class's toString.
            case 3: {
                LoyaltyActivity activity = (LoyaltyActivity) target;
                Loyalty loyalty = (Loyalty) payload;
                int i = LoyaltyActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                if (loyalty != null) {
                    String tierName = loyalty.getAttributes().getLoyaltyTier() == null ?
                            activity.presenter.getTiers().get(0).getName() :
                            loyalty.getAttributes().getLoyaltyTier().getName();
                    List<Tier> tierList = activity.presenter.getTiers();
                    LearnPointsDialog dialog = new LearnPointsDialog();
                    dialog.currentTier = tierName;
                    dialog.tiers = tierList;
                    dialog.setCancelable(true);
                    dialog.show(activity.getSupportFragmentManager(),
                            LearnPointsDialog.class.toString());
                }
                return;
            }

            case 4: {
                PopularMenuItemAdapter adapter = (PopularMenuItemAdapter) target;
                MenuItem item = (MenuItem) payload;
                adapter.listener.onMenuItemSelected(item.getId());
                return;
            }

            // A null fragment throws before anything else happens. A null presenter throws only
            // after the dialog has been dismissed and loading has been shown.
            case 5: {
                AlertDialog dialog = (AlertDialog) target;
                NotificationsFragment fragment = (NotificationsFragment) payload;
                int i = NotificationsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                dialog.dismiss();
                fragment.showLoadingDialog();
                NotificationDataSource presenter = fragment.presenter;
                Intrinsics.checkNotNull(presenter);
                presenter.onDialogConfirmed();
                return;
            }

            // Stores the fragment's order type in AppCache and calls showError on the order
            // presenter, then updates the store state. When isCurbsideOrPickup is false it calls
            // updateStoreState(true, pickup adapter's selected position). Otherwise it calls
            // updateStoreState(false, index), where index is 0 if a store was already selected and
            // the curbside adapter's selected position if not.
            case 6: {
                BaseActivity activity = (BaseActivity) target;
                OrderTypeFragment fragment = (OrderTypeFragment) payload;
                int i = OrderTypeFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                activity.showLoadingDialog();
                AppCache.getInstance().setOrderType(fragment.orderType);
                OrderAddressView orderAddressView = fragment.orderPresenter;
                // An unset orderPresenter makes throwUninitializedPropertyAccessException throw,
                // so the throw null after it is never reached; the same pattern repeats below.
                if (orderAddressView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("orderPresenter");
                    throw null;
                }
                orderAddressView.showError();
                if (!fragment.isCurbsideOrPickup) {
                    OrderAddressView presenter2 = fragment.orderPresenter;
                    if (presenter2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("orderPresenter");
                        throw null;
                    }
                    StoreAdapter storeAdapter = fragment.pickupStoresAdapter;
                    Intrinsics.checkNotNull(storeAdapter);
                    presenter2.updateStoreState(true, storeAdapter.selectedPosition);
                } else {
                    int i2 = 0;
                    if (!fragment.hasSelectedStore) {
                        StoreAdapter storeAdapter2 = fragment.curbsideStoresAdapter;
                        Intrinsics.checkNotNull(storeAdapter2);
                        i2 = storeAdapter2.selectedPosition;
                    }
                    OrderAddressView presenter3 = fragment.orderPresenter;
                    if (presenter3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("orderPresenter");
                        throw null;
                    }
                    presenter3.updateStoreState(false, i2);
                }
                return;
            }

            // The adapter's listener must be a SubHomeListener, and the boxed id is passed to it
            // unchanged.
            case 7: {
                SubHomeViewHolder holder = (SubHomeViewHolder) target;
                Integer id = (Integer) payload;
                ((SubHomeListener) holder.adapter.listener).onItemClicked(id);
                return;
            }

            // Default branch: target must be a Button. Its current text and the clicked view are
            // sent to ClickTracker before the wrapped listener runs. That listener receives the
            // button, not the clicked view, and a null listener leaves only the tracking.
            default: {
                View view2 = (View) target;
                View.OnClickListener listener = (View.OnClickListener) payload;
                Intrinsics.checkNotNullParameter(view2, "$view");
                String obj = ((Button) view2).getText().toString();
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ClickTracker.INSTANCE.track("onClick", obj, view);
                if (listener != null) {
                    listener.onClick(view2);
                    return;
                }
                return;
            }
        }
    }
}
