/*
 * Each row reads the presenter's campaign list at bind time, so the adapter keeps no copy of its
 * own. Clicks are passed to the listener given at construction: a tap on the card opens the
 * coupon, and a tap on the avail button applies it.
 */
package lf;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.digitalcoupons.views.DigitalCouponViewHolder;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.vigor.android.R;

/**
 * The coupon grid: one card per campaign the presenter holds, with its image and name; tapping the card
 * opens it, the avail button applies it.
 */
public final class DigitalCouponAdapter extends RecyclerView.Adapter<DigitalCouponViewHolder> {

    /** What the list does with a tapped coupon. */
    public interface OnCouponClickListener {
        /** card is the shared element of the transition to the detail screen. */
        void onCouponClicked(Campaign campaign, MaterialCardView card);

        /**
         * Called from a row's avail button with that row's campaign.
         */
        void onCouponApplyRequested(Campaign campaign);
    }

    private final DigitalCouponPresenter presenter;
    private final OnCouponClickListener listener;

    public DigitalCouponAdapter(DigitalCouponPresenter presenter, OnCouponClickListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public DigitalCouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each holder gets the presenter and the listener as well as its inflated card.
        return new DigitalCouponViewHolder(presenter,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_digital_coupon, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(DigitalCouponViewHolder holder, int position) {
        // The row count and the rows come from the same live presenter list, so whoever changes
        // that list must notify the adapter before the next bind.
        final Campaign campaign = presenter.getDigitalCoupons().get(position);
        // The campaign id is the card's transition name, which pairs the card with its shared
        // element on the detail screen.
        holder.card.setTransitionName(campaign.getId());
        ((TextView) holder.itemView.findViewById(R.id.name)).setText(campaign.getAttributes().getName());
        String image = campaign.getAttributes().getImageUri();
        // A null, empty or literal "null" image URI counts as no image.
        if (image != null && !image.isEmpty() && !"null".equalsIgnoreCase(image)) {
            Glide.with(holder.image).load(image).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.image);
        } else {
            // Clearing the pending load and the drawable stops a recycled row from showing the
            // previous campaign's image.
            Glide.with(holder.image).clear(holder.image);
            holder.image.setImageDrawable(null);
        }
        // Both listeners are set again on every bind, because a recycled holder still has the
        // lambdas of the campaign it showed before.
        holder.card.setOnClickListener(v -> listener.onCouponClicked(campaign, holder.card));
        holder.avail.setOnClickListener(v -> listener.onCouponApplyRequested(campaign));
    }

    @Override
    public int getItemCount() {
        return presenter.getDigitalCoupons().size();
    }
}
