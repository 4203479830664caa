/*
 * Runs the cart screen: the cart list, a promotional item row, coupon and campaign controls, the
 * order type header, a curbside car card, the totals and a slide-up panel for scheduling the
 * order, all driven by a CartPresenter. The presenter is created in onCreate and the bindings in
 * onCreateView. onViewCreated then starts the presenter and calls update, and the presenter
 * answers through callbacks such as showPromotions, showTotals and showCampaignList. Two shared
 * flags steer those callbacks: suppressUpdate makes the next refresh skip reloading items or
 * reopening the campaigns dialog, and checkoutPending marks a checkout that waits on another
 * screen. The order type, sign-in and menu item screens are reached through navigation actions,
 * with fragment results bringing back the order type and sign-in outcomes, while checkout starts
 * the payment or upsell activity with the total and any schedule as extras.
 */
package com.ixravel.cart.views;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavAction;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.format.ArrayWeekDayFormatter;
import com.ixravel.base.BaseActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.payment.views.OrderDialogFragment;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.ComponentModifierItem;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.MenuItemComponents;
import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Store;
import com.ixravel.solosdk.api.models.objects.Translated;
import com.ixravel.solosdk.api.models.objects.VisibilityConfig;
import com.ixravel.solosdk.api.models.objects.curbside.CustomerCar;
import com.ixravel.upsell.UpsellActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vigor.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

import adapters.CartAdapter;

import cartbinding.CartContentBinding;
import cartbinding.PromoItemBinding;
import cartbinding.SchedulePanelBinding;

import app.cart.promo.CartPresenter;
import app.cart.promo.CartPromoPresenter;
import app.cart.promo.CartPromoView;

import cartviews.ActionClickListener;
import cartviews.CartClickListener;
import cartviews.CartFragmentArgs;
import cartviews.DigitalCouponsDialog;
import cartviews.OptionClickListener;
import cartviews.PromoPromptAction;
import cartviews.RemoveItemListener;
import cartviews.ScheduleTimeListener;

import charges.ServiceChargeAdapter;

import app.cache.AppCache;
import app.cache.AppSettings;
import app.cache.FeatureFlags;
import app.cache.StringUtils;
import app.cache.ThemeColors;

import app.extraction.CartFragmentBinding;
import app.extraction.LanguageBinding;

import decorators.CurrentDayDecorator;
import decorators.PastDatesDecorator;
import decorators.UnavailableDatesDecorator;

import app.listeners2.DialogActionListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.ui.FragmentImeListener;

import app.logging.Logger;
import app.logging.level.LogLevel;

import com.ixravel.base.BaseFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.threeten.bp.LocalDate;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentKt;

import app.tracking.TrackingState;

import app.utils.DateFormats;

import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;

public final class CartFragment extends BaseFragment implements CartPromoPresenter, OnDateSelectedListener {

    /**
     * Read only by the sliding panel's state listener when the panel collapses or hides.
     */
    public static final int defaultIndex = 0;
    /**
     * The confirmed schedule day in ISO form, copied from selectedDay in setMessage and sent as
     * the "goodDaySelected" extra while isAsap is false. When it is still set as setupViews runs
     * on a new view, the schedule label is restored and the activity's schedule is kept.
     */
    @Nullable
    public String scheduledDay;
    /**
     * The confirmed schedule time, copied from scheduleDate in setMessage and formatted into the
     * "goodSelectedDate" extra of the payment and upsell intents.
     */
    @Nullable
    public Date scheduledDate;
    /**
     * Created in setupViews only while the fragment is attached. setCartItems, setQuantity,
     * notifyItemUpdated and showPromotions call it without a null check, so they rely on
     * setupViews having built it.
     */
    @Nullable
    public CartAdapter cartAdapter;
    /**
     * A one-shot flag, set just before an action whose presenter callbacks would otherwise reload
     * the items or reopen the campaigns dialog. update then only enables the place-order button.
     * showCampaignList consumes it instead of opening a dialog, and showPromotions clears it.
     */
    public boolean suppressUpdate;
    /**
     * The total from the last showTotals call, stored before the display clamps it at zero, so it
     * can be negative. It is passed as the "totalPrice" extra to the payment and upsell
     * activities.
     */
    public double totalPrice;
    /**
     * Makes the promo prompt run at most once per fragment instance, on the first showTotals with
     * a positive total.
     */
    public boolean promoPrompted;
    /**
     * The error dialog built by showError, kept so a second error that arrives while it is still
     * showing is dropped instead of stacked.
     */
    @Nullable
    public AlertDialog alertDialog;
    /**
     * Dismissed alongside the coupons dialog in dismissDialogs whenever its dialog is showing.
     */
    @Nullable
    public DialogFragment promoDialog;
    /**
     * A flag marking cart->checkout navigation.
     */
    public boolean checkoutPending;
    /**
     * The sign-in listener of a checkout that is waiting for sign-in. Choosing guest replaces it
     * with the sign-in screen's own, which leaves the result again as that screen closes, so the
     * cart listens again when its view comes back.
     */
    @Nullable
    public Function2 checkoutResultListener;
    /**
     * Built in onCreateView. Almost every method here reads it without a check, so presenter
     * callbacks must arrive after the view exists.
     */
    public CartFragmentBinding binding;
    /**
     * Created in onCreate and replaceable through setPresenter; it outlives the view, so it
     * survives view recreation.
     */
    public CartPromoView cartPresenter;
    /**
     * The campaigns dialog last created by showCampaignList. While its dialog is showing, new
     * campaign lists update it instead of opening another.
     */
    @Nullable
    public DigitalCouponsDialog digitalCouponsDialog;
    /**
     * The watcher currently attached to the promotion notes field, kept so addItem can detach it
     * before binding another item.
     */
    @Nullable
    private ItemNotesWatcher promotionNotesWatcher;
    /**
     * The picker that already has a ScheduleTimeListener. Comparing by identity gives a recreated
     * view's new picker its own listener, without adding one on every opening.
     */
    @Nullable
    private SingleDateAndTimePicker listenedPicker;
    /**
     * The schedule time string last passed to setMessage.
     */
    @Nullable
    public String scheduleTime;
    /**
     * The calendar decorator that highlights the chosen day; onDateSelected moves its date to each
     * tapped day.
     */
    @Nullable
    public CurrentDayDecorator currentDayDecorator;
    /**
     * Greys out days past the advance-order limit given when setupViews builds it.
     */
    @Nullable
    public UnavailableDatesDecorator unavailableDatesDecorator;
    /**
     * The moment setupCalendar last ran; it becomes the time picker's default time.
     */
    @Nullable
    public Date currentDate;
    /**
     * The pending schedule time shown by showScheduledTime. setupCalendar sets it to now only
     * while it is null, and setMessage copies it into scheduledDate.
     */
    @Nullable
    public Date scheduleDate;
    /**
     * The ISO day tapped on the calendar, for example in yyyy-mm-dd form. setupViews starts it at
     * today, and setMessage copies it into scheduledDay.
     */
    @Nullable
    public String selectedDay;
    /**
     * Reads CartFragmentArgs lazily from the fragment's arguments through ArgsProvider; setupViews
     * uses its lockOrderType flag.
     */
    @NotNull
    public final NavArgsLazy<CartFragmentArgs> navArgs = new NavArgsLazy<>(
            Reflection.getOrCreateKotlinClass(CartFragmentArgs.class),
            new ArgsProvider(this));
    /**
     * Stays true until showScheduledTime displays a schedule. While true, the checkout intents
     * carry no schedule extras and setupCalendar reselects today on the calendar.
     */
    public boolean isAsap = true;

    /**
     * Moves the current-day highlight to the tapped day and records that day as selectedDay.
     * invalidateDecorators redraws the month, so the old highlight disappears and the new one
     * appears at once.
     */
    @Override
    public final void onDateSelected(@NotNull MaterialCalendarView materialCalendarView, @NotNull CalendarDay calendarDay, boolean selected) {
        currentDayDecorator.date = CalendarDay.from(calendarDay.getDate());
        // CalendarDay months count from 0 and LocalDate months from 1, so the day goes through
        // toLocalDate before its ISO text is taken.
        selectedDay = toLocalDate(calendarDay).toString();
        binding.paymentSlidingPanel.calendarView.invalidateDecorators();
    }

    /**
     * Shows the campaigns the presenter found. A showing dialog is updated in place. Otherwise a
     * new non-cancelable dialog is created, unless suppressUpdate marks this list as the answer to
     * a choice just made, in which case the flag is consumed and nothing opens. Any exception,
     * including a host that is not MainActivity, is printed and swallowed.
     */
    @Override
    public final void showCampaignList(boolean popCheckout, @NotNull List<Campaign> digitalCoupons, int selectedIndex) {
        try {
            // getDialog is null until the dialog fragment has created its dialog, so both checks
            // are needed before asking whether it shows.
            if (digitalCouponsDialog != null && digitalCouponsDialog.getDialog() != null) {
                Dialog dialog = digitalCouponsDialog.getDialog();
                if (dialog.isShowing()) {
                    // Updating the open dialog keeps a single dialog on screen; the false argument
                    // is passed through to the dialog as it stands.
                    digitalCouponsDialog.updateCoupons(popCheckout, false, selectedIndex, digitalCoupons);
                    return;
                }
            }

            // A campaign change made in the dialog triggers this callback again; consuming the
            // flag here stops the dialog from reopening right after it closed.
            if (!suppressUpdate) {
                DigitalCouponsDialog.Listener listener = new DigitalCouponsDialog.Listener() {
                    @Override
                    public final void onCampaignSelected(boolean resetCampaign, int couponIndex) {
                        CartFragment fragment = CartFragment.this;
                        fragment.suppressUpdate = true;

                        try {
                            fragment.digitalCouponsDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            BaseActivity activity = (MainActivity) CartFragment.this.getActivity();
                            if (activity != null) {
                                activity.showLoadingDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (resetCampaign) {
                            CartFragment.this.cartPresenter.resetCampaign();
                        }

                        if (couponIndex < CartFragment.this.cartPresenter.getCampaigns().size()) {
                            CartFragment.this.cartPresenter.selectCampaign(couponIndex);
                        }
                    }

                    @Override
                    public final void onCampaignRemoved() {
                        CartFragment fragment = CartFragment.this;
                        fragment.suppressUpdate = true;
                        fragment.digitalCouponsDialog.dismiss();
                        AppCache.getInstance().setCampaignPromo(null);
                        AppCache.getInstance().setCampaignPromotionMenuItem(null);
                        AppCache.getInstance().setCampaignPromotion(null);
                        CartFragment.this.setSelectedCampaign(null);
                        CartFragment.this.cartPresenter.resetCampaign();
                    }

                    @Override
                    public final void onClose() {
                        DigitalCouponsDialog dialog = CartFragment.this.digitalCouponsDialog;
                        if (dialog != null) {
                            try {
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };
                DigitalCouponsDialog dialog = new DigitalCouponsDialog();
                dialog.popCheckout = popCheckout;
                dialog.campaigns = digitalCoupons;
                dialog.listener = listener;
                dialog.selectedIndex = selectedIndex;
                digitalCouponsDialog = dialog;
                // Not cancelable, so only the listener's callbacks close it, and each of them runs
                // its own bookkeeping.
                dialog.setCancelable(false);
                FragmentActivity activity = getActivity();
                // The dialog is built either way but shown only while MainActivity's selected tab
                // is the cart. A host of another type makes the cast throw, which the outer catch
                // swallows, so nothing is shown.
                if (activity != null && ((MainActivity) activity).selectedNavId == R.id.nav_cart) {
                    if (digitalCouponsDialog != null) {
                        digitalCouponsDialog.show(((MainActivity) activity).getSupportFragmentManager(),
                                DigitalCouponsDialog.class.toString());
                    }
                }
            } else {
                suppressUpdate = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void hideCampaignLoading() {
        if (cartPresenter.getCartCount() > 0) {
            binding.main.campaignLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void selectFirstCampaign() {
        checkoutPending = false;

        try {
            BaseActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.dismissDialogs();
                Intent intent = new Intent(activity, PaymentActivity.class);
                // A scheduled order adds isScheduled plus the confirmed time formatted by
                // DateFormats and the confirmed ISO day. An ASAP order omits all three extras.
                if (!isAsap) {
                    intent.putExtra("isScheduled", true);
                    intent.putExtra("goodSelectedDate", DateFormats.formatTime(scheduledDate));
                    intent.putExtra("goodDaySelected", scheduledDay);
                }

                intent.putExtra("totalPrice", totalPrice);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setSelectedCampaign(@Nullable Campaign selected) {
        if (!checkoutPending) {
            navigateToCheckout();
        }

        if (selected != null) {
            binding.main.iconCampaign.setVisibility(View.VISIBLE);
            binding.main.campaignLabel.setText(AppCache.getInstance().translateOrDefault("change_promo", "Change promo"));

            // The promotion type is compared without regard to case, so "Item" also counts as an
            // item promotion.
            if (selected.getPromotion() != null
                    && "item".equalsIgnoreCase(selected.getPromotion().getAttributes().getType())) {
                MenuItem promotionMenuItem = AppCache.getInstance().getCampaignPromotionMenuItem();
                addItem(promotionMenuItem);
            } else {
                binding.main.promotionalItemLayout.setVisibility(View.GONE);
            }

            binding.main.campaignLayout.setVisibility(View.VISIBLE);
            binding.main.campaignName.setText(selected.getAttributes().getName());
        } else {
            // With a coupon code still applied, the discount and promotional item rows stay as
            // they are, because they may belong to the coupon. Without one, the item row hides
            // only when no campaign promotion is cached either.
            if (AppCache.getInstance().getCouponCode() == null) {
                binding.main.discountLayout.setVisibility(View.GONE);
                if (AppCache.getInstance().getCampaignPromotion() == null) {
                    binding.main.promotionalItemLayout.setVisibility(View.GONE);
                }
            }

            binding.main.campaignLayout.setVisibility(View.VISIBLE);
            binding.main.iconCampaign.setVisibility(View.GONE);
            binding.main.campaignLabel.setText(AppCache.getInstance().translateOrDefault("show_promos", "Show promos"));
            // An empty name plus the hidden icon leaves only the "Show promos" label in the row.
            binding.main.campaignName.setText("");
        }
    }

    @Override
    public final void setItemPrice(@Nullable MenuItem menuItem, double totalPrice) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            BaseActivity it = (BaseActivity) activity;
            // The value goes into the event as the formatted price text rather than as a number.
            String formattedTotal = StringUtils.formatPrice(totalPrice).toString();
            Bundle item = new Bundle();
            Bundle event = new Bundle();
            item.putString("item_id", menuItem.getId());
            item.putString("item_name", menuItem.getName(AppSettings.getInstance().getLanguage()));
            item.putDouble("price", menuItem.getAttributes().getPrice());
            item.putLong("quantity", menuItem.getAttributes().getQuantity());
            event.putString("currency", AppCache.getInstance().getConcept().getCurrencyCode());
            event.putString("value", formattedTotal);
            // The items parameter is an array holding the single item bundle built above.
            event.putParcelableArray("items", new Parcelable[]{item});
            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(it);
            firebaseAnalytics.logEvent("remove_from_cart", event);
        }
    }

    @Override
    public final void setVisibleIndex(int index) {
        dismissDialogs();
        suppressUpdate = true;
        NavController navController = NavHostFragment.findNavController(this);
        NavDestination currentDestination = navController.getCurrentDestination();
        if (currentDestination != null) {
            NavAction action = currentDestination.getAction(R.id.action_cart_to_menu_item);
            if (action != null) {
                int destinationId = action.getDestinationId();
                NavGraph graph;
                // The action's target is looked up in the destination itself when that is a graph,
                // and otherwise in its parent graph. A destination id of 0 or an unknown node
                // means the action can't be followed from here.
                if (currentDestination instanceof NavGraph) {
                    graph = (NavGraph) currentDestination;
                } else {
                    graph = currentDestination.getParent();
                }

                // only navigate when the action's destination can be reached from here
                if (destinationId != 0 && graph != null && graph.findNode(destinationId) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("menu_category_id", "");
                    bundle.putString("menu_item_id", "");
                    bundle.putInt("cart_menu_item_position", index);
                    // navigate would throw for an action the current destination can't perform,
                    // which the checks above rule out.
                    navController.navigate(R.id.action_cart_to_menu_item, bundle, null);
                }
            }
        }
    }

    @Override
    public final void addItem(@NotNull MenuItem menuItem) {
        // The row is made visible before any loading, so an image failure later only hides the
        // image view, not the row.
        binding.main.promotionalItemLayout.setVisibility(View.VISIBLE);
        String image = menuItem.getAttributes().getImage();
        // A missing image, the text "null", an empty string or any path containing
        // default-image.png (in any case) is replaced by the shared default image address.
        if (image != null && !"null".equalsIgnoreCase(image) && image.length() != 0) {
            String path = image.toLowerCase(Locale.getDefault());
            if (path.contains("default-image.png")) {
                image = "https://cdn.images.example/system/default-image.png";
            }
        } else {
            image = "https://cdn.images.example/system/default-image.png";
        }

        try {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The image goes through Glide's memory and disk caches with a center crop. The
                // listener hides the image view when loading fails and shows it again on success.
                // Returning false from both callbacks lets Glide still update the target as usual.
                RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                        .load(image)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.centerCropTransform())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, @NotNull Object model,
                                    @NotNull Target<Drawable> target, boolean isFirstResource) {
                                binding.main.promoItem.imagePromotion.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                    DataSource dataSource, boolean isFirstResource) {
                                binding.main.promoItem.imagePromotion.setVisibility(View.VISIBLE);
                                return false;
                            }
                        });
                requestBuilder.into(binding.main.promoItem.imagePromotion);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.main.promoItem.namePromotion.setText(menuItem.getName(AppSettings.getInstance().getLanguage()));
        StringBuilder stringBuilder = new StringBuilder();
        boolean isFirst = true;
        int index = 0;
        int trueIndex = 0;

        // index counts every size, selected or not, so trueIndex ends as the position of the last
        // selected size. With sizes small, medium and large and large selected it is 2, which
        // later picks combo entry 2; with no size selected it stays 0.
        Iterator sizes = menuItem.getSizes().getModifierItems().iterator();
        while (sizes.hasNext()) {
            ModifierItem sizeModifierItem = (ModifierItem) sizes.next();
            if (sizeModifierItem.getAttributes().isSelected()) {
                if (!isFirst) {
                    stringBuilder.append(", ");
                } else {
                    isFirst = false;
                }

                // Only the size name is null-checked. A size without a translated name adds just
                // its quantity, for example "(1)".
                stringBuilder.append((sizeModifierItem.getAttributes().getTranslatedName() == null ? ""
                        : sizeModifierItem.getAttributes().getTranslatedName().getValue(AppSettings.getInstance().getLanguage()))
                        + "(" + StringUtils.localizeDigits(String.valueOf(sizeModifierItem.getAttributes().getQuantity())) + ")");
                // the selected size decides which combo is read below
                trueIndex = index;
            }
            index++;
        }

        for (Object drinkObject : menuItem.getDrinks().getModifierItems()) {
            ModifierItem drinkModifierItem = (ModifierItem) drinkObject;
            if (drinkModifierItem.getAttributes().isSelected()) {
                if (!isFirst) {
                    stringBuilder.append(", ");
                } else {
                    isFirst = false;
                }

                stringBuilder.append(drinkModifierItem.getAttributes().getTranslatedName().getValue(AppSettings.getInstance().getLanguage())
                        + "(" + StringUtils.localizeDigits(String.valueOf(drinkModifierItem.getAttributes().getQuantity())) + ")");
            }
        }

        for (Object friesObject : menuItem.getFries().getModifierItems()) {
            ModifierItem friesModifierItem = (ModifierItem) friesObject;
            if (friesModifierItem.getAttributes().isSelected()) {
                if (!isFirst) {
                    stringBuilder.append(", ");
                } else {
                    isFirst = false;
                }

                stringBuilder.append(friesModifierItem.getAttributes().getTranslatedName().getValue(AppSettings.getInstance().getLanguage())
                        + "(" + StringUtils.localizeDigits(String.valueOf(friesModifierItem.getAttributes().getQuantity())) + ")");
            }
        }

        // Location exclusions apply only while an order store is set; without one, nothing is
        // skipped for location.
        boolean hasStore = AppCache.getInstance().getOrderStore() != null;

        for (Object groupObject : menuItem.getModifierGroups()) {
            ModifierGroup modifierGroup = (ModifierGroup) groupObject;
            VisibilityConfig visibilityConfig = modifierGroup.getAttributes().getVisibilityConfig();
            // && binds tighter than ||, so a group is skipped when the store is in its excluded
            // locations, or when its visibility config starts as "hidden" in any case.
            if (hasStore && modifierGroup.getExcludedLocations().contains(AppCache.getInstance().getOrderStore().getId())
                    || visibilityConfig != null && visibilityConfig.getInitialValue() != null
                    && "hidden".equalsIgnoreCase(visibilityConfig.getInitialValue())) {
                continue;
            }

            for (Object itemObject : modifierGroup.getModifierItems()) {
                ModifierItem item = (ModifierItem) itemObject;
                // An item is left out when the active store key matches one of its excluded
                // locations, or when it isn't selected.
                if (hasStore && isExcluded(item.getAttributes().getExcludedLocations())
                        || !item.getAttributes().isSelected()) {
                    continue;
                }

                if (!isFirst) {
                    stringBuilder.append(", ");
                } else {
                    isFirst = false;
                }

                stringBuilder.append(item.getAttributes().getTranslatedName().getValue(AppSettings.getInstance().getLanguage())
                        + "(" + StringUtils.localizeDigits(String.valueOf(item.getAttributes().getQuantity())) + ")");
            }
        }

        for (Object itemObject : menuItem.getModifiers()) {
            ModifierItem modifierItem = (ModifierItem) itemObject;
            if (hasStore && isExcluded(modifierItem.getAttributes().getExcludedLocations())
                    || !modifierItem.getAttributes().isSelected()) {
                continue;
            }

            if (!isFirst) {
                stringBuilder.append(", ");
            } else {
                isFirst = false;
            }

            stringBuilder.append(modifierItem.getAttributes().getTranslatedName().getValue(AppSettings.getInstance().getLanguage())
                    + "(" + StringUtils.localizeDigits(String.valueOf(modifierItem.getAttributes().getQuantity())) + ")");
        }

        try {
            // Reads the components of the combo entry at trueIndex. Each selected component is
            // named, with a quantity of 1, unless the item is sandwich-only. Its selected nested
            // options are listed in either case. An exception anywhere in this block, such as a
            // missing combo entry, is printed, and the summary keeps what was built before it.
            if (menuItem.isCombo) {
                for (Object componentsObject : menuItem.combo.get(trueIndex).components) {
                    MenuItemComponents components = (MenuItemComponents) componentsObject;
                    for (Object componentObject : components.items) {
                        ComponentModifierItem componentModifierItem = (ComponentModifierItem) componentObject;
                        if (componentModifierItem.selected) {
                            if (!menuItem.isSandwichOnly) {
                                if (!isFirst) {
                                    stringBuilder.append(", ");
                                } else {
                                    isFirst = false;
                                }

                                String language = AppSettings.getInstance().getLanguage();
                                Translated name = componentModifierItem.name;
                                String componentName;
                                // Component names use English for "en", French for "fr" and the
                                // Arabic text for any other language setting.
                                if ("en".equalsIgnoreCase(language)) {
                                    componentName = name.getEnglish();
                                } else if ("fr".equalsIgnoreCase(language)) {
                                    componentName = name.getFrench();
                                } else {
                                    componentName = name.getArabic();
                                }

                                stringBuilder.append(componentName + "(" + StringUtils.localizeDigits("1") + ")");
                            }

                            if (!componentModifierItem.modifierGroups.isEmpty()) {
                                for (Object componentGroupObject : componentModifierItem.modifierGroups) {
                                    ModifierGroup componentModGroup = (ModifierGroup) componentGroupObject;
                                    int size = componentModGroup.getModifierItems().size();
                                    for (int i = 0; i < size; i++) {
                                        ModifierItem componentModItem = (ModifierItem) componentModGroup.getModifierItems().get(i);
                                        if (componentModItem.getAttributes().isSelected()) {
                                            if (!isFirst) {
                                                stringBuilder.append(", ");
                                            } else {
                                                isFirst = false;
                                            }

                                            stringBuilder.append(componentModItem.getAttributes().getTranslatedName().getValue(AppSettings.getInstance().getLanguage())
                                                    + "(" + StringUtils.localizeDigits(String.valueOf(componentModItem.getAttributes().getQuantity())) + ")");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String modifiersText = stringBuilder.toString();
        // An empty summary hides the line instead of leaving a blank gap.
        if (modifiersText.length() > 0) {
            binding.main.promoItem.modifierItemsPromotion.setText(stringBuilder.toString());
            binding.main.promoItem.modifierItemsPromotion.setVisibility(View.VISIBLE);
        } else {
            binding.main.promoItem.modifierItemsPromotion.setVisibility(View.GONE);
        }

        // The price key is the active store key only while an order store is set, otherwise null.
        // A positive price shows the price for the active store key, and zero or below shows the
        // "free_caps" translation.
        String priceKey = AppCache.getInstance().getOrderStore() != null ? AppCache.getActiveStoreKey() : null;
        double price = menuItem.getPrice(priceKey);
        TextView priceView;
        CharSequence priceText;
        if (price > 0.0) {
            priceView = binding.main.promoItem.totalPricePromotion;
            priceText = StringUtils.formatPrice(menuItem.getPrice(AppCache.getActiveStoreKey()));
        } else {
            priceView = binding.main.promoItem.totalPricePromotion;
            priceText = AppCache.getInstance().translate("free_caps");
        }
        priceView.setText(priceText);

        // The delete button reuses the fragment's CartClickListener with index 0.
        binding.main.promoItem.promotionDelete.setOnClickListener(new CartClickListener(this, 0));
        binding.main.promoItem.promotionQuantity.setText(StringUtils.localizeDigits(String.valueOf(menuItem.getAttributes().getQuantity())));
        if (!AppCache.getInstance().getConcept().isCartItemsNotesEnabled()) {
            binding.main.promoItem.promotionNotesContainer.setVisibility(View.GONE);
        } else {
            binding.main.promoItem.promotionNotesContainer.setVisibility(View.VISIBLE);
            // The old watcher must go before setText. Otherwise setting this item's notes would
            // fire it, writing the text into the previous item and caching that item as the coupon
            // or campaign item.
            if (promotionNotesWatcher != null) {
                binding.main.promoItem.promotionNotes.removeTextChangedListener(promotionNotesWatcher);
            }
            // The stored notes are set while no watcher is attached, so filling the field writes
            // nothing back.
            binding.main.promoItem.promotionNotes.setText(menuItem.getAttributes().getNotes());
            promotionNotesWatcher = new ItemNotesWatcher(menuItem);
            binding.main.promoItem.promotionNotes.addTextChangedListener(promotionNotesWatcher);
        }
    }

    @Override
    public final void setVisible(boolean popCheckout) {
        dismissDialogs();
        checkoutPending = false;
        // Extends Kotlin's Lambda with arity 2 so it can serve as the Function2 that FragmentKt's
        // result listener expects.
        final class OrderTypeResultListener extends Lambda implements Function2 {
            @Override
            public final Object invoke(Object key, Object result) {
                Bundle bundle = (Bundle) result;
                // The listener removes itself first, so one result is handled once and a later
                // order type result finds no stale handler.
                FragmentKt.clearFragmentResultListener(CartFragment.this, "order_type");
                CartFragment.this.checkoutPending = bundle.containsKey("checkout") ? bundle.getBoolean("checkout", false) : false;
                if (CartFragment.this.checkoutPending) {
                    Collection cart = AppCache.getInstance().getCartMenuItems();
                    if (!cart.isEmpty()) {
                        CartFragment fragment = CartFragment.this;
                        fragment.suppressUpdate = true;
                        // performClick runs the place-order button's own click listener, so
                        // checkout resumes exactly as if the user tapped it.
                        fragment.binding.main.placeOrder.performClick();
                    } else {
                        CartFragment.this.checkoutPending = false;
                    }
                } else {
                    CartFragment.this.checkoutPending = false;
                }

                return Unit.INSTANCE;
            }

            OrderTypeResultListener() {
                super(2);
            }
        }

        FragmentKt.setFragmentResultListener(this, "order_type", new OrderTypeResultListener());

        NavController navController = NavHostFragment.findNavController(this);
        NavDestination currentDestination = navController.getCurrentDestination();
        if (currentDestination != null) {
            NavAction action = currentDestination.getAction(R.id.action_cart_to_order_type);
            if (action != null) {
                int destinationId = action.getDestinationId();
                NavGraph graph;
                if (currentDestination instanceof NavGraph) {
                    graph = (NavGraph) currentDestination;
                } else {
                    graph = currentDestination.getParent();
                }

                // Same reachability check as in setVisibleIndex: navigation runs only when the
                // order type action's target is in the current graph.
                if (destinationId != 0 && graph != null && graph.findNode(destinationId) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("checkout", popCheckout);
                    bundle.putString("storeId", null);
                    navController.navigate(R.id.action_cart_to_order_type, bundle, null);
                }
            }
        }
    }

    @Override
    public final void setVatText(boolean show, @NotNull CharSequence vatText) {
        binding.main.totalVatLabel.setVisibility(show ? View.VISIBLE : View.GONE);
        showAmountRow(R.id.vat_layout, R.id.vat_label, R.id.vat_price,
                AppCache.getInstance().translateOrDefault("vat", "VAT"), vatText);
    }

    /** The delivery charge row: shown for delivery orders, with the charge the server priced. */
    public final void showDeliveryCharge(boolean show, double charge) {
        if (show) {
            showAmountRow(R.id.delivery_layout, R.id.delivery_label, R.id.delivery_price,
                    AppCache.getInstance().translateOrDefault("delivery_charge", "Delivery charge"), StringUtils.formatPrice(charge));
        } else {
            // The delivery and VAT rows aren't part of CartContentBinding, so they are found by id
            // under the root view.
            binding.root.findViewById(R.id.delivery_layout).setVisibility(View.GONE);
        }
    }

    /** Shows one row of the totals (the VAT or the delivery charge): its label and amount. */
    private void showAmountRow(int rowId, int labelId, int amountId, CharSequence label, CharSequence amount) {
        ((TextView) binding.root.findViewById(labelId)).setText(label);
        ((TextView) binding.root.findViewById(amountId)).setText(amount);
        // The row is revealed only after both texts are set, so it never shows stale values.
        binding.root.findViewById(rowId).setVisibility(View.VISIBLE);
    }

    @Override
    public final void showTotals(double subtotal, double discount, double total, @NotNull ArrayList charges, double alrajhiAmount) {
        this.totalPrice = total;

        binding.main.subtotalPrice.setText(StringUtils.formatPrice(subtotal));
        // The mukafaa amount is shown as a deduction: "-" is prefixed unless the formatted text is
        // exactly "0" or already contains a minus sign.
        if (alrajhiAmount > 0.0) {
            String formattedMukAmount = StringUtils.formatPrice(alrajhiAmount).toString();
            if (!"0".equals(formattedMukAmount) && !formattedMukAmount.contains("-")) {
                formattedMukAmount = "-" + formattedMukAmount;
            }

            binding.main.mukafaaSar.setText(formattedMukAmount);
            binding.main.mukafaaLayout.setVisibility(View.VISIBLE);
        } else {
            binding.main.mukafaaLayout.setVisibility(View.GONE);
        }

        // The mukafaa share is taken out of the discount so it isn't counted twice. A discount of
        // 15 with a mukafaa amount of 10 shows "-" and 5; with both at 10 the result is 0 and the
        // discount row hides.
        double discountAmount = discount - alrajhiAmount;
        binding.main.dotLoader.setVisibility(View.GONE);
        if (discountAmount != 0.0) {
            binding.main.discountLayout.setVisibility(View.VISIBLE);
            // A negative net amount is formatted as it is, with no sign added; a positive one gets
            // a leading "-".
            if (discountAmount < 0.0) {
                binding.main.discountPrice.setText(StringUtils.formatPrice(discountAmount));
            } else {
                binding.main.discountPrice.setText("-" + StringUtils.formatPrice(discountAmount));
            }

            binding.main.discountPrice.setVisibility(View.VISIBLE);
        } else {
            binding.main.discountLayout.setVisibility(View.GONE);
        }

        // An empty charge list clears the adapter and hides the list; charges are shown only while
        // the fragment is attached to an activity.
        if (charges.size() > 0) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // Each call builds a new layout manager and adapter from the given list, so the
                // shown charges are always those of the latest call.
                ChargesLayoutManager layoutManager = new ChargesLayoutManager(activity);
                binding.main.rvServiceCharge.setVisibility(View.VISIBLE);
                binding.main.rvServiceCharge.setLayoutManager(layoutManager);
                ServiceChargeAdapter adapter = new ServiceChargeAdapter(charges);
                binding.main.rvServiceCharge.setAdapter(adapter);
            }
        } else {
            binding.main.rvServiceCharge.setAdapter(null);
            binding.main.rvServiceCharge.setVisibility(View.GONE);
        }

        // The clamp affects only the displayed total; totalPrice keeps the value from before it.
        if (total < 0.0) {
            total = 0.0;
        }

        TextView totalPriceView;
        SpannedString spannedString;
        // An empty cart shows a zero total and hides the discount row, whatever the presenter
        // computed.
        if (cartPresenter.getCartCount() == 0) {
            binding.main.discountLayout.setVisibility(View.GONE);
            totalPriceView = binding.main.totalPrice;
            spannedString = StringUtils.formatPrice(0.0);
        } else {
            totalPriceView = binding.main.totalPrice;
            spannedString = StringUtils.formatPrice(total);
        }
        totalPriceView.setText(spannedString);

        binding.main.totalLoader.setVisibility(View.GONE);
        binding.main.totalPrice.setVisibility(View.VISIBLE);

        // promoPrompted is set before the activity checks, so a detached fragment or a host that
        // isn't a BaseActivity loses the prompt for good rather than retrying.
        if (!promoPrompted && total > 0.0) {
            promoPrompted = true;
            FragmentActivity activity = getActivity();
            if (activity != null) {
                BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
                PromoPromptAction promptAction = new PromoPromptAction(this);
                if (baseActivity != null) {
                    promptAction.invoke(baseActivity);
                }
            }
        }
    }

    @Override
    public final void setBadgeCount(@NotNull String code, @NotNull String couponName) {
        try {
            BaseActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.dismissDialogs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.main.promoCode.setText(code);
        binding.main.promoCode.setEnabled(false);
        binding.main.promoCode.setVisibility(View.GONE);
        binding.main.promoCodeText.setVisibility(View.VISIBLE);
        binding.main.promoCodeText.setText(code);
        binding.main.couponName.setText(couponName);
        binding.main.couponLayout.setVisibility(View.VISIBLE);
        binding.main.applyCode.setText(AppCache.getInstance().translateOrDefault("coupon_remove", "Remove"));
    }

    @Override
    public final void notifyItemUpdated(int index) {
        if (index != -1) {
            cartAdapter.notifyItemChanged(index);
        } else {
            cartAdapter.notifyDataSetChanged();
        }
    }

    @Override
    @Nullable
    public final String formatPrice(@NotNull String key) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            return activity + key;
        }
        return null;
    }

    /**
     * The picker and calendar are reset by setupCalendar before the panel opens, so the panel
     * shows the current defaults.
     */
    public final void expandPanel() {
        setupCalendar();
        binding.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
    }

    @Override
    public final void setMessage(@NotNull String scheduleTime) {
        try {
            FragmentActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                new OrderDialogFragment(true).show(activity.getSupportFragmentManager(), "OrderDialogFragment");
                showScheduledTime();
                scheduledDay = selectedDay;
                scheduledDate = scheduleDate;
                this.scheduleTime = scheduleTime;
                showScheduledTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void hideDialog() {
        try {
            BaseActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.dismissDialogs();
                Intent intent = new Intent(activity, UpsellActivity.class);
                if (!isAsap) {
                    intent.putExtra("isScheduled", true);
                    intent.putExtra("goodSelectedDate", DateFormats.formatTime(scheduledDate));
                    intent.putExtra("goodDaySelected", scheduledDay);
                }

                intent.putExtra("totalPrice", totalPrice);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        checkoutPending = false;
        // Unlike the other callbacks, this checks the cart total rather than the item count, so a
        // cart whose total is zero keeps the button disabled.
        binding.main.placeOrder.setEnabled(cartPresenter.getCartTotal() > 0.0);
    }

    @Override
    public final void setStore(@NotNull Store store) {
        if (binding.main.orderTypeLabel != null) {
            OrderType orderType = AppCache.getInstance().getOrderType();
            TextView view;
            String text;
            if (orderType == OrderType.PICKUP) {
                if (AppCache.getInstance().getOrderStore() == null) {
                    binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("select_order_type"));
                    view = binding.main.orderTypeLocation;
                    text = AppCache.getInstance().translate("selected_address");
                } else {
                    binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("pickup_from_caps"));
                    view = binding.main.orderTypeLocation;
                    text = AppCache.getInstance().getOrderStore().getAttributes().getName();
                }
            } else if (orderType != OrderType.DINE_IN) {
                if (orderType != OrderType.NONE) {
                    return;
                }

                binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("select_order_type"));
                view = binding.main.orderTypeLocation;
                text = AppCache.getInstance().translate("selected_address");
            } else if (AppCache.getInstance().getOrderStore() == null) {
                binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("select_order_type"));
                view = binding.main.orderTypeLocation;
                text = AppCache.getInstance().translate("selected_address");
            } else {
                binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("dine_in_at_caps"));
                view = binding.main.orderTypeLocation;
                text = AppCache.getInstance().getOrderStore().getAttributes().getName();
            }
            view.setText(text);
        }
    }

    @Override
    public final void setInfo(@NotNull String address) {
        if (binding.main.orderTypeLabel != null) {
            OrderType orderType = AppCache.getInstance().getOrderType();
            if (orderType == OrderType.DELIVERY) {
                binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("deliver_to"));
                binding.main.orderTypeLocation.setText(address);
            } else if (orderType == OrderType.NONE) {
                binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("select_order_type"));
                binding.main.orderTypeLocation.setText(AppCache.getInstance().translate("selected_address"));
            }
        }
    }

    @Override
    public final void setPresenter(CartPromoView presenter) {
        cartPresenter = presenter;
    }

    @Override
    @NotNull
    public final View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cart, container, false);
        ConstraintLayout rootLayout = (ConstraintLayout) view;

        // Each id is searched under the given parent, not the whole layout, so the main,
        // promo_item and payment_sliding_panel subtrees must each hold their own views.
        View main = requireChildView(view, R.id.main);
        MaterialButton applyCode = (MaterialButton) requireChildView(main, R.id.apply_code);
        requireChildView(main, R.id.bottom_view);
        AppCompatTextView campaignLabel = (AppCompatTextView) requireChildView(main, R.id.campaign_label);
        ConstraintLayout campaignLayout = (ConstraintLayout) requireChildView(main, R.id.campaign_layout);
        AppCompatTextView campaignName = (AppCompatTextView) requireChildView(main, R.id.campaign_name);
        requireChildView(main, R.id.car_color);
        RecyclerView cartsList = (RecyclerView) requireChildView(main, R.id.carts_list);
        requireChildView(main, R.id.center);
        TextView changeVehicle = (TextView) requireChildView(main, R.id.change_vehicle);
        requireChildView(main, R.id.clock_sched);
        CircleImageView colorImageSelected = (CircleImageView) requireChildView(main, R.id.color_image_selected);
        CardView containerDetails = (CardView) requireChildView(main, R.id.container_details);
        requireChildView(main, R.id.container_order_type);
        LinearLayout containerOrderTypeMain = (LinearLayout) requireChildView(main, R.id.container_order_type_main);
        LinearLayout couponLayout = (LinearLayout) requireChildView(main, R.id.coupon_layout);
        AppCompatTextView couponName = (AppCompatTextView) requireChildView(main, R.id.coupon_name);
        TextView curbsideDesc = (TextView) requireChildView(main, R.id.curbside_desc);
        CardView curbsideLayout = (CardView) requireChildView(main, R.id.curbside_layout);
        View curbsideSpace = requireChildView(main, R.id.curbside_space);
        View dashed = requireChildView(main, R.id.dashed);
        requireChildView(main, R.id.delivery_label);
        requireChildView(main, R.id.delivery_layout);
        requireChildView(main, R.id.delivery_price);
        AppCompatTextView discountLabel = (AppCompatTextView) requireChildView(main, R.id.discount_label);
        ConstraintLayout discountLayout = (ConstraintLayout) requireChildView(main, R.id.discount_layout);
        AppCompatTextView discountPrice = (AppCompatTextView) requireChildView(main, R.id.discount_price);
        LottieAnimationView dotLoader = (LottieAnimationView) requireChildView(main, R.id.dot_loader);
        LinearLayout empty = (LinearLayout) requireChildView(main, R.id.empty);
        AppCompatTextView emptyMessage = (AppCompatTextView) requireChildView(main, R.id.empty_message);
        AppCompatTextView emptyTitle = (AppCompatTextView) requireChildView(main, R.id.empty_title);
        requireChildView(main, R.id.footer);
        MaterialButton goToMenu = (MaterialButton) requireChildView(main, R.id.go_to_menu);
        FrameLayout iconCampaign = (FrameLayout) requireChildView(main, R.id.icon_campaign);
        AppCompatTextView itemsInYourCartLabel = (AppCompatTextView) requireChildView(main, R.id.items_in_your_cart_label);
        ConstraintLayout makerColor = (ConstraintLayout) requireChildView(main, R.id.maker_color);
        CircleImageView makerImage = (CircleImageView) requireChildView(main, R.id.maker_image);
        TextView makerOtherText = (TextView) requireChildView(main, R.id.maker_other_text);
        TextView mukafaaLabel = (TextView) requireChildView(main, R.id.mukafaa_label);
        LinearLayout mukafaaLayout = (LinearLayout) requireChildView(main, R.id.mukafaa_layout);
        TextView mukafaaRemove = (TextView) requireChildView(main, R.id.mukafaa_remove);
        TextView mukafaaSar = (TextView) requireChildView(main, R.id.mukafaa_sar);
        EditText orderNotes = (EditText) requireChildView(main, R.id.order_notes);
        CardView orderNotesCard = (CardView) requireChildView(main, R.id.order_notes_card);
        AppCompatTextView orderNotesLabel = (AppCompatTextView) requireChildView(main, R.id.order_notes_label);
        TextView orderTypeLabel = (TextView) requireChildView(main, R.id.order_type_label);
        TextView orderTypeLocation = (TextView) requireChildView(main, R.id.order_type_location);
        AppCompatTextView originalPrice = (AppCompatTextView) requireChildView(main, R.id.original_price);
        MaterialButton placeOrder = (MaterialButton) requireChildView(main, R.id.place_order);
        TextView plateNumber = (TextView) requireChildView(main, R.id.plate_number);
        AppCompatEditText promoCode = (AppCompatEditText) requireChildView(main, R.id.promo_code);
        AppCompatTextView promoCodeText = (AppCompatTextView) requireChildView(main, R.id.promo_code_text);

        View promoItem = requireChildView(main, R.id.promo_item);
        requireChildView(promoItem, R.id.container_promotion);
        requireChildView(promoItem, R.id.guideline2);
        AppCompatImageView imagePromotion = (AppCompatImageView) requireChildView(promoItem, R.id.image_promotion);
        requireChildView(promoItem, R.id.ingredients_promotion);
        requireChildView(promoItem, R.id.minus);
        requireChildView(promoItem, R.id.modifier_items_ingredients_promotion);
        AppCompatTextView modifierItemsPromotion = (AppCompatTextView) requireChildView(promoItem, R.id.modifier_items_promotion);
        AppCompatTextView namePromotion = (AppCompatTextView) requireChildView(promoItem, R.id.name_promotion);
        requireChildView(promoItem, R.id.plus);
        AppCompatImageButton promotionDelete = (AppCompatImageButton) requireChildView(promoItem, R.id.promotion_delete);
        EditText promotionNotes = (EditText) requireChildView(promoItem, R.id.promotion_notes);
        LinearLayout promotionNotesContainer = (LinearLayout) requireChildView(promoItem, R.id.promotion_notes_container);
        AppCompatTextView promotionQuantity = (AppCompatTextView) requireChildView(promoItem, R.id.promotion_quantity);
        requireChildView(promoItem, R.id.quantity_layout_promotion);
        AppCompatTextView totalPricePromotion = (AppCompatTextView) requireChildView(promoItem, R.id.total_price_promotion);
        PromoItemBinding promoItemBinding = new PromoItemBinding(imagePromotion, modifierItemsPromotion, namePromotion,
                promotionDelete, promotionNotes, promotionNotesContainer, promotionQuantity, totalPricePromotion);

        CardView promoLayout = (CardView) requireChildView(main, R.id.promo_layout);
        FrameLayout promotionalItemLayout = (FrameLayout) requireChildView(main, R.id.promotional_item_layout);
        ImageView removeSched = (ImageView) requireChildView(main, R.id.remove_sched);
        RecyclerView rvServiceCharge = (RecyclerView) requireChildView(main, R.id.rvServiceCharge);
        AppCompatTextView schedTime = (AppCompatTextView) requireChildView(main, R.id.sched_time);
        AppCompatTextView subtotalLabel = (AppCompatTextView) requireChildView(main, R.id.subtotal_label);
        requireChildView(main, R.id.subtotal_layout);
        AppCompatTextView subtotalPrice = (AppCompatTextView) requireChildView(main, R.id.subtotal_price);
        AppCompatTextView tableNumber = (AppCompatTextView) requireChildView(main, R.id.table_number);
        CardView tableNumberContainer = (CardView) requireChildView(main, R.id.table_number_container);
        AppCompatTextView tableNumberLabel = (AppCompatTextView) requireChildView(main, R.id.table_number_label);
        requireChildView(main, R.id.table_number_layout);
        requireChildView(main, R.id.top_view);
        AppCompatTextView totalLabel = (AppCompatTextView) requireChildView(main, R.id.total_label);
        LottieAnimationView totalLoader = (LottieAnimationView) requireChildView(main, R.id.total_loader);
        AppCompatTextView totalPrice = (AppCompatTextView) requireChildView(main, R.id.total_price);
        AppCompatTextView totalVatLabel = (AppCompatTextView) requireChildView(main, R.id.total_vat_label);
        requireChildView(main, R.id.vat_label);
        requireChildView(main, R.id.vat_layout);
        requireChildView(main, R.id.vat_price);
        requireChildView(main, R.id.view_underline);
        CardView withSchedLayout = (CardView) requireChildView(main, R.id.with_sched_layout);
        // The delivery and VAT rows are checked above but not passed in, which is why
        // showDeliveryCharge and showAmountRow look them up by id at run time.
        CartContentBinding mainBinding = new CartContentBinding(applyCode, campaignLabel, campaignLayout,
                campaignName, cartsList, changeVehicle, colorImageSelected, containerDetails,
                containerOrderTypeMain, couponLayout, couponName, curbsideDesc, curbsideLayout,
                curbsideSpace, dashed, discountLabel, discountLayout, discountPrice,
                dotLoader, empty, emptyMessage, emptyTitle,
                goToMenu, iconCampaign, itemsInYourCartLabel, makerColor,
                makerImage, makerOtherText, mukafaaLabel, mukafaaLayout, mukafaaRemove,
                mukafaaSar, orderNotes, orderNotesCard, orderNotesLabel, orderTypeLabel,
                orderTypeLocation, originalPrice, placeOrder, plateNumber, promoCode,
                promoCodeText, promoItemBinding, promoLayout, promotionalItemLayout, removeSched,
                rvServiceCharge, schedTime, subtotalLabel, subtotalPrice, tableNumber,
                tableNumberContainer, tableNumberLabel, totalLabel, totalLoader, totalPrice,
                totalVatLabel, withSchedLayout);

        CardView panel = (CardView) requireChildView(view, R.id.panel);
        View paymentSlidingPanel = requireChildView(view, R.id.payment_sliding_panel);
        requireChildView(paymentSlidingPanel, R.id.bottom_sliding_layout);
        CardView calendarCard = (CardView) requireChildView(paymentSlidingPanel, R.id.calendar_card);
        MaterialCalendarView calendarView = (MaterialCalendarView) requireChildView(paymentSlidingPanel, R.id.calendarView);
        AppCompatTextView cancelButton = (AppCompatTextView) requireChildView(paymentSlidingPanel, R.id.cancel_button);
        MaterialButton confirmButton = (MaterialButton) requireChildView(paymentSlidingPanel, R.id.confirm_button);
        requireChildView(paymentSlidingPanel, R.id.date_card);
        SingleDateAndTimePicker datePicker = (SingleDateAndTimePicker) requireChildView(paymentSlidingPanel, R.id.date_picker);
        requireChildView(paymentSlidingPanel, R.id.drag);
        AppCompatTextView pickADayLabel = (AppCompatTextView) requireChildView(paymentSlidingPanel, R.id.pick_a_day_label);
        AppCompatTextView pickATimeLabel = (AppCompatTextView) requireChildView(paymentSlidingPanel, R.id.pick_a_time_label);
        AppCompatTextView slidingTitle = (AppCompatTextView) requireChildView(paymentSlidingPanel, R.id.sliding_title);
        SchedulePanelBinding schedulePanelBinding = new SchedulePanelBinding(calendarCard, calendarView, cancelButton,
                confirmButton, datePicker, pickADayLabel, pickATimeLabel, slidingTitle);

        SlidingUpPanelLayout slidingPanel = (SlidingUpPanelLayout) requireChildView(view, R.id.sliding_panel);
        ImageView stubImage = (ImageView) requireChildView(view, R.id.stubImage);

        // The root layout fills both the root and the container slot, so onViewCreated's
        // background is set on the root itself.
        binding = new CartFragmentBinding(rootLayout, rootLayout, mainBinding, panel,
                schedulePanelBinding, slidingPanel, stubImage);
        return binding.root;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartPresenter = new CartPresenter(this);
    }

    @Override
    public final void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (checkoutResultListener != null) {
            FragmentKt.setFragmentResultListener(this, "AuthFragment", checkoutResultListener);
        }
        try {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                activity.showLoadingDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.container.setBackgroundResource(R.color.page_background_color);
        cartPresenter.start();
        cartPresenter.loadCart();
        update();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 999) {
            showCarDetails();
        }
    }

    @Override
    public final void update() {
        super.update();

        if (binding.main.orderTypeLabel != null) {
            // The curbside card is hidden first and reappears only in the CURBSIDE branch, when a
            // store and a cached car exist.
            binding.main.curbsideLayout.setVisibility(View.GONE);

            OrderType orderType = AppCache.getInstance().getOrderType();
            if (orderType != null) {
                switch (orderType) {
                    case PICKUP:
                        cartPresenter.loadStore();
                        // The label is written before the store check and replaced with the prompt
                        // when no store is chosen, so an empty store never shows under "pickup
                        // from".
                        binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("pickup_from_caps"));
                        if (AppCache.getInstance().getOrderStore() == null) {
                            binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("select_order_type"));
                            binding.main.orderTypeLocation.setText(AppCache.getInstance().translateOrDefault(
                                    "please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
                        } else {
                            binding.main.orderTypeLocation.setText(AppCache.getInstance().getOrderStore().getAttributes().getName());
                        }
                        break;
                    case DINE_IN:
                        cartPresenter.loadStore();
                        binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("dine_in_at_caps"));
                        if (AppCache.getInstance().getOrderStore() == null) {
                            binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("select_order_type"));
                            binding.main.orderTypeLocation.setText(AppCache.getInstance().translateOrDefault(
                                    "please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
                        } else {
                            binding.main.orderTypeLocation.setText(AppCache.getInstance().getOrderStore().getAttributes().getName());
                        }
                        break;
                    case DELIVERY:
                        cartPresenter.loadAddress();
                        binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("deliver_to"));
                        // Delivery prefers the saved address's first line, then the free-text
                        // delivery address, and falls back to the prompt when neither is cached.
                        if (AppCache.getInstance().getOrderAddress() != null) {
                            binding.main.orderTypeLocation.setText(AppCache.getInstance().getOrderAddress().getAttributes().getLine1());
                        } else if (AppCache.getInstance().getOrderDeliveryAddress() != null) {
                            binding.main.orderTypeLocation.setText(AppCache.getInstance().getOrderDeliveryAddress());
                        } else {
                            binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("select_order_type"));
                            binding.main.orderTypeLocation.setText(AppCache.getInstance().translateOrDefault(
                                    "please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
                        }
                        break;
                    case CURBSIDE:
                        cartPresenter.loadStore();
                        String curbsideLabel = AppCache.getInstance().translateOrDefault("curbside_pickup_from_caps", "CURBSIDE PICKUP FROM");
                        // Upper-cased with the device locale, so the translated label displays in
                        // capitals whatever case it was stored in.
                        binding.main.orderTypeLabel.setText(curbsideLabel.toUpperCase(Locale.getDefault()));
                        if (AppCache.getInstance().getOrderStore() != null) {
                            binding.main.orderTypeLocation.setText(AppCache.getInstance().getOrderStore().getAttributes().getName());
                            showCarDetails();
                        } else {
                            binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("select_order_type"));
                            binding.main.orderTypeLocation.setText(AppCache.getInstance().translateOrDefault(
                                    "please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
                        }
                        break;
                    case NONE:
                        binding.main.orderTypeLabel.setText(AppCache.getInstance().translate("select_order_type"));
                        binding.main.orderTypeLocation.setText(AppCache.getInstance().translateOrDefault(
                                "please_tap_here_to_pick_an_order_type", "Please tap here to pick an order type"));
                        break;
                }
            }
        }

        if (binding.main.mukafaaLayout != null) {
            double mukafaaAmount = cartPresenter.getMukafaaAmount();
            if (mukafaaAmount > 0.0) {
                String formattedMukAmount = StringUtils.formatPrice(mukafaaAmount).toString();
                if (!"0".equals(formattedMukAmount) && !formattedMukAmount.contains("-")) {
                    formattedMukAmount = "-" + formattedMukAmount;
                }

                binding.main.mukafaaSar.setText(formattedMukAmount);
                binding.main.mukafaaLayout.setVisibility(View.VISIBLE);
            } else {
                binding.main.mukafaaLayout.setVisibility(View.GONE);
            }
        }

        // Rebinding here shows cached changes right away, before the presenter's own reload
        // answers.
        RecyclerView.Adapter adapter = cartAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // While suppressUpdate is set, items are not reloaded and only the place-order button is
        // refreshed. The flag stays set for showPromotions or showCampaignList to consume.
        if (!suppressUpdate) {
            cartPresenter.loadCartItems();
        } else {
            binding.main.placeOrder.setEnabled(cartPresenter.getCartCount() > 0);
        }

        cartPresenter.getIntegrations();
        cartPresenter.refreshCart();
        cartPresenter.refreshPromotions();
        // A cached campaign is applied again. Without one, campaigns are rechecked only during a
        // suppressed refresh.
        if (AppCache.getInstance().getCampaignPromo() != null) {
            cartPresenter.applyCampaign(AppCache.getInstance().getCampaignPromo());
        } else if (suppressUpdate) {
            cartPresenter.checkCampaigns(false, false, null);
        }

        if (binding.main.tableNumberContainer != null) {
            if (AppCache.getInstance().getOrderType() == OrderType.DINE_IN) {
                String tableNumber = AppCache.getInstance().getDineInTableNumber();
                // The table number shows only for dine-in with a non-empty number; the return
                // skips the hide below.
                if (tableNumber.length() > 0) {
                    binding.main.tableNumberContainer.setVisibility(View.VISIBLE);
                    binding.main.tableNumber.setText(AppCache.getInstance().getDineInTableNumber());
                    return;
                }
            }

            binding.main.tableNumberContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        try {
            // A host that is not MainActivity makes the cast throw; the outer catch swallows it,
            // skipping both the badge refresh and the campaign check.
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                // The badge refresh has its own catch, so its failure doesn't stop the campaign
                // check below.
                try {
                    activity.mainPresenter.refreshCartBadge();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (cartPresenter.getMukafaaAmount() > 0.0) {
                    cartPresenter.checkCampaigns(false, false, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean showTableNumber = false;
        if (AppCache.getInstance().getOrderType() == OrderType.DINE_IN) {
            CharSequence tableNumber = AppCache.getInstance().getDineInTableNumber();
            showTableNumber = tableNumber.length() != 0;
        }

        if (showTableNumber) {
            binding.main.tableNumberContainer.setVisibility(View.VISIBLE);
            binding.main.tableNumber.setText(AppCache.getInstance().getDineInTableNumber());
        } else {
            binding.main.tableNumberContainer.setVisibility(View.GONE);
        }

        // This only enables the button; an empty cart leaves it in whatever state earlier code
        // set.
        if (cartPresenter.getCartCount() > 0) {
            binding.main.placeOrder.setEnabled(true);
        }

        // Both flags are cleared before update runs, so a change recorded during that update is
        // picked up on the next resume instead of being lost.
        if (TrackingState.cartChanged || TrackingState.orderTypeChanged) {
            TrackingState.cartChanged = false;
            TrackingState.orderTypeChanged = false;
            update();
        }
    }

    @Override
    public final void setupFonts() {
    }

    @Override
    public final void setupViews() {
        try {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                int maxDaysAllowedInAdvanceOrder = AppCache.getInstance().getConcept().getMaxDaysAllowedInAdvanceOrder();
                // A limit of 0 is read as 1, so the calendar range is today to tomorrow; a limit
                // of 3 allows today through three days ahead.
                if (maxDaysAllowedInAdvanceOrder == 0) {
                    maxDaysAllowedInAdvanceOrder = 1;
                }

                MaterialCalendarView calendarView = binding.paymentSlidingPanel.calendarView;
                calendarView.setOnDateChangedListener(this);
                calendarView.setShowOtherDates(7);
                LocalDate minDate = LocalDate.now();
                LocalDate maxDate = minDate.plusDays(maxDaysAllowedInAdvanceOrder);
                Drawable disabled = ContextCompat.getDrawable(activity, R.drawable.background_unavailable_dates);
                unavailableDatesDecorator = new UnavailableDatesDecorator(disabled, maxDaysAllowedInAdvanceOrder);

                // The current-day highlight draws with whatever drawable the stubImage view holds.
                Drawable currentDateDrawable = binding.stubImage.getDrawable();
                currentDayDecorator = new CurrentDayDecorator(currentDateDrawable);

                // Today is preselected and selectedDay matches it, so confirming without tapping a
                // day schedules today.
                calendarView.setSelectedDate(toCalendarDay(minDate));
                selectedDay = minDate.toString();

                // Days outside the minimum and maximum can't be selected; the unavailable-dates
                // decorator also marks those past the limit.
                calendarView.state().edit()
                        .setMinimumDate(toCalendarDay(minDate))
                        .setMaximumDate(toCalendarDay(maxDate))
                        .commit();

                calendarView.setLeftArrowMask(ContextCompat.getDrawable(activity, R.drawable.ic_calendar_arrow_left));
                calendarView.setRightArrowMask(ContextCompat.getDrawable(activity, R.drawable.ic_calendar_arrow_right));
                calendarView.setDateTextAppearance(R.style.NewDateTextAppearance);
                calendarView.setHeaderTextAppearance(R.style.HeaderTextAppearance);
                calendarView.setWeekDayTextAppearance(R.style.WeekTextAppearance);
                calendarView.setWeekDayFormatter(new ArrayWeekDayFormatter(getResources().getTextArray(R.array.custom_weekdays_common)));
                calendarView.addDecorators(new PastDatesDecorator(activity), unavailableDatesDecorator, currentDayDecorator);
                setupCalendar();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.main.removeSched.setOnClickListener(new OptionClickListener(this, 0));
        binding.paymentSlidingPanel.cancelButton.setOnClickListener(new OptionClickListener(this, 1));
        binding.main.withSchedLayout.setOnClickListener(new ActionClickListener(this, 1));

        binding.slidingPanel.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public final void onPanelSlide(@NotNull View panel, float slideOffset) {
            }

            @Override
            public final void onPanelStateChanged(@NotNull View panel, @NotNull SlidingUpPanelLayout.PanelState previousState,
                    @NotNull SlidingUpPanelLayout.PanelState newState) {
                if (newState == SlidingUpPanelLayout.PanelState.COLLAPSED || newState == SlidingUpPanelLayout.PanelState.HIDDEN) {
                    int index = CartFragment.defaultIndex;
                }
            }
        });

        binding.paymentSlidingPanel.confirmButton.setOnClickListener(new CartClickListener(this, 2));
        binding.main.changeVehicle.setOnClickListener(new OptionClickListener(this, 2));

        Logger.log("ARGSSSSSS", "" + navArgs.getValue().lockOrderType, LogLevel.Info, null);
        // When the arguments lock the order type, the row is disabled, so taps don't reach the
        // click listener set below.
        binding.main.containerOrderTypeMain.setEnabled(!navArgs.getValue().lockOrderType);
        binding.main.containerOrderTypeMain.setOnClickListener(new ActionClickListener(this, 2));

        try {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                binding.main.cartsList.setLayoutManager(new LinearLayoutManager(activity));
                // Turning off change animations makes notifyItemChanged rebind a row in place
                // instead of cross-fading it.
                RecyclerView.ItemAnimator itemAnimator = binding.main.cartsList.getItemAnimator();
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);

                // The adapter takes the presenter, so later notify calls alone are enough to
                // redraw it.
                CartAdapter adapter = cartAdapter = new CartAdapter(activity, cartPresenter);
                binding.main.cartsList.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.main.promoCode.setOnEditorActionListener(new FragmentImeListener(this, 1));
        binding.main.applyCode.setOnClickListener(new OptionClickListener(this, 3));
        binding.main.placeOrder.setOnClickListener(new ActionClickListener(this, 3));
        binding.main.goToMenu.setOnClickListener(new CartClickListener(this, 3));

        // A schedule that survived the view's recreation is drawn again; without one, the
        // activity's own schedule is reset.
        if (scheduledDay != null) {
            showScheduledTime();
        }

        binding.main.campaignLayout.setOnClickListener(new ActionClickListener(this, 0));

        try {
            MainActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.setOnScheduleClickListener(new ActionClickListener(this, 4));
                if (scheduledDay == null) {
                    activity.resetSchedule();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The saved notes are set before the watcher is attached, so restoring them doesn't write
        // back. The notes section shows only when notes are enabled and the cart has items.
        if (AppCache.getInstance().getConcept().isCartNotesEnabled()) {
            binding.main.orderNotes.setText(AppCache.getInstance().getCartNotes());
            binding.main.orderNotes.addTextChangedListener(new NotesWatcher());

            if (AppCache.getInstance().getCartItemCount() > 0) {
                binding.main.orderNotesLabel.setVisibility(View.VISIBLE);
                binding.main.orderNotesCard.setVisibility(View.VISIBLE);
            } else {
                binding.main.orderNotesLabel.setVisibility(View.GONE);
                binding.main.orderNotesCard.setVisibility(View.GONE);
            }
        } else {
            binding.main.orderNotesLabel.setVisibility(View.GONE);
            binding.main.orderNotesCard.setVisibility(View.GONE);
        }

        binding.main.mukafaaRemove.setOnClickListener(new CartClickListener(this, 1));
    }

    /**
     * Resets the schedule panel for an opening. ASAP orders get today reselected, currentDate
     * becomes now, and the pending time defaults to now only if none was chosen. The time picker
     * gets its single listener and its locale, 12-hour style, colors, size and font.
     */
    public final void setupCalendar() {
        if (isAsap) {
            binding.paymentSlidingPanel.calendarView.setSelectedDate(toCalendarDay(LocalDate.now()));
        }

        Calendar mydate = new GregorianCalendar();
        mydate.set(Calendar.HOUR_OF_DAY, 23);
        mydate.set(Calendar.MINUTE, 59);
        mydate.set(Calendar.SECOND, 59);
        mydate.getTime();
        // currentDate is refreshed on every call, but scheduleDate keeps an earlier choice and is
        // filled only while it is null.
        Date now = currentDate = Calendar.getInstance().getTime();
        if (scheduleDate == null) {
            scheduleDate = now;
        }

        SingleDateAndTimePicker datePicker = binding.paymentSlidingPanel.datePicker;
        // The listener is added once for each picker the view has, not on every opening.
        if (listenedPicker != datePicker) {
            listenedPicker = datePicker;
            datePicker.addOnDateChangedListener(new ScheduleTimeListener(this));
        }
        // The picker's locale is built from the app's language code, so its labels follow the
        // in-app language instead of the device setting.
        datePicker.setCustomLocale(new Locale(AppSettings.getInstance().getLanguage()));
        datePicker.setIsAmPm(true);
        datePicker.setDisplayDays(false);
        datePicker.setSelectorColor(Color.WHITE);
        datePicker.setDisplayYears(false);
        datePicker.setDefaultDate(currentDate);
        datePicker.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_16sp));
        datePicker.setDisplayMonths(false);
        datePicker.setTextColor(getResources().getColor(R.color.silver_chalice));
        // The selected value is drawn in the concept's main color, which must be a string
        // Color.parseColor accepts or the call throws.
        datePicker.setSelectedTextColor(Color.parseColor(AppCache.getInstance().getColorMain()));
        datePicker.setTypeface(LanguageBinding.getRegular());

        int maxDateInt = AppCache.getInstance().getConcept().getMaxDaysAllowedInAdvanceOrder();
        // With a one-day limit (0 also counts as 1) there is nothing to choose, so the day card
        // and its label hide and only the time picker stays; a limit of 2 keeps them.
        if ((maxDateInt == 0 ? 1 : maxDateInt) == 1) {
            binding.paymentSlidingPanel.calendarCard.setVisibility(View.GONE);
            binding.paymentSlidingPanel.pickADayLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showToast(@NotNull String error) {
        checkoutPending = false;

        binding.main.placeOrder.setEnabled(cartPresenter.getCartCount() > 0);
        binding.main.totalLoader.setVisibility(View.GONE);

        try {
            BaseActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.dismissDialogs();
                activity.showAlertDialog("", error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void showErrors(@NotNull List<String> list) {
        checkoutPending = false;
        binding.main.placeOrder.setEnabled(cartPresenter.getCartCount() > 0);

        try {
            BaseActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.dismissDialogs();
                StringBuilder builder = new StringBuilder();
                builder.append("");
                // The cast needs an ArrayList; any other List type throws, which the catch
                // swallows, so no alert appears.
                ArrayList<String> errors = (ArrayList<String>) list;
                int size = errors.size();
                int i = 0;
                while (i < size) {
                    builder.append("- ");
                    builder.append(errors.get(i));
                    i++;
                    if (i != errors.size()) {
                        builder.append("\n\n");
                    }
                }

                activity.showAlertDialog("", builder.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setCouponCode(@NotNull String message) {
        binding.main.placeOrder.setEnabled(cartPresenter.getCartCount() > 0);

        try {
            BaseActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.dismissDialogs();
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setCartItems(@NotNull List<MenuItem> menuItems) {
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public final void setQuantity(int quantity) {
        String message = AppCache.getInstance().translateOrDefault("removed_item_cart_successfully", "Item removed from cart");
        setCouponCode(message);
        cartAdapter.notifyDataSetChanged();
        if (quantity > 0) {
            binding.main.placeOrder.performClick();
        }
    }

    @Override
    public final void showLoading() {
        dismissDialogs();
        checkoutPending = false;
        final class CheckoutResultListener extends Lambda implements Function2 {
            @Override
            public final Object invoke(Object key, Object result) {
                Bundle bundle = (Bundle) result;
                FragmentKt.clearFragmentResultListener(CartFragment.this, "AuthFragment");
                CartFragment.this.checkoutResultListener = null;
                // A result with checkout true and a non-empty cart sets suppressUpdate and keeps
                // checkoutPending true. Place order is clicked only when the user is now signed
                // in, so a guest result leaves the checkout pending without clicking.
                CartFragment.this.checkoutPending = bundle.containsKey("checkout") ? bundle.getBoolean("checkout", false) : false;
                if (CartFragment.this.checkoutPending) {
                    Collection cart = AppCache.getInstance().getCartMenuItems();
                    if (!cart.isEmpty()) {
                        CartFragment.this.suppressUpdate = true;
                        if (FeatureFlags.instance.isLoggedIn()) {
                            CartFragment.this.binding.main.placeOrder.performClick();
                        }
                    } else {
                        CartFragment.this.checkoutPending = false;
                    }
                } else {
                    CartFragment.this.checkoutPending = false;
                }

                return Unit.INSTANCE;
            }

            CheckoutResultListener() {
                super(2);
            }
        }

        checkoutResultListener = new CheckoutResultListener();
        FragmentKt.setFragmentResultListener(this, "AuthFragment", checkoutResultListener);

        AppCache.getInstance().setAuthRedirect("");

        NavController navController = NavHostFragment.findNavController(this);
        NavDestination currentDestination = navController.getCurrentDestination();
        if (currentDestination != null) {
            NavAction action = currentDestination.getAction(R.id.action_cart_to_auth);
            if (action != null) {
                int destinationId = action.getDestinationId();
                NavGraph graph;
                if (currentDestination instanceof NavGraph) {
                    graph = (NavGraph) currentDestination;
                } else {
                    graph = currentDestination.getParent();
                }

                // Same reachability check as the other navigation methods, here for the action to
                // the sign-in screen.
                if (destinationId != 0 && graph != null && graph.findNode(destinationId) != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("sign_in", true);
                    bundle.putBoolean("guest", true);
                    bundle.putBoolean("history", false);
                    bundle.putBoolean("account", false);
                    bundle.putBoolean("curbside", false);
                    bundle.putBoolean("checkout", true);
                    navController.navigate(R.id.action_cart_to_auth, bundle, null);
                }
            }
        }
    }

    @Override
    public final void setSelectedIndex(int position) {
        try {
            BaseActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.showPromptAlertDialog("",
                        AppCache.getInstance().translate("prompt_remove_item"),
                        AppCache.getInstance().translate("yes_caps"),
                        new RemoveItemListener(this, position),
                        AppCache.getInstance().translate("no_caps"),
                        DialogActionListener.CART_CANCEL_ACTION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the cart heading, the promo code card and the item list together.
     */
    public final void setCartVisibility(int visibility) {
        binding.main.itemsInYourCartLabel.setVisibility(visibility);
        binding.main.promoLayout.setVisibility(visibility);
        binding.main.cartsList.setVisibility(visibility);
    }

    /**
     * Builds the "scheduled for" label as HTML, with the day and the time wrapped in font tags
     * using the concept's main color, then shows the schedule card. It reads the pending
     * selectedDay and scheduleDate, not the confirmed copies. Only while attached does it also set
     * isAsap to false.
     */
    public final void showScheduledTime() {
        try {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                String color = AppCache.getInstance().getColorMain();
                String scheduledFor = AppCache.getInstance().translateOrDefault("order_scheduled_for", "Order scheduled for:");
                String at = AppCache.getInstance().translateOrDefault("at", "at");
                String day = DateFormats.formatDay(selectedDay);
                String time = DateFormats.formatTime(scheduleDate);
                String dayHtml = "<font color=" + color + ">" + day + "</font>";
                String timeHtml = "<font color=" + color + ">" + time + "</font>";

                binding.main.schedTime.setText(Html.fromHtml(scheduledFor + " " + dayHtml + " " + at + " " + timeHtml));
                binding.main.withSchedLayout.setVisibility(View.VISIBLE);
                isAsap = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog and sends the typed code to the presenter lower-cased in the device
     * locale, so "SAVE10" and "save10" are the same code.
     */
    public final void applyPromoCode() {
        try {
            BaseActivity activity = (MainActivity) getActivity();
            if (activity != null) {
                activity.showLoadingDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Editable text = binding.main.promoCode.getText();
        // A null text throws here, outside any catch, after the loading dialog has already opened.
        Objects.requireNonNull(text);
        String code = String.valueOf(text);
        cartPresenter.applyPromoCode(code.toLowerCase(Locale.getDefault()));
    }

    @Override
    public final void setDeliveryFee(double subtotal) {
        binding.main.subtotalPrice.setText(StringUtils.formatPrice(subtotal));
        binding.main.dashed.setVisibility(View.GONE);
        binding.main.originalPrice.setVisibility(View.GONE);
        binding.main.dotLoader.setVisibility(View.VISIBLE);
        binding.main.discountPrice.setVisibility(View.INVISIBLE);
        binding.main.totalPrice.setVisibility(View.INVISIBLE);
        binding.main.totalLoader.setVisibility(View.VISIBLE);
    }

    /**
     * Dismisses the Dialog under each dialog fragment, but only when it exists and is showing, so
     * a dialog that was never shown or already closed is left alone.
     */
    public final void dismissDialogs() {
        DigitalCouponsDialog couponsDialog = digitalCouponsDialog;
        if (couponsDialog != null) {
            Dialog dialog = couponsDialog.getDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        DialogFragment promo = promoDialog;
        if (promo != null) {
            Dialog dialog = promo.getDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public final void showPromotions(@NotNull List<MenuItem> menuItems, boolean skipCampaigns, boolean keepDialogs) {
        // suppressUpdate is read here and cleared just below, so a suppressed refresh skips this
        // one campaign reload and then normal updates resume.
        if (!skipCampaigns && !suppressUpdate) {
            cartPresenter.loadCampaigns(false);
        }

        suppressUpdate = false;
        cartAdapter.notifyDataSetChanged();
        cartPresenter.calculateTotals(false);

        binding.main.placeOrder.setEnabled(menuItems.size() > 0);
        if (!menuItems.isEmpty()) {
            binding.main.containerDetails.setVisibility(View.VISIBLE);
            binding.main.empty.setVisibility(View.GONE);
            setCartVisibility(View.VISIBLE);
            // The cached campaign is shown only once an order type is chosen and the user is
            // signed in.
            if (AppCache.getInstance().getOrderType() != OrderType.NONE && FeatureFlags.instance.isLoggedIn()) {
                setSelectedCampaign(AppCache.getInstance().getCampaignPromo());
            }

            if (!AppCache.getInstance().getConcept().isCartNotesEnabled()) {
                binding.main.orderNotesLabel.setVisibility(View.GONE);
                binding.main.orderNotesCard.setVisibility(View.GONE);
            } else {
                binding.main.orderNotesLabel.setVisibility(View.VISIBLE);
                binding.main.orderNotesCard.setVisibility(View.VISIBLE);
            }
        } else {
            binding.main.tableNumberContainer.setVisibility(View.GONE);
            binding.main.orderNotesLabel.setVisibility(View.GONE);
            binding.main.orderNotesCard.setVisibility(View.GONE);
            binding.main.promotionalItemLayout.setVisibility(View.GONE);
            binding.main.containerDetails.setVisibility(View.GONE);

            View curbsideSpace = binding.main.curbsideSpace;
            View curbsideLayout = binding.main.curbsideLayout;
            // The curbside spacer copies the curbside card's visibility, so the empty layout keeps
            // the same spacing the card would take.
            curbsideSpace.setVisibility(curbsideLayout.getVisibility());

            binding.main.empty.setVisibility(View.VISIBLE);
            setCartVisibility(View.GONE);
        }

        if (!keepDialogs && !checkoutPending) {
            navigateToCheckout();
        }
    }

    @Override
    public final void showNoCampaigns() {
        binding.main.mukafaaLayout.setVisibility(View.GONE);
    }

    @Override
    public final void resetPromoCode() {
        binding.main.originalPrice.setVisibility(View.GONE);
        binding.main.dashed.setVisibility(View.GONE);
        binding.main.couponLayout.setVisibility(View.GONE);
        binding.main.promotionalItemLayout.setVisibility(View.GONE);

        try {
            cartPresenter.clearPromoCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        binding.main.discountLayout.setVisibility(View.GONE);
        binding.main.promoCode.setText("");
        binding.main.promoCode.setVisibility(View.VISIBLE);
        binding.main.promoCodeText.setVisibility(View.GONE);
        binding.main.promoCodeText.setText("");
        binding.main.promoCode.setEnabled(true);
        binding.main.applyCode.setText(AppCache.getInstance().translateOrDefault("apply_code", "APPLY CODE"));
    }

    @Override
    public final void showError(@NotNull String error) {
        checkoutPending = false;

        binding.main.placeOrder.setEnabled(cartPresenter.getCartCount() > 0);

        try {
            final BaseActivity it = (BaseActivity) getActivity();
            if (it != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(it);
                builder.setCancelable(true);
                builder.setTitle("");
                builder.setMessage(error);
                Dialog dialog = alertDialog;
                if (dialog == null || !dialog.isShowing()) {
                    alertDialog = builder.create();
                    // -1 is DialogInterface.BUTTON_POSITIVE; its click goes to the cart's shared
                    // dialog action.
                    alertDialog.setButton(-1, AppCache.getInstance().translate("ok"), DialogActionListener.CART_ACTION);
                    // The button is styled in the show listener because an AlertDialog's buttons
                    // don't exist until the dialog has been shown, so getButton would return null
                    // earlier.
                    alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public final void onShow(@NotNull DialogInterface dialogInterface) {
                            CartFragment.this.alertDialog.getButton(-1).setAllCaps(false);
                            CartFragment.this.alertDialog.getButton(-1).setTextColor(ContextCompat.getColor(it, R.color.primary_text));
                        }
                    });
                    // The activity's own dialogs close just before this one opens, so only the
                    // error stays on screen.
                    it.dismissDialogs();
                    alertDialog.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setDiscountAmount(double discountAmount) {
        binding.main.originalPrice.setText(StringUtils.formatPrice(discountAmount));
        binding.main.originalPrice.setVisibility(View.VISIBLE);
        binding.main.dashed.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the curbside card from the cached car: the plate number, the maker's logo or, without
     * a maker id, the maker's name, and a color swatch. Without a cached car the card is left as
     * it is.
     */
    public final void showCarDetails() {
        CustomerCar customerCar = AppCache.getInstance().getCurbsideCar();
        if (customerCar != null) {
            binding.main.curbsideLayout.setVisibility(View.VISIBLE);

            String plateNumber = customerCar.attributes.plateNumber;
            if (plateNumber != null && plateNumber.length() != 0) {
                binding.main.plateNumber.setText(customerCar.attributes.plateNumber);
            } else {
                binding.main.plateNumber.setText("");
            }

            String carMakerId = customerCar.attributes.carMakerId;
            if (carMakerId != null && carMakerId.length() != 0) {
                binding.main.makerColor.setVisibility(View.VISIBLE);
                binding.main.makerOtherText.setVisibility(View.GONE);
                String imagePath = customerCar.attributes.carMakerImageUri;
                // The maker logo uses the same default-image fallback as the promotional item
                // image.
                if (imagePath != null && !"null".equalsIgnoreCase(imagePath) && imagePath.length() != 0) {
                    String path = imagePath.toLowerCase(Locale.getDefault());
                    if (path.contains("default-image.png")) {
                        imagePath = "https://cdn.images.example/system/default-image.png";
                    }
                } else {
                    imagePath = "https://cdn.images.example/system/default-image.png";
                }

                try {
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        RequestBuilder<Drawable> requestBuilder = Glide.with(activity)
                                .load(imagePath)
                                .apply(new RequestOptions().override(80, 80))
                                .skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .apply(RequestOptions.centerCropTransform())
                                .listener(new CarImageListener());
                        requestBuilder.into(binding.main.makerImage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                binding.main.makerColor.setVisibility(View.GONE);
                binding.main.makerOtherText.setVisibility(View.VISIBLE);
                binding.main.makerOtherText.setText(customerCar.attributes.carMakerName);
            }

            CircleImageView colorImage = binding.main.colorImageSelected;
            String color = customerCar.attributes.color;
            // Any "#" is stripped and one is put back, so "ff0000" and "#ff0000" both become
            // "#ff0000"; a null color would throw here.
            colorImage.setImageDrawable(ThemeColors.getColorDrawable("#" + color.replace("#", "")));
        }
    }

    @Override
    public final void navigateToCheckout() {
        if (!checkoutPending) {
            try {
                BaseActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.dismissDialogs();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void setupTranslations() {
        String changeVehicle = AppCache.getInstance().translateOrDefault("change_vehicle", "CHANGE VEHICLE");
        binding.main.changeVehicle.setText(changeVehicle.toUpperCase(Locale.getDefault()));

        binding.main.curbsideDesc.setText(AppCache.getInstance().translateOrDefault(
                "your_order_will_be_delivered_to_this_car", "Your order will be delivered to this car:"));

        String pickADay = AppCache.getInstance().translateOrDefault("pick_a_day", "PICK A DAY");
        binding.paymentSlidingPanel.pickADayLabel.setText(pickADay.toUpperCase(Locale.getDefault()));

        String pickATime = AppCache.getInstance().translateOrDefault("pick_a_time", "PICK A TIME");
        binding.paymentSlidingPanel.pickATimeLabel.setText(pickATime.toUpperCase(Locale.getDefault()));

        binding.main.totalLabel.setText(AppCache.getInstance().translateOrDefault("total_label", "Total:"));
        binding.main.subtotalLabel.setText(AppCache.getInstance().translateOrDefault("subtotal", "Subtotal"));
        binding.main.discountLabel.setText(AppCache.getInstance().translateOrDefault("discount", "Discount"));
        binding.main.applyCode.setText(AppCache.getInstance().translateOrDefault("apply_code", "APPLY CODE"));
        binding.main.promoCode.setHint(AppCache.getInstance().translateOrDefault("enter_promo_code", "Enter Promo Code"));
        binding.main.itemsInYourCartLabel.setText(AppCache.getInstance().translateOrDefault("items_in_your_cart", "ITEMS IN YOUR CART"));
        binding.main.emptyTitle.setText(AppCache.getInstance().translateOrDefault("no_order_found", "No order found"));
        binding.main.emptyMessage.setText(AppCache.getInstance().translateOrDefault("you_can_check_out_our_discounted", "You can check out our discounted")
                + "\n"
                + AppCache.getInstance().translateOrDefault("items_by_pressing_on_the_button_below", "items by pressing on the button below"));
        binding.main.goToMenu.setText(AppCache.getInstance().translateOrDefault("go_to_menu", "GO TO MENU"));
        binding.main.totalLabel.setText(AppCache.getInstance().translateOrDefault("total_label", "Total:"));
        binding.main.totalVatLabel.setText(AppCache.getInstance().translateOrDefault("total_inclusive_vat", "(Total is inclusive of VAT)"));
        binding.main.placeOrder.setText(AppCache.getInstance().translateOrDefault("place_order_caps", "PLACE ORDER"));

        String cancel = AppCache.getInstance().translateOrDefault("cancel", "CANCEL");
        binding.paymentSlidingPanel.cancelButton.setText(cancel.toUpperCase(Locale.getDefault()));

        String schedulerOrder = AppCache.getInstance().translate("scheduler_order");
        binding.paymentSlidingPanel.slidingTitle.setText(schedulerOrder.toUpperCase(Locale.getDefault()));

        String confirm = AppCache.getInstance().translateOrDefault("confirm_caps", "CONFIRM");
        binding.paymentSlidingPanel.confirmButton.setText(confirm.toUpperCase(Locale.getDefault()));

        binding.main.campaignLabel.setText(AppCache.getInstance().translateOrDefault("show_promos", "Show Promos"));
        binding.main.promoItem.promotionNotes.setHint(AppCache.getInstance().translateOrDefault("add_note", "Add note"));
        binding.main.orderNotesLabel.setText(AppCache.getInstance().translateOrDefault("order_notes_caps", "ORDER NOTES"));
        binding.main.orderNotes.setHint(AppCache.getInstance().translateOrDefault(
                "type_your_notes_here", "Type your notes here, we\u2019ll try our best to follow it"));
        binding.main.tableNumberLabel.setText(AppCache.getInstance().translateOrDefault("table_number", "Table Number"));
        binding.main.mukafaaLabel.setText(AppCache.getInstance().translateOrDefault("al_rajhi_mokafaa", "Al Rajhi Mokafa'a"));
        binding.main.mukafaaRemove.setText(AppCache.getInstance().translateOrDefault("remove_caps", "Remove"));
    }

    /**
     * Finds a required child view and fails with the binding's message when it is missing.
     */
    private static View requireChildView(View parent, int id) {
        View child = ViewBindings.findChildViewById(parent, id);
        if (child == null) {
            // The message names the id's full resource name, in package:id/name form, so a layout
            // missing a view fails at once in onCreateView instead of later as a null field.
            throw new NullPointerException("Missing required view with ID: ".concat(parent.getResources().getResourceName(id)));
        }
        return child;
    }

    /**
     * The promo row is reset to the empty code field after the server refused the promotion; the
     * presenter has already dropped the code, so nothing is asked of it.
     */
    @Override
    public final void clearPromotion() {
        // Unlike resetPromoCode, this leaves the presenter and the hidden code label's text
        // untouched.
        binding.main.originalPrice.setVisibility(View.GONE);
        binding.main.dashed.setVisibility(View.GONE);
        binding.main.couponLayout.setVisibility(View.GONE);
        binding.main.promotionalItemLayout.setVisibility(View.GONE);
        binding.main.discountLayout.setVisibility(View.GONE);
        binding.main.promoCode.setText("");
        binding.main.promoCode.setVisibility(View.VISIBLE);
        binding.main.promoCode.setEnabled(true);
        binding.main.promoCodeText.setVisibility(View.GONE);
        binding.main.applyCode.setText(AppCache.getInstance().translateOrDefault("apply_code", "APPLY CODE"));
    }

    /** The cart's title is the toolbar's, which the host sets per destination. */
    @Override
    public final void setTitle(String title) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    /** Whether the order store is among a modifier's excluded locations (numbers, compared as text). */
    private static boolean isExcluded(List<Integer> excludedLocations) {
        String storeId = AppCache.getActiveStoreKey();
        for (Integer location : excludedLocations) {
            // Ids are compared as text with the active store key: with locations 12 and 40 and a
            // key of "40", the item is excluded.
            if (String.valueOf(location).equals(storeId)) {
                return true;
            }
        }
        return false;
    }

    /** The calendar's day for a date (CalendarDay months count from 0). */
    private static CalendarDay toCalendarDay(LocalDate date) {
        // For example, March (month 3 in LocalDate) becomes month 2 in CalendarDay.
        return CalendarDay.from(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
    }

    /** The date of a calendar day, whose ISO form the schedule keeps. */
    private static LocalDate toLocalDate(CalendarDay day) {
        // The inverse of toCalendarDay: CalendarDay month 2 becomes March.
        return LocalDate.of(day.getYear(), day.getMonth() + 1, day.getDay());
    }

    /** The fragment's arguments for NavArgsLazy; none (opened from the bottom bar) reads as empty. */
    static final class ArgsProvider implements Function0<Bundle> {
        private final CartFragment fragment;

        ArgsProvider(CartFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Bundle invoke() {
            Bundle arguments = fragment.getArguments();
            // An empty bundle makes the generated args read their defaults instead of failing on
            // missing arguments.
            return arguments != null ? arguments : new Bundle();
        }
    }

    /** Keeps the promotion item's notes as they are typed, on the coupon or the campaign item. */
    static final class ItemNotesWatcher implements TextWatcher {
        private final MenuItem menuItem;

        ItemNotesWatcher(MenuItem menuItem) {
            this.menuItem = menuItem;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The note is stored on the item itself, and the item is cached again so the cache
            // holds the edited copy.
            menuItem.getAttributes().setNotes(s.toString());
            // With a coupon code applied the item is cached as the coupon's item; otherwise as the
            // campaign promotion's item.
            if (AppCache.getInstance().getCouponCode() != null) {
                AppCache.getInstance().setCouponMenuItem(menuItem);
            } else {
                AppCache.getInstance().setCampaignPromotionMenuItem(menuItem);
            }
        }
    }

    /** Keeps the order notes as they are typed. */
    static final class NotesWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit is written through to the cache at once, so the notes survive leaving the
            // screen.
            AppCache.getInstance().setCartNotes(s.toString());
        }
    }

    /** The car maker's logo: when it can't be loaded, the maker's name is shown instead. */
    final class CarImageListener implements RequestListener<Drawable> {
        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, @NotNull Target<Drawable> target,
                                    boolean isFirstResource) {
            // The car is read again from the cache because the listener holds no car; with none
            // cached, the name line shows empty.
            CustomerCar car = AppCache.getInstance().getCurbsideCar();
            binding.main.makerColor.setVisibility(View.GONE);
            binding.main.makerOtherText.setVisibility(View.VISIBLE);
            binding.main.makerOtherText.setText(car != null ? car.attributes.carMakerName : "");
            // Returning false lets Glide still apply its usual failure handling to the image view.
            return false;
        }

        @Override
        public boolean onResourceReady(@NotNull Drawable resource, @NotNull Object model, Target<Drawable> target,
                                       @NotNull DataSource dataSource, boolean isFirstResource) {
            return false;
        }
    }

    /** The service charges' list sits in the scrolling cart, so it doesn't scroll itself. */
    static final class ChargesLayoutManager extends LinearLayoutManager {
        ChargesLayoutManager(android.content.Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            // With vertical scrolling off, the outer scroll view handles every swipe over the
            // charges.
            return false;
        }
    }
}
