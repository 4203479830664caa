package cartviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixravel.solosdk.api.models.objects.Campaign;
import com.vigor.android.R;

import java.util.ArrayList;
import java.util.List;

import app.cache.AppCache;

/**
 * The cart's campaign chooser: the campaigns the cart qualifies for, the one at selectedIndex
 * checked. Apply reports the checked campaign, remove drops the applied one, close only closes;
 * the cart (the listener) does the rest.
 */
public final class DigitalCouponsDialog extends DialogFragment {

    /** What the cart does with the customer's choice. */
    public interface Listener {
        /**
         * couponIndex is the checked campaign; resetCampaign is true when another campaign was
         * applied before.
         */
        void onCampaignSelected(boolean resetCampaign, int couponIndex);

        void onCampaignRemoved();

        void onClose();
    }

    /** Whether checkout follows the choice. */
    public boolean popCheckout;

    public List<Campaign> campaigns = new ArrayList<>();

    public Listener listener;

    /** The checked campaign, -1 for none. */
    public int selectedIndex = -1;

    private RadioGroup group;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (listener == null) {
            // Rebuilt by the system (a rotation or restore) without the listener its opener gives.
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_digital_coupons, container, false);
        AppCache cache = AppCache.getInstance();
        group = view.findViewById(R.id.campaigns_group);
        ((TextView) view.findViewById(R.id.campaigns_title)).setText(cache.translateOrDefault("show_promos", "Show promos"));
        TextView remove = view.findViewById(R.id.campaigns_remove);
        remove.setText(cache.translateOrDefault("remove_caps", "Remove"));
        remove.setVisibility(cache.getCampaignPromo() != null ? View.VISIBLE : View.GONE);
        remove.setOnClickListener(v -> listener.onCampaignRemoved());
        TextView apply = view.findViewById(R.id.campaigns_apply);
        apply.setText(cache.translateOrDefault("apply_caps", "APPLY"));
        apply.setOnClickListener(v -> {
            int checked = group.getCheckedRadioButtonId();
            if (checked != View.NO_ID) {
                Campaign current = AppCache.getInstance().getCampaignPromo();
                listener.onCampaignSelected(current != null && !current.getId().equals(campaigns.get(checked).getId()), checked);
            }
        });
        view.findViewById(R.id.campaigns_close).setOnClickListener(v -> listener.onClose());
        showCampaigns();
        return view;
    }

    /** Shows a new list while the dialog is up. */
    public void updateCoupons(boolean popCheckout, boolean animate, int selectedIndex, List<Campaign> campaigns) {
        this.popCheckout = popCheckout;
        this.selectedIndex = selectedIndex;
        this.campaigns = campaigns;
        showCampaigns();
    }

    private void showCampaigns() {
        if (group == null) {
            return;
        }
        group.clearCheck();
        group.removeAllViews();
        for (int i = 0; i < campaigns.size(); i++) {
            RadioButton button = new RadioButton(requireContext());
            button.setId(i);
            button.setText(campaigns.get(i).getAttributes().getName());
            group.addView(button);
        }
        if (selectedIndex >= 0 && selectedIndex < campaigns.size()) {
            group.check(selectedIndex);
        }
    }
}
