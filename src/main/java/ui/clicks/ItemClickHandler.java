/*
 * Turns clicks on RecyclerView items into actions through one View.OnClickListener whose kind code
 * picks a branch. The adapter, item and position captured at construction are cast to the types
 * that branch expects. Most branches hand the item, or an id taken from it, to the adapter's
 * listener. The default branch drives a meal time screen, switching it between a delivery address
 * flow and a pickup branch picker.
 */
package ui.clicks;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppCache;
import app.cache.Transitions;

import com.nguyenhoanglam.imagepicker.model.Image;
import com.nguyenhoanglam.imagepicker.ui.adapter.ImagePickerAdapter;
import com.ixravel.curbside.adapter.ColorListAdapter;
import com.ixravel.curbside.dialog.ColorSelectionDialog;
import com.ixravel.newmenu.adapter.NewHomeMenuAdapter;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.subscription.branch.PickupBranchActivity;
import com.ixravel.subscription.premade.adapter.MealTimeAdapter;
import com.ixravel.subscription.premade.views.PreMadeStep1Activity;

import models.DeliveryOption;

public final class ItemClickHandler implements View.OnClickListener {

    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object item;
    /**
     * Adapter position captured when the handler was created; only kind 0 and the default branch
     * use it.
     */
    public final int position;

    public ItemClickHandler(RecyclerView.Adapter adapter, Object item, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ImagePickerAdapter.onImageClick((ImagePickerAdapter) adapter, (Image) item, position, v);
                return;
            }
            // The color adapter's listener must be a ColorSelectionDialog, and the clicked color
            // string goes to that dialog's color listener.
            case 1: {
                ColorListAdapter adapter = (ColorListAdapter) this.adapter;
                String lastSelectedColor = (String) this.item;
                ((ColorSelectionDialog) adapter.listener).colorListener.onColorSelected(lastSelectedColor);
                return;
            }
            // Only the category's id reaches the listener; the stored position is not used.
            case 2: {
                NewHomeMenuAdapter adapter = (NewHomeMenuAdapter)this.adapter;
                MenuCategory category = (MenuCategory)this.item;
                int position = this.position;
                adapter.listener.openCategory(category.getId());
                return;
            }
            // Pickup versus delivery is read from activity.mealTimes at the stored position, not
            // from the clicked DeliveryOption, so the position must still be a valid index into
            // that list. In both cases, choosing a meal time clears selectionConfirmed and records
            // selectedMealTime.
            default: {
                MealTimeAdapter adapter = (MealTimeAdapter) this.adapter;
                DeliveryOption deliveryOption = (DeliveryOption) this.item;
                int position = this.position;
                PreMadeStep1Activity activity = (PreMadeStep1Activity) adapter.listener;
                boolean isPickup = activity.mealTimes.get(position).pickup;
                activity.isPickup = isPickup;
                activity.selectionConfirmed = false;
                activity.selectedMealTime = position;
                if (!isPickup) {
                    // Delivery hides the time list and pickup layout and shows the address layout.
                    activity.deliveryTimeList.setVisibility(View.GONE);
                    activity.deliveryAddressLayout.setVisibility(View.VISIBLE);
                    activity.pickupTimeLayout.setVisibility(View.GONE);
                    activity.slidingTitle.setText(
                            AppCache.getInstance().translateOrDefault("select_delivery_address",
                                    "SELECT DELIVERY ADDRESS").toUpperCase());
                    // Addresses start loading now. The panel expands 300 ms later, posted on the
                    // current thread's looper.
                    activity.presenter.loadAddresses();
                    (new Handler()).postDelayed(new ExpandPanelRunnable(activity, 22), 300);
                } else {
                    // pickupMealTime is updated only on the pickup path. The branch picker is
                    // started with request code 103, so its result returns to the activity's
                    // onActivityResult under that code. The option's selectedId is passed along as
                    // the selectedId extra.
                    activity.pickupMealTime = position;
                    Intent intent = new Intent(activity, PickupBranchActivity.class);
                    intent.putExtra("selectedId", deliveryOption.selectedId);
                    activity.startActivityForResult(intent, 103);
                    activity.overridePendingTransition(Transitions.enterAnimation(), Transitions.exitAnimation());
                }
            }
        }
    }
}
