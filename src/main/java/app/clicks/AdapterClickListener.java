/*
 * Dispatches a row click from one of five list adapters, chosen by the kind number given at
 * construction: 0 reports a customer car choice, 1 marks a saved card as chosen, 2 moves the
 * delivery-time selection, 3 forwards a meal-time slot, and any other value toggles a filter
 * option. Each branch casts adapter, data and the adapter's listener to the concrete types of its
 * case, so a kind that doesn't match its adapter fails with ClassCastException on click. Position
 * and data are fixed at creation, so a recycled row needs a new listener.
 */
package app.clicks;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.cache.AppCache;

import com.ixravel.curbside.adapter.CustomerCarAdapter;
import com.ixravel.payment.savedcards.adapter.SavedCardsAdapter;
import com.ixravel.solosdk.api.models.objects.CustomerCard;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;
import com.ixravel.subscription.premade.adapter.DeliveryTimeAdapter;
import com.ixravel.subscription.premade.adapter.MealTimeAdapter;
import com.ixravel.subscription.premade.views.PreMadeStep1Activity;
import com.ixravel.subscription.subhome.adapter.FilterOptionsAdapter;
import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment;

import filters.FilterOptionItem;

import models.DeliveryOption;

import carddialogs.SavedCardsDialogFragment;

public final class AdapterClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; every value outside 0 to 3 falls to the filter-option
     * branch.
     */
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object data;
    public final int position;

    public AdapterClickListener(RecyclerView.Adapter adapter,
                                Object data, int position, int controllerChoice)
    {
        this.kind = controllerChoice;
        this.adapter = adapter;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind) {
            case 0:
                CustomerCarAdapter customercaradapter = (CustomerCarAdapter)adapter;
                CustomerCar customercar = (CustomerCar)data;
                // A disabled adapter swallows the click. Otherwise the listener also gets whether
                // this car's id equals the current selected id, for example true when the already
                // selected car is tapped again.
                if (!customercaradapter.disabled)
                    customercaradapter.listener.onCarSelected(customercar, customercar.id.equals(customercaradapter.selectedCarId));
                break;
            case 1:
                SavedCardsAdapter savedcardsadapter = (SavedCardsAdapter)adapter;
                CustomerCard customercard1 = (CustomerCard)data;
                SavedCardsAdapter.Listener listener = savedcardsadapter.listener;
                customercard1.getId().equalsIgnoreCase(savedcardsadapter.selectedCardId);
                // The adapter's listener must be the saved-cards dialog itself; the card id is
                // written to the dialog's own adapter, every row is redrawn so the old choice
                // loses its mark, and the card is recorded as selectedCard.
                SavedCardsDialogFragment savedcardsdialogfragment = (SavedCardsDialogFragment)listener;
                savedcardsdialogfragment.adapter.selectedCardId = customercard1.getId();
                savedcardsdialogfragment.adapter.notifyDataSetChanged();
                savedcardsdialogfragment.selectedCard = customercard1;
                String s = AppCache.getInstance().getColorMain();
                // The select button is tinted with the cached main color; Color.parseColor throws
                // IllegalArgumentException if that string isn't a parseable color.
                savedcardsdialogfragment.selectButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(s)));
                break;
            case 2: {
                DeliveryTimeAdapter deliverytimeadapter = (DeliveryTimeAdapter)adapter;
                int i = this.position;
                // The selection is written to the activity's deliveryTimeAdapter rather than read
                // from this adapter's own fields, and the whole list is redrawn.
                DeliveryTimeAdapter activityAdapter = ((PreMadeStep1Activity) deliverytimeadapter.listener).deliveryTimeAdapter;
                activityAdapter.selectedPosition = i;
                activityAdapter.notifyDataSetChanged();
                break;
            }
            case 3: {
                MealTimeAdapter mealtimeadapter = (MealTimeAdapter) adapter;
                DeliveryOption slot = (DeliveryOption) data;
                int i = this.position;
                ((PreMadeStep1Activity) mealtimeadapter.listener).onMealTimeSelected(slot, i);
                break;
            }
            default: {
                FilterOptionsAdapter filteroptionsadapter = (FilterOptionsAdapter) adapter;
                FilterOptionItem option = (FilterOptionItem) data;
                int i = this.position;
                FilterOptionsDialogFragment dialog = (FilterOptionsDialogFragment) filteroptionsadapter.listener;
                // The flag of the entry at this position in the dialog's list is set to the
                // opposite of the clicked option's flag, then only that row is redrawn.
                if(option.selected){
                    ((FilterOptionItem) dialog.filterOptions.get(i)).selected = false;
                }else{
                    ((FilterOptionItem) dialog.filterOptions.get(i)).selected = true;
                }
                dialog.adapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
