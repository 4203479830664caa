/*
 * Holds one menu item card's views as final fields and implements ViewBinding, so code written
 * against that interface gets the card through getRoot. The caller passes in views that are
 * already found, and this class does no inflation or lookup of its own. The CardView passed first
 * is both a field and the root.
 */
package app.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.haozhang.lib.SlantedTextView;

/**
 * The views of an item card (item_menu_item_new), built by CategoryMenuAdapter and read by
 * MenuItemViewHolder2.
 */
public final class ItemMenuItemNewBinding implements ViewBinding {
    public final CardView cardView;
    public final AppCompatButton addToBagButton;
    public final ConstraintLayout itemContainer;
    /** The discount mark shown with the list price. */
    public final ImageView listPriceDivider;
    public final FrameLayout favoriteLayout;
    /** The favourite button's container. */
    public final RelativeLayout itemLayout;
    public final AppCompatImageView favoriteIcon;
    public final AppCompatImageView itemImage;
    public final AppCompatTextView itemDescription;
    public final AppCompatTextView itemName;
    public final AppCompatTextView itemPrice;
    /** The price before the discount. */
    public final AppCompatTextView itemListPrice;
    public final SlantedTextView soldOutLabel;

    /**
     * Arguments are positional and stored as given. Neighbours often share a type: itemImage and
     * favoriteIcon are both AppCompatImageViews, and itemDescription, itemName, itemPrice and
     * itemListPrice are all AppCompatTextViews. A swapped pair still compiles and puts, for
     * example, the list price where the price belongs.
     */
    public ItemMenuItemNewBinding(CardView cardView, AppCompatButton addToBagButton, ConstraintLayout itemContainer,
                       ImageView listPriceDivider, FrameLayout favoriteLayout, RelativeLayout itemLayout,
                       AppCompatImageView favoriteIcon, AppCompatImageView itemImage, AppCompatTextView itemDescription,
                       AppCompatTextView itemName, AppCompatTextView itemPrice, AppCompatTextView itemListPrice,
                       SlantedTextView soldOutLabel) {
        this.cardView = cardView;
        this.addToBagButton = addToBagButton;
        this.itemContainer = itemContainer;
        this.listPriceDivider = listPriceDivider;
        this.favoriteLayout = favoriteLayout;
        this.itemLayout = itemLayout;
        this.favoriteIcon = favoriteIcon;
        this.itemImage = itemImage;
        this.itemDescription = itemDescription;
        this.itemName = itemName;
        this.itemPrice = itemPrice;
        this.itemListPrice = itemListPrice;
        this.soldOutLabel = soldOutLabel;
    }

    /**
     * Returns cardView itself, because no separate root field exists, so the root and the card are
     * one view.
     */
    @Override
    public CardView getRoot() {
        return cardView;
    }
}
