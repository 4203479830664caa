/*
 * Holds the views of the cart's main content as final fields, so code such as CartClickListener
 * and ActionClickListener reaches them through fragment.binding.main instead of looking them up.
 * The class has no behaviour: its one constructor stores each argument in the field of the same
 * name. The promotion row is kept as a nested PromoItemBinding rather than as loose views.
 * Whatever builds it must find the views first, and once it is built the references never change.
 */
package cartbinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The cart's content (the "main" include of fragment_cart): lines, promo code, campaign, totals, order type, curbside car, schedule banner, notes.
 */
public final class CartContentBinding {
    /**
     * Fields are in alphabetical order of name, the same order as the constructor's parameters.
     * Adding a view means adding a field, a parameter and an assignment in matching places.
     */
    public final MaterialButton applyCode;
    public final AppCompatTextView campaignLabel;
    public final ConstraintLayout campaignLayout;
    public final AppCompatTextView campaignName;
    /**
     * cartsList and rvServiceCharge are both RecyclerViews, and nothing in this class gives either
     * one an adapter or a layout manager.
     */
    public final RecyclerView cartsList;
    public final TextView changeVehicle;
    public final CircleImageView colorImageSelected;
    public final CardView containerDetails;
    public final LinearLayout containerOrderTypeMain;
    public final LinearLayout couponLayout;
    public final AppCompatTextView couponName;
    public final TextView curbsideDesc;
    public final CardView curbsideLayout;
    public final View curbsideSpace;
    public final View dashed;
    public final AppCompatTextView discountLabel;
    public final ConstraintLayout discountLayout;
    public final AppCompatTextView discountPrice;
    /**
     * dotLoader and totalLoader are Lottie animation views; this class never plays, stops or hides
     * them.
     */
    public final LottieAnimationView dotLoader;
    public final LinearLayout empty;
    public final AppCompatTextView emptyMessage;
    public final AppCompatTextView emptyTitle;
    public final MaterialButton goToMenu;
    public final FrameLayout iconCampaign;
    public final AppCompatTextView itemsInYourCartLabel;
    public final ConstraintLayout makerColor;
    public final CircleImageView makerImage;
    public final TextView makerOtherText;
    public final TextView mukafaaLabel;
    /**
     * CartClickListener kind 1 sets this to GONE right after AppCache.resetMukafaaTransaction and
     * then calls calculateTotals(false). The row therefore disappears before the new totals
     * arrive.
     */
    public final LinearLayout mukafaaLayout;
    public final TextView mukafaaRemove;
    public final TextView mukafaaSar;
    /**
     * orderNotes is a plain EditText while promoCode is an AppCompatEditText, so code that casts
     * one to the other's type would fail.
     */
    public final EditText orderNotes;
    public final CardView orderNotesCard;
    public final AppCompatTextView orderNotesLabel;
    public final TextView orderTypeLabel;
    public final TextView orderTypeLocation;
    public final AppCompatTextView originalPrice;
    /**
     * ActionClickListener kind 3 disables this button and sets checkoutPending before
     * calculateTotals(true), so a second tap does nothing while the totals load. When the order
     * type, store or address is missing, it returns before that step and the button stays enabled.
     */
    public final MaterialButton placeOrder;
    public final TextView plateNumber;
    public final AppCompatEditText promoCode;
    public final AppCompatTextView promoCodeText;
    /**
     * The promo_item include has its own binding; its views are reached as promoItem.namePromotion
     * and so on, not as fields of this class.
     */
    public final PromoItemBinding promoItem;
    public final CardView promoLayout;
    public final FrameLayout promotionalItemLayout;
    public final ImageView removeSched;
    public final RecyclerView rvServiceCharge;
    public final AppCompatTextView schedTime;
    public final AppCompatTextView subtotalLabel;
    public final AppCompatTextView subtotalPrice;
    public final AppCompatTextView tableNumber;
    public final CardView tableNumberContainer;
    public final AppCompatTextView tableNumberLabel;
    public final AppCompatTextView totalLabel;
    public final LottieAnimationView totalLoader;
    public final AppCompatTextView totalPrice;
    public final AppCompatTextView totalVatLabel;
    public final CardView withSchedLayout;

    /**
     * Many parameters share a type, for example discountLabel and discountPrice are both
     * AppCompatTextView. Passing two of them in swapped order compiles and only shows up as text
     * landing in the wrong view, so arguments must follow the parameter order exactly. Nulls are
     * not checked: a null argument becomes a null field.
     */
    public CartContentBinding(MaterialButton applyCode,
            AppCompatTextView campaignLabel,
            ConstraintLayout campaignLayout,
            AppCompatTextView campaignName,
            RecyclerView cartsList,
            TextView changeVehicle,
            CircleImageView colorImageSelected,
            CardView containerDetails,
            LinearLayout containerOrderTypeMain,
            LinearLayout couponLayout,
            AppCompatTextView couponName,
            TextView curbsideDesc,
            CardView curbsideLayout,
            View curbsideSpace,
            View dashed,
            AppCompatTextView discountLabel,
            ConstraintLayout discountLayout,
            AppCompatTextView discountPrice,
            LottieAnimationView dotLoader,
            LinearLayout empty,
            AppCompatTextView emptyMessage,
            AppCompatTextView emptyTitle,
            MaterialButton goToMenu,
            FrameLayout iconCampaign,
            AppCompatTextView itemsInYourCartLabel,
            ConstraintLayout makerColor,
            CircleImageView makerImage,
            TextView makerOtherText,
            TextView mukafaaLabel,
            LinearLayout mukafaaLayout,
            TextView mukafaaRemove,
            TextView mukafaaSar,
            EditText orderNotes,
            CardView orderNotesCard,
            AppCompatTextView orderNotesLabel,
            TextView orderTypeLabel,
            TextView orderTypeLocation,
            AppCompatTextView originalPrice,
            MaterialButton placeOrder,
            TextView plateNumber,
            AppCompatEditText promoCode,
            AppCompatTextView promoCodeText,
            PromoItemBinding promoItem,
            CardView promoLayout,
            FrameLayout promotionalItemLayout,
            ImageView removeSched,
            RecyclerView rvServiceCharge,
            AppCompatTextView schedTime,
            AppCompatTextView subtotalLabel,
            AppCompatTextView subtotalPrice,
            AppCompatTextView tableNumber,
            CardView tableNumberContainer,
            AppCompatTextView tableNumberLabel,
            AppCompatTextView totalLabel,
            LottieAnimationView totalLoader,
            AppCompatTextView totalPrice,
            AppCompatTextView totalVatLabel,
            CardView withSchedLayout) {
        // Each assignment copies one reference; no view is created, inflated or changed here.
        this.applyCode = applyCode;
        this.campaignLabel = campaignLabel;
        this.campaignLayout = campaignLayout;
        this.campaignName = campaignName;
        this.cartsList = cartsList;
        this.changeVehicle = changeVehicle;
        this.colorImageSelected = colorImageSelected;
        this.containerDetails = containerDetails;
        this.containerOrderTypeMain = containerOrderTypeMain;
        this.couponLayout = couponLayout;
        this.couponName = couponName;
        this.curbsideDesc = curbsideDesc;
        this.curbsideLayout = curbsideLayout;
        this.curbsideSpace = curbsideSpace;
        this.dashed = dashed;
        this.discountLabel = discountLabel;
        this.discountLayout = discountLayout;
        this.discountPrice = discountPrice;
        this.dotLoader = dotLoader;
        this.empty = empty;
        this.emptyMessage = emptyMessage;
        this.emptyTitle = emptyTitle;
        this.goToMenu = goToMenu;
        this.iconCampaign = iconCampaign;
        this.itemsInYourCartLabel = itemsInYourCartLabel;
        this.makerColor = makerColor;
        this.makerImage = makerImage;
        this.makerOtherText = makerOtherText;
        this.mukafaaLabel = mukafaaLabel;
        this.mukafaaLayout = mukafaaLayout;
        this.mukafaaRemove = mukafaaRemove;
        this.mukafaaSar = mukafaaSar;
        this.orderNotes = orderNotes;
        this.orderNotesCard = orderNotesCard;
        this.orderNotesLabel = orderNotesLabel;
        this.orderTypeLabel = orderTypeLabel;
        this.orderTypeLocation = orderTypeLocation;
        this.originalPrice = originalPrice;
        this.placeOrder = placeOrder;
        this.plateNumber = plateNumber;
        this.promoCode = promoCode;
        this.promoCodeText = promoCodeText;
        // The nested binding has to exist before this one, since it arrives as a finished
        // constructor argument.
        this.promoItem = promoItem;
        this.promoLayout = promoLayout;
        this.promotionalItemLayout = promotionalItemLayout;
        this.removeSched = removeSched;
        this.rvServiceCharge = rvServiceCharge;
        this.schedTime = schedTime;
        this.subtotalLabel = subtotalLabel;
        this.subtotalPrice = subtotalPrice;
        this.tableNumber = tableNumber;
        this.tableNumberContainer = tableNumberContainer;
        this.tableNumberLabel = tableNumberLabel;
        this.totalLabel = totalLabel;
        this.totalLoader = totalLoader;
        this.totalPrice = totalPrice;
        this.totalVatLabel = totalVatLabel;
        this.withSchedLayout = withSchedLayout;
    }
}
