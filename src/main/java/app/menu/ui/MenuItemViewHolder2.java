/*
 * Binds one menu item to a card in a RecyclerView and serves as the MenuView for that card, though
 * most MenuView callbacks do nothing here. The constructor resolves the tints once, registers the
 * holder for shared-preference changes and sets the translated button label. showCategoryItem,
 * reached through bind, then fills in the name, description, prices, image, favourite state and
 * sold-out state, and wires every click handler to the shared MenuPresenter. The item bound last
 * is kept in currentItem so that a change to the saved favourites can retint the icon without a
 * rebind.
 */
package app.menu.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.haozhang.lib.SlantedTextView;
import com.ixravel.firebase.FirebaseService;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem;
import com.ixravel.solosdk.api.models.objects.Favorite;
import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.Store;
import com.vigor.android.R;

import analytics.AnalyticsClient;

import app.binding.ItemMenuItemNewBinding;
import app.cache.AppCache;
import app.cache.AppSettings;
import app.cache.FeatureFlags;
import app.cache.ItemAnalytics;
import app.cache.StringUtils;
import app.menu.MenuItemClickListener;

import menu.MenuPresenter;
import menu.MenuView;

import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * View holder for a single menu item card.
 */
public final class MenuItemViewHolder2 extends RecyclerView.ViewHolder implements MenuView, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Zero, reused as an array index, a default colour, span bounds and flags, a price threshold
     * and a label mode.
     */
    public static final int NONE = 0;
    public final Context context;
    public final ItemMenuItemNewBinding binding;
    public final int favoriteTint;
    public final int notFavoriteTint;
    public final int soldOutTint;
    public final int transparentTint;
    public final ColorStateList primaryTint;
    public final ColorStateList disabledTint;
    /**
     * Null until the first showCategoryItem call; the preference listener skips retinting while it
     * is null.
     */
    @Nullable
    public MenuItem currentItem;

    public final MenuPresenter menuPresenter;

    public MenuItemViewHolder2(@NonNull Context context, @NonNull MenuPresenter menuPresenter, @NonNull ItemMenuItemNewBinding binding) {
        super((CardView) binding.cardView);
        this.context = context;
        this.menuPresenter = menuPresenter;
        this.binding = binding;

        ViewConfiguration vc = ViewConfiguration.get(context);
        vc.getScaledPagingTouchSlop();
        vc.getScaledTouchSlop();

        favoriteTint = Color.parseColor("#F22424");
        notFavoriteTint = Color.parseColor("#DEDEDE");

        // Index NONE of the one-entry attribute array is colorPrimary; if it is unresolved the
        // colour falls back to 0. The array is recycled at once because only the colour value is
        // kept.
        TypedArray appearance = context.obtainStyledAttributes(new TypedValue().data, new int[]{R.attr.colorPrimary});
        int primaryColor = appearance.getColor(NONE, NONE);
        appearance.recycle();
        primaryTint = ColorStateList.valueOf(primaryColor);

        disabledTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.disabled_tint));
        soldOutTint = ContextCompat.getColor(context, R.color.soldout);
        transparentTint = ContextCompat.getColor(context, R.color.transparent);

        // After this registration, every preference change calls onSharedPreferenceChanged on this
        // holder.
        AppCache.getInstance().preferences.registerOnSharedPreferenceChangeListener(this);

        // Sets the button label once here, not on each bind, because the label does not depend on
        // the item.
        setupTranslations();
    }

    /**
     * The overrides with empty bodies, here and below, do nothing for a single card; the ones that
     * do act are showCategoryItem, showItemAdded, showItemPrice, showItemRemoved and
     * setupTranslations, while getLocalizedString returns an empty string.
     */
    @Override
    public void setPresenter(MenuPresenter presenter) { }

    @Override
    public void showStoreInfo(@NonNull Store store) { }

    @Override
    public void showCategory(@NonNull MenuCategory menuCategory) {

    }

    @Override
    public void showEmptyState() { }

    @Override
    public void showCampaigns(@NonNull List<Campaign> latestOffers) { }

    @Override
    public void showRecentItems(@NonNull ArrayList<MenuItem> menuItems) { }

    @Override
    public void showPopularItems(@NonNull ArrayList<MenuItem> searchedMenuItems) { }

    @Override
    public void showCategoryItem(@NonNull MenuCategory menuCategory, @NonNull MenuItem menuItem) {

        // A long press on the card is consumed and does nothing.
        ((CardView) binding.cardView).setOnLongClickListener(view -> true);

        // Stores the item so that later favourite changes can retint this card's icon.
        currentItem = menuItem;
        // This tint is set again by showItemRemoved further down, which also checks the login
        // state and whether the item is a combo.
        updateFavoriteIcon(menuItem);

        // Uses the price for the active store key; the same value feeds the card click, the price
        // label and the add-to-bag button.
        double price = menuItem.getPrice(AppCache.getActiveStoreKey());

        // A tap on the item container goes to MenuItemClickListener, which receives this holder,
        // the category, the item and the store price.
        binding.itemContainer.setOnClickListener(new MenuItemClickListener(this, menuCategory, menuItem, price, 1));

        // A tap on the image opens the item, as a tap on the card does (without the analytics).
        ((AppCompatImageView) binding.itemImage).setOnClickListener(view -> menuPresenter.addItemToCategory(menuCategory, menuItem));

        String image = menuItem.getAttributes().getImage();
        String itemImage = "https://cdn.menu-app.example/system/default-image.png";

        // Falls back to the default image when the item's image is null, empty, the literal "null"
        // in any case, or already a default-image.png path. For example, "NULL" and
        // ".../Default-Image.PNG" both give the default URL.
        if (image != null && !StringsKt.equals(image, "null", true) && !image.isEmpty() && !StringsKt.contains(image.toLowerCase(), "default-image.png", false))
            itemImage = image;

        // The listener only toggles visibility: a failed load hides the image but keeps its space,
        // and a successful load shows it. Returning false lets Glide go on with its usual handling
        // of the target.
        Glide.with(context).load(itemImage).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.centerCropTransform()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ((AppCompatImageView) binding.itemImage).setVisibility(View.INVISIBLE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ((AppCompatImageView) binding.itemImage).setVisibility(View.VISIBLE);
                return false;
            }
        }).into((AppCompatImageView) binding.itemImage);

        String description = menuItem.getDescription(AppSettings.getInstance().getLanguage());
        // A missing, empty or literal "null" description is shown as an empty text rather than the
        // word null.
        if (description == null || description.isEmpty() || StringsKt.equals(description, "null", true))
            description = "";

        ((AppCompatTextView) binding.itemDescription).setText(description);

        ((AppCompatTextView) binding.itemPrice).setText(StringUtils.formatPrice(price));
        // A price of 0 or less is still formatted, but the label is made INVISIBLE so the layout
        // keeps its space. For example, 0.0 hides the label and 4.5 shows it.
        if (price > NONE)
            ((AppCompatTextView) binding.itemPrice).setVisibility(View.VISIBLE);
        else
            ((AppCompatTextView) binding.itemPrice).setVisibility(View.INVISIBLE);

        ((AppCompatTextView) binding.itemName).setText(menuItem.getName(AppSettings.getInstance().getLanguage()));

        ((FrameLayout) binding.favoriteLayout).setVisibility(FeatureFlags.instance.isLoggedIn() && !menuItem.isCombo ? View.VISIBLE : View.INVISIBLE);

        // Applies the final favourite tint: red only when the user is logged in, the item is not a
        // combo and its id is among the saved favourites.
        showItemRemoved(menuItem);

        ((RelativeLayout) binding.itemLayout).setOnClickListener(view -> toggleFavorite(menuItem));

        // The button tint set here is set again by the stock check below, which assigns
        // disabledTint or primaryTint in both of its cases.
        if (AppCache.getInstance().getApplication().getAttributes().getMenuOnly())
            ((AppCompatButton) binding.addToBagButton).setBackgroundTintList(disabledTint);
        else
            ((AppCompatButton) binding.addToBagButton).setBackgroundResource(R.drawable.background_add_to_bag);

        ((AppCompatButton) binding.addToBagButton).setOnClickListener(view -> addToBag(menuItem, price));

        // The sold-out ribbon uses mode 0 for right-to-left layouts and mode 1 otherwise.
        if (AppSettings.getInstance().isRtl())
            ((SlantedTextView) binding.soldOutLabel).setMode(NONE);
        else
            ((SlantedTextView) binding.soldOutLabel).setMode(1);

        double listPrice = menuItem.getListPrice();
        // A positive list price is shown struck through next to the current price. At 0 or below,
        // both the list price and its divider are GONE and take up no space.
        if (listPrice > 0.0) {
            SpannedString text = StringUtils.formatPrice(listPrice);
            SpannableString finalText = new SpannableString(text);
            // The span covers the whole formatted text, from index 0 to its length, with flags 0.
            finalText.setSpan(new StrikethroughSpan(), NONE, text.length(), NONE);
            ((AppCompatTextView) binding.itemListPrice).setText(finalText);
            ((AppCompatTextView) binding.itemListPrice).setVisibility(View.VISIBLE);
            binding.listPriceDivider.setVisibility(View.VISIBLE);
        } else {
            ((AppCompatTextView) binding.itemListPrice).setVisibility(View.GONE);
            binding.listPriceDivider.setVisibility(View.GONE);
        }

        // The null check on the store key comes before the lookup, so with no active store the
        // item is always treated as in stock.
        if (AppCache.getActiveStoreKey() != null && menuItem.getOutOfStockLocations().contains(AppCache.getActiveStoreKey())) {
            String label = AppCache.getInstance().translateOrDefault("sold_out", "SOLD OUT");
            SlantedTextView soldOutLabel = (SlantedTextView) binding.soldOutLabel;
            soldOutLabel.setText(label);
            // Forces the slanted label to redraw with its new text.
            soldOutLabel.postInvalidate();
            ((SlantedTextView) binding.soldOutLabel).setVisibility(View.VISIBLE);
            ((AppCompatImageView) binding.itemImage).setColorFilter(soldOutTint);
            ((AppCompatButton) binding.addToBagButton).setBackgroundTintList(disabledTint);
            ((AppCompatButton) binding.addToBagButton).setEnabled(false);
        } else {
            ((AppCompatImageView) binding.itemImage).setColorFilter(transparentTint);
            ((AppCompatButton) binding.addToBagButton).setBackgroundTintList(primaryTint);
            ((SlantedTextView) binding.soldOutLabel).setVisibility(View.GONE);
            ((AppCompatButton) binding.addToBagButton).setEnabled(true);
        }

    }

    /** Binds the card to one item of the category (what CategoryMenuAdapter calls). */
    public void bind(@NonNull MenuCategory menuCategory, @NonNull MenuItem menuItem) {
        // The only bind path; it delegates to showCategoryItem.
        showCategoryItem(menuCategory, menuItem);
    }

    /** The favourite button: marks or unmarks the item as a favourite through the presenter. */
    private void toggleFavorite(@NonNull MenuItem menuItem) {
        menuPresenter.setMenuItem(menuItem);
        // setMenuItem must run first so that the presenter knows which item to toggle.
        menuPresenter.toggleFavorite(false);
    }

    /**
     * The add-to-bag button: in menu-only mode shows the menu-only message, otherwise adds the item
     * at the price shown to the bag.
     */
    private void addToBag(@NonNull MenuItem menuItem, double price) {
        if (AppCache.getInstance().getApplication().getAttributes().getMenuOnly()) {
            FirebaseService.showMessage(AppCache.getInstance().translateOrDefault("menu_only_message", "Sorry, ordering is not available at the moment"), context);
        } else {
            menuPresenter.bindItemImage((AppCompatImageView) binding.itemImage, menuItem, price);
        }
    }

    @Override
    public void showWarning(@NonNull String message) { }

    @Override
    public void showLabelValue(@NonNull String categoryId, @NonNull String menuItemId) {

    }

    @Override
    public void showCartCount(int count) { }

    @Override
    public void showTotal(double total) {

    }

    @Override
    public void showEmptyCart() { }

    @Override
    public void hideLoading() { }

    @Override
    public void showFavoriteItems(@NonNull ArrayList<MenuItem> menuCategories) {

    }

    @Override
    public void showModifiers(boolean fromAdapter, @Nullable List data) {

    }

    @Override
    public void showCategoryHeader(int categoryIndex, @NonNull MenuCategory menuCategory) { }

    @Override
    public void showItemInCategory(@NonNull MenuCategory category, @NonNull MenuItem menuItem) {

    }

    @Override
    public void showComponentModifiers(int used, @Nullable List<ComponentModifierItem> data, int position) {

    }

    @Override
    public void showModifierGroup(int status, @Nullable List<ComponentModifierItem> data, int parentPosition, int childPosition) {

    }

    @Override
    public void showBadge(boolean isSelected, int position) {

    }

    @Override
    public void showLoadError(@NonNull String error) {

    }

    @Override
    public void showLoading() { }

    @Override
    public void showError(@Nullable String error) { }

    @Override
    public void showRetry() { }

    @Override
    public void showAlertDialog(@Nullable String service, @Nullable String message) { }

    @Override
    public void showSnackbar(@NonNull String address) { }

    @Override
    public void showCouponStatus(boolean success, @NonNull String message) { }

    @Override
    public void showCampaign(@NonNull Campaign digitalCoupon) {

    }

    @Override
    public void showItemSummary(@NonNull MenuItem menuItem) {

    }

    @Override
    public void showItemAdded(@NonNull MenuItem menuItem) {
        // Runs the item-added analytics on the analytics client's executor, off the calling
        // thread.
        if (context != null) {
            AnalyticsClient analyticsClient = AnalyticsClient.getInstance();
            analyticsClient.getExecutor().execute(new runnables.ItemAddedRunnable(analyticsClient, menuItem, context, 3));
        }
    }

    @Override
    public void showItemPrice(@Nullable MenuItem menuItem, @Nullable MenuCategory category, double price) {
        // A null item throws here before anything is tracked.
        Objects.requireNonNull(menuItem);
        ItemAnalytics.instance.track(context, menuItem, category, price, 1);
    }

    @Override
    public void logEvent(@Nullable String event, @Nullable HashMap<String, String> dataMap, @Nullable String screen, double value) {

    }

    @Override
    public void showItemImage(@NonNull MenuItem menuItem, @NonNull ImageView imageView) {

    }

    @Override
    public void showFavorites(boolean fromAdapter, @NonNull ArrayList<Favorite> favorites) {

    }

    @Override
    public void showItemRemoved(@NonNull MenuItem menuItem) {
        // The same checks that decide whether the favourite button is visible also decide its
        // tint, so a hidden or combo button always stays grey.
        if (FeatureFlags.instance.isLoggedIn() &&
                !menuItem.isCombo &&
                AppCache.getInstance().getFavorites().contains(menuItem.getId())) {
            binding.favoriteIcon.setColorFilter(favoriteTint);
        } else {
            binding.favoriteIcon.setColorFilter(notFavoriteTint);
        }
    }

    @Override
    public void showItemDetails(@Nullable MenuItem menuItem) {

    }

    @Override
    public void setupViews() { }

    @Override
    public void setupFonts() { }

    @Override
    public void setupTranslations() {
        ((AppCompatButton) binding.addToBagButton).setText(AppCache.getInstance().translateOrDefault("add_to_bag", "Add to Bag"));
    }

    @NonNull
    @Override
    public String getLocalizedString(@Nullable String message) {
        return "";
    }

    @Override
    public void setCartExpiry() {

    }

    /**
     * Tints the favorite icon depending on whether the item is in the saved favorites
     *
     * @param menuItem Menu item to check
     */
    public void updateFavoriteIcon(@NonNull MenuItem menuItem) {
        binding.favoriteIcon.setColorFilter(AppCache.getInstance().getFavorites().contains(menuItem.getId()) ? favoriteTint : notFavoriteTint);
    }

    @Override
    public void onSharedPreferenceChanged(@NonNull SharedPreferences sharedPreferences, @NonNull String key) {

        // Compares the key without regard to case, so both "favorites" and "Favorites" match.
        // Other keys, or a holder that has not been bound yet, leave the icon unchanged.
        if (StringsKt.equals(key, "Favorites", true) && currentItem != null)
            updateFavoriteIcon(currentItem);
    }

}
