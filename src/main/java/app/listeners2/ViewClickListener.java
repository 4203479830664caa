/*
 * Routes clicks for many unrelated screens through one listener. Each instance pairs an integer
 * kind with a target object, and onClick switches on the kind, casts the target to the type that
 * case expects and calls into it. The cases open screens, launch activities, apply discounts,
 * navigate to the order type screen and place immediate or scheduled orders. The pairing is never
 * checked, so a mismatched target fails only on click, with a ClassCastException.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.ixravel.account.views.AccountActivity;
import com.ixravel.account.views.EditProfileActivity;
import com.ixravel.auth.views.AuthFragment;
import com.ixravel.base.BaseActivity;
import com.ixravel.country.ConfirmConceptSelectionDialog;
import com.ixravel.firebase.FirebaseService;
import com.ixravel.history.views.OrderFragment;
import com.ixravel.loyalty.LearnPointsDialog;
import com.ixravel.main.MainActivity;
import com.ixravel.menu.views.MenuItemFragment;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.notification.views.NotificationFragment;
import com.ixravel.order.views.AddressActivity;
import com.ixravel.order.views.OrderTypeFragment;
import com.ixravel.solosdk.api.models.objects.CustomerCard;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment;
import com.ixravel.summary.OrderSummaryActivity;
import com.ixravel.verification.views.VerifyCodeDialogFragment;
import com.vigor.android.R;

import company.tap.gosellapi.internal.activities.AsynchronousPaymentActivity;
import company.tap.gosellapi.internal.activities.GoSellPaymentActivity;
import company.tap.gosellapi.internal.custom_views.OTPFullScreenDialog;

import app.binding.OrderFragmentBinding;
import app.cache.AppCache;
import app.cache.Transitions;
import app.menu.fragment.BranchChangeListener;
import cards.SavedCardDialog;
import countryoptions.CountryOptionsDialog;
import discounts.DiscountFragment;
import discounts.ApplyDiscountListener;
import menu.MenuPresenter;
import navargs.NotificationArgs;
import notifications.NotificationDataSource;
import order.ui.BackActionDialog;
import order.ui.ShowLoadingDialogFunction;
import orders.OrdersPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles different View.onClick(). The kind of click action is distinguished by the 'kind' member variable.
 */
public final class ViewClickListener implements View.OnClickListener {
  /**
   * Values 0 to 18 have their own case, and every other value goes to the default branch.
   */
  public final int kind;
  public final Object target;

  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0:
        {
          AccountActivity activity = (AccountActivity) this.target;
          // Shows loading before starting EditProfileActivity and hands it the presenter's
          // locations under the "locations" extra.
          activity.showLoadingDialog();
          Intent intent = new Intent(activity, EditProfileActivity.class);
          intent.putExtra("locations", activity.presenter.getLocations());
          activity.startActivity(intent);
          return;
        }
      case 1:
        {
          EditProfileActivity activity = (EditProfileActivity) this.target;
          // Simulates a tap on the gender spinner so that a click elsewhere opens its dropdown.
          activity.genderSpinner.performClick();
          return;
        }
      case 2:
        {
          AuthFragment fragment = (AuthFragment) this.target;
          Intrinsics.checkNotNullParameter(fragment, "");
          fragment.navigateAfterLogin();
          return;
        }
      case 3:
        {
          DiscountFragment backgroundFragment = (DiscountFragment) this.target;
          // A selectedPosition of -1 means no discount row is chosen, and then the click does
          // nothing.
          if (backgroundFragment.adapter.selectedPosition != -1) {
            backgroundFragment.confirmingDiscount = true;
            // A cached coupon code means a discount is already applied, so the user must confirm
            // replacing it: yes runs ApplyDiscountListener and no only dismisses the prompt.
            // Without a coupon, the selection goes straight to the fragment's listener with false.
            if (AppCache.getInstance().getCouponCode() != null) {
              try {
                MainActivity activity = (MainActivity) backgroundFragment.getActivity();
                if (activity != null) {
                  activity.showPromptAlertDialog(
                      "",
                      AppCache.getInstance()
                          .translateOrDefault(
                              "one_discount_only_message",
                              "You can only apply one discount at a time. Currently applied discount will be removed"),
                      AppCache.getInstance().translate("yes_caps"),
                      new ApplyDiscountListener(backgroundFragment),
                      AppCache.getInstance().translate("no_caps"),
                      DialogDismissListener.DISMISS_DIALOG);
                }
              } catch (Exception e) {
                // Failures while showing the prompt, including a host that is not a MainActivity,
                // are only printed.
                e.printStackTrace();
              }
            } else {
              backgroundFragment.listener.onDiscountSelected(false, backgroundFragment.adapter.selectedPosition);
            }
          }
          return;
        }
      case 4:
        {
          ConfirmConceptSelectionDialog dialog = (ConfirmConceptSelectionDialog) this.target;
          ConfirmConceptSelectionDialog.onYesClick(dialog, view);
          return;
        }
      case 5:
        {
          BackActionDialog dialog = (BackActionDialog) this.target;
          Intrinsics.checkNotNullParameter(dialog, "");
          // The dialog is dismissed before the callback runs, and a null onAction raises an Error.
          dialog.dismiss();
          BackActionDialog.Action listener = dialog.onAction;
          if (listener == null) {
            throw new Error("onAction should not be null");
          } else {
            listener.onBack();
            return;
          }
        }
      case 6:
        {
          OrderFragment fragment = (OrderFragment) this.target;
          Intrinsics.checkNotNullParameter(fragment, "");

          // A menu-only application blocks ordering and shows a message using the binding root's
          // context. Otherwise a loading dialog is shown only when the host is a BaseActivity, and
          // the presenter starts the order. An unset binding or presenter throws Kotlin's lateinit
          // error.
          if (AppCache.getInstance().getApplication().getAttributes().getMenuOnly()) {
            String message =
                AppCache.getInstance()
                    .translateOrDefault(
                        "menu_only_message", "Sorry, ordering is not available at the moment");
            OrderFragmentBinding binding = fragment.binding;
            if (binding == null) {
              Intrinsics.throwUninitializedPropertyAccessException("binding");
              throw null;
            }
            View root = binding.root;
            Intrinsics.checkNotNull(root);
            FirebaseService.showMessage(message, root.getContext());
          } else {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
              BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
              ShowLoadingDialogFunction showLoading = new ShowLoadingDialogFunction();
              if (baseActivity != null) {
                showLoading.invoke(baseActivity);
              }
            }
            OrdersPresenter presenter = fragment.ordersPresenter;
            if (presenter == null) {
              Intrinsics.throwUninitializedPropertyAccessException("ordersPresenter");
              throw null;
            }
            presenter.startOrder();
          }
          return;
        }
      case 7:
        {
          LearnPointsDialog dialog = (LearnPointsDialog) this.target;
          // Calls the dialog's own onDismiss; requireNonNull throws if no Dialog exists yet.
          dialog.onDismiss(Objects.requireNonNull(dialog.getDialog()));
          return;
        }
      case 8:
        {
          MenuItemFragment menuItemFragment = (MenuItemFragment) this.target;
          Intrinsics.checkNotNullParameter(menuItemFragment, "");
          MenuPresenter presenter = menuItemFragment.menuPresenter;
          if (presenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("menuPresenter");
            throw null;
          }
          presenter.submitItem(true);
          return;
        }
      case 9:
        {
          NewMenuFragment fragment = (NewMenuFragment) this.target;
          Intrinsics.checkNotNullParameter(fragment, "");
          FragmentActivity activity = fragment.getActivity();
          if (activity != null && activity instanceof MainActivity) {
            ((MainActivity) activity).forceLocation = false;
          }
          // A saved curbside car is cleared for every order type except CURBSIDE.
          if (AppCache.getInstance().getOrderType() != OrderType.CURBSIDE) {
            AppCache.getInstance().setCurbsideCar(null);
          }

          // The listener is registered under "order_type" before navigating, so the result posted
          // by the order type screen reaches BranchChangeListener.
          FragmentKt.setFragmentResultListener(fragment, "order_type", new BranchChangeListener(fragment));

          String conceptId = AppCache.getActiveStoreKey();
          if (conceptId == null) conceptId = "";

          NavController navController = NavHostFragment.findNavController(fragment);
          NavDestination currentDestination = navController.getCurrentDestination();

          // Navigate only when the action's destination exists in the current graph
          if (currentDestination != null) {

            NavAction action = currentDestination.getAction(R.id.action_menu_to_order_type);
            if (action != null) {

              int actionId = action.getDestinationId();

              // The destination is looked up in the current destination when it is itself a graph,
              // otherwise in its parent. If the action is missing, its destination id is 0 or the
              // node is absent, the click does nothing.
              NavGraph graph = (currentDestination instanceof NavGraph) ? (NavGraph) currentDestination : currentDestination.getParent();

              if (actionId != 0 && graph != null && graph.findNode(actionId) != null) {

                Bundle bundle = new Bundle();
                bundle.putBoolean("checkout", false);
                // A null active store key has already become an empty storeId here.
                bundle.putString("storeId", conceptId);


                navController.navigate(R.id.action_menu_to_order_type, bundle, null);


              }

            }

          }
          return;
        }
      case 10:
        {
          NotificationFragment notificationFragment = (NotificationFragment) this.target;
          Intrinsics.checkNotNullParameter(notificationFragment, "");
          notificationFragment.showLoadingDialog();
          NotificationDataSource presenter = notificationFragment.presenter;
          Intrinsics.checkNotNull(presenter);
          // The notification id comes from the fragment's navigation arguments.
          presenter.fetchNotification(((NotificationArgs) notificationFragment.navArgs.getValue()).notificationId);
          return;
        }
      case 11:
        {
          OrderTypeFragment fragment = (OrderTypeFragment) this.target;
          Intrinsics.checkNotNullParameter(fragment, "");

          try {

            Activity activity = fragment.getActivity();
            if (activity != null) {
              Intent intent = new Intent(activity, AddressActivity.class);
              intent.putExtra("fromCart", false);
              // Launching through the fragment's result launcher returns AddressActivity's result
              // to the fragment. Any failure, including a null launcher, is only printed.
              ActivityResultLauncher<Intent> launcher = fragment.navigateUpLauncher;
              Intrinsics.checkNotNull(launcher);
              launcher.launch(intent);
              activity.overridePendingTransition(Transitions.enterAnimation(), Transitions.exitAnimation());
            }

          } catch (Exception e) {
            e.printStackTrace();
          }
          return;
        }
      case 12:
        {
          CountryOptionsDialog dialogCountryOptions = (CountryOptionsDialog) this.target;
          // dismissAllowingStateLoss lets the dialog close even after the host has saved its
          // state, and the listener is told afterwards.
          dialogCountryOptions.dismissAllowingStateLoss();
          dialogCountryOptions.listener.close();
          return;
        }
      case 13:
        {
          SavedCardDialog cardDialog = (SavedCardDialog) this.target;
          // Outside edit mode a tap selects the dialog's card, and a null card makes it a no-op.
          // In edit mode the tap goes to onEditClicked.
          if (!cardDialog.editing) {
            CustomerCard card = cardDialog.card;
            if (card != null) {
              SavedCardDialog.Listener listener = cardDialog.listener;
              listener.onCardSelected(card);
            }
          } else {
            cardDialog.onEditClicked();
          }
          return;
        }
      case 14:
        {
          FilterOptionsDialogFragment filterOptionsDialogFragment = (FilterOptionsDialogFragment) this.target;
          filterOptionsDialogFragment.onDismiss(filterOptionsDialogFragment.getDialog());
          return;
        }
      case 15:
        {
          OrderSummaryActivity activity = (OrderSummaryActivity) this.target;
          activity.showLoadingDialog();

          if (!activity.isScheduled) {
            // An immediate order sends the current time as "yyyy-MM-dd HH:mm" in GMT with English
            // digits, so the string does not depend on the device's zone or locale.
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            dt.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            activity.presenter.placeOrder(false, dt.format(new Date()));
          } else {
            try {
              Calendar currentTime = Calendar.getInstance();
              Calendar ordertTime = Calendar.getInstance();
              // scheduledTime must hold a date with a 12-hour time and an AM or PM marker. The
              // current time and the parsed time both go to the presenter.
              ordertTime.setTime(new SimpleDateFormat("yyyy-MM-dd h:mm a",
                      Locale.ENGLISH).parse(activity.scheduledTime));
              activity.presenter.placeScheduledOrder(currentTime, ordertTime, false);
            } catch (ParseException e) {
              e.printStackTrace();
              // On a parse failure, the concept's default schedule time is the minimum, and 0
              // becomes 15, so "(x)" turns into "15". This branch dismisses the loading dialog
              // itself because no request was sent.
              int minimumMinutes = AppCache.getInstance().getConcept().getDefaultScheduleDeliveryTime();
              if (minimumMinutes == 0) {
                minimumMinutes = 15;
              }
              String message =
                      AppCache.getInstance().translateOrDefault("minimum_scheduled_order",
                              "Unable to process order, scheduled order is allowed minimum of (x) min from current time.");
              message =
                      message.replace("(x)", "" + minimumMinutes);
              activity.showError(message);
              activity.dismissDialogs();
            }
          }
          return;
        }
      case 16:
        {
          VerifyCodeDialogFragment verifyDialogFragment = (VerifyCodeDialogFragment) this.target;
          // requireDialog throws IllegalStateException when no Dialog exists, whereas getDialog in
          // case 14 would pass null.
          verifyDialogFragment.onDismiss(verifyDialogFragment.requireDialog());
          return;
        }
      case 17:
        {
          AsynchronousPaymentActivity activity = (AsynchronousPaymentActivity) this.target;
          // Cases 17, 18 and the default pass the target and the clicked view to static methods on
          // the target's own class.
          AsynchronousPaymentActivity.k1(activity, view);
          break;
        }
      case 18:
        {
          GoSellPaymentActivity activity = (GoSellPaymentActivity) this.target;
          GoSellPaymentActivity.y1(activity, view);
          break;
        }
      default:
        {
          OTPFullScreenDialog dialog = (OTPFullScreenDialog) this.target;
          OTPFullScreenDialog.p3(dialog, view);
        }
    }
  }

  public ViewClickListener(Object target, int kind) {
    // Takes the target first and the kind second; the target must be the type that the kind's case
    // casts to.
    this.kind = kind;
    this.target = target;
  }
}
