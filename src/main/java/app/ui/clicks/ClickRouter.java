/*
 * Routes every click to one of many screen actions, chosen by the integer kind fixed at
 * construction. The stored target is cast to the type that the chosen branch expects, so the kind
 * and the target must be paired correctly when the router is created; a mismatch throws
 * ClassCastException on the first click. Most branches read input from the target's binding, trim
 * it with an inline loop, and hand the result to the target's presenter, often after showing a
 * loading dialog. The other branches dismiss dialogs, navigate, or call a static handler on the
 * target's class with the clicked view.
 */
package app.ui.clicks;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.core.os.BundleKt;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.fragment.NavHostFragment;

import com.nguyenhoanglam.imagepicker.ui.imagepicker.ImagePickerActivity;
import com.ixravel.account.views.EditProfileActivity;
import com.ixravel.auth.views.ForgotPasswordDialogFragment;
import com.ixravel.auth.views.GuestFragment;
import com.ixravel.base.BaseActivity;
import com.ixravel.concepts.views.ConceptsActivity;
import com.ixravel.country.ConfirmConceptSelectionDialog;
import com.ixravel.country.CountriesFragment;
import com.ixravel.curbside.CurbsideFragment;
import com.ixravel.digitalcoupons.views.DigitalCouponFragment;
import com.ixravel.feedback.FeedbackActivity;
import com.ixravel.history.views.OrderFragment;
import com.ixravel.history.views.OrdersFragment;
import com.ixravel.loyalty.LoyaltyActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.payment.views.PaymentActivity;
import com.ixravel.popup.PopupFragment;
import com.ixravel.subscription.subhome.views.FilterOptionsDialogFragment;
import com.ixravel.verification.views.CodeDialogFragment;
import com.ixravel.verification.views.VerifyCodeDialogFragment;

import company.tap.gosellapi.internal.activities.GoSellPaymentActivity;
import company.tap.gosellapi.internal.custom_views.OTPFullScreenDialog;
import company.tap.gosellapi.internal.viewholders.GroupViewHolder;

import bindings.CurbsideFragmentBinding;
import app.binding.FeedbackActivityBinding;
import app.binding.GuestFragmentBinding;

import app.cache.AppCache;
import app.cache.StringUtils;

import listeners.ActionListener;
import listeners.PasswordToggleHolder;

import app.listeners2.DialogActionListener;
import app.listeners2.DialogDismissListener;

import app.ui.SignInFragment;

import discounts.ApplyDiscountListener;
import discounts.ConfirmDialogFragment;
import discounts.DiscountFragment;

import curbside.CurbsidePresenter;
import lf.DigitalCouponPresenter;
import couponactions.CouponConfirmListener;
import auth.AuthPresenter;
import feedback.FeedbackPresenter;
import resultdialog.ResultDialogFragment;
import com.ixravel.payment.views.PaymentDialogFragment;
import popup.Popup;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One instance per clickable view; neither field changes after construction, so a view's behaviour
 * is fixed when its router is built.
 */
public final class ClickRouter implements android.view.View.OnClickListener {

  /**
   * Selects the switch branch in onClick; any value not listed, including zero or a negative
   * number, falls through to the default branch.
   */
  public final int kind;
  /**
   * Object the chosen branch acts on; it is cast without a check, so it must be the type that the
   * branch for kind expects.
   */
  public final Object target;

  /**
   * No validation happens here; a wrong target or kind only surfaces as an exception when the view
   * is clicked.
   */
  public ClickRouter(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

@Override
  public final void onClick(View view){
    // Each branch ends in break, so exactly one action runs per click.
    switch (kind) {
            
        case 1:
      ((ActionListener)this.target).onAction();
      break;
        case 2:
    {
      {
      {
            // Toggles the password field between masked and plain text, keeping the caret where
            // the user left it.
            PasswordToggleHolder holder = (PasswordToggleHolder) this.target;
          if (holder.passwordField != null) {

    // The selection end is read before the transformation changes, so it can be restored
    // afterwards; Android reports -1 when there is no selection.
    int k = holder.passwordField.getSelectionEnd();

  // A PasswordTransformationMethod means the text is currently masked, so it is cleared to show
  // plain text; any other state, including no method at all, switches back to masking.
  if (holder.passwordField != null && holder.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
      holder.passwordField.setTransformationMethod(null);
        } else {
            holder.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }


        // Restoring -1 would not be a valid position, so the cursor is only reset when a real
        // selection end was captured.
        if (k >= 0) {
         holder.passwordField.setSelection(k);
        }

          // Refresh state:
       holder.refresh();
      }
      }
}

      break;
    }
        case 3:
      ImagePickerActivity.onBackClick((ImagePickerActivity)this.target, view);
      break;
        case 4:
    {
      {
            Dialog dialog = (DatePickerDialog) this.target;
        int k = EditProfileActivity.FLAGS;
        dialog.show();
      }
}

      break;
        case 5:
    {
        // Submits the guest form: a trimmed name and the dial code joined to the trimmed phone
        // number, along with the selected country index.
        GuestFragment guestFragment = (GuestFragment) this.target;
        int k = GuestFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(guestFragment, "this$0");
        FragmentActivity activity = guestFragment.getActivity();
        // The loading dialog is only shown while the fragment is attached to an activity, and that
        // activity must be a BaseActivity or the cast fails.
        if (activity != null) {
            ((BaseActivity) activity).showLoadingDialog();
        }
        AuthPresenter authPresenter = guestFragment.authPresenter;
        // The presenter and the binding must already be initialized; otherwise a Kotlin
        // UninitializedPropertyAccessException is thrown and nothing is submitted.
        if (authPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authPresenter");
            throw null;
        }
        GuestFragmentBinding binding = guestFragment.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        EditText nameInput = binding.nameInput;
        Intrinsics.checkNotNull(nameInput);
        String nameText = nameInput.getText().toString();
        // Trim characters <= ' ' from both ends
        int nameEnd = nameText.length() - 1;
        int nameStart = 0;
        boolean nameStartFound = false;
        // Same trim as the comment above: start moves right past characters at or below space
        // until a visible one is found, then end moves left the same way. For "  ab " start stops
        // at 2 and end at 3, giving "ab"; an empty or all-space string gives start greater than
        // end and yields "".
        while (nameStart <= nameEnd) {
          boolean isSpace = Intrinsics.compare(nameText.charAt(!nameStartFound ? nameStart : nameEnd), 32) <= 0;
          if (nameStartFound) {
            if (!isSpace) {
              break;
            }
            nameEnd--;
          } else if (isSpace) {
            nameStart++;
          } else {
            nameStartFound = true;
          }
        }
        String name = nameText.subSequence(nameStart, nameEnd + 1).toString();
        // The dial code is prepended before the phone digits. For example, a dial code of +965 and
        // an input of " 12345678 " build +96512345678, which is then passed through
        // StringUtils.normalize.
        StringBuilder builder = new StringBuilder().append(guestFragment.dialCode);
        GuestFragmentBinding binding2 = guestFragment.binding;
        if (binding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        String phoneText = binding2.phoneInput.getText().toString();
        int phoneEnd = phoneText.length() - 1;
        int phoneStart = 0;
        boolean phoneStartFound = false;
        while (phoneStart <= phoneEnd) {
          boolean isSpace = Intrinsics.compare(phoneText.charAt(!phoneStartFound ? phoneStart : phoneEnd), 32) <= 0;
          if (phoneStartFound) {
            if (!isSpace) {
              break;
            }
            phoneEnd--;
          } else if (isSpace) {
            phoneStart++;
          } else {
            phoneStartFound = true;
          }
        }

      authPresenter.submitGuest(name,StringUtils.normalize(builder.append(phoneText.subSequence(phoneStart, phoneEnd + 1).toString()).toString()),guestFragment.selectedCountryIndex);

      break;
    }

        case 6:
    {
        // Opens the forgot-password dialog. A new fragment is created on every click and shares
        // the sign-in fragment's presenter, which is passed on without a null check.
        SignInFragment signInFragment = (SignInFragment) this.target;
        int k = SignInFragment.FLAGS;
        Intrinsics.checkNotNullParameter(signInFragment, "this$0");
        AuthPresenter authPresenter = signInFragment.presenter;

    ForgotPasswordDialogFragment forgotPasswordDialogFragment = new ForgotPasswordDialogFragment();

        forgotPasswordDialogFragment.presenter = authPresenter;

        // The sign-in fragment keeps a reference to the dialog it most recently showed, so later
        // code on that fragment can reach it.
        signInFragment.forgotPasswordDialog = forgotPasswordDialogFragment;


      forgotPasswordDialogFragment.show(signInFragment.getChildFragmentManager(), "ForgotPasswordDialogFragment");
      break;
    }
        case 7:
    {
    DiscountFragment discountFragment = (DiscountFragment) this.target;

          // An id of -1 marks no discount chosen, and in that case the click does nothing.
          if (discountFragment.selectedItem.id != -1) {
        // The flag is set before either path, so it is already true when the listener or the
        // confirmation prompt acts.
        discountFragment.confirmingDiscount = true;
              // With no coupon code cached, the discount is reported straight to the listener at
              // the adapter's selected position. The break here leaves the whole switch, skipping
              // the prompt below.
              if (AppCache.getInstance().getCouponCode() == null) {
      int selectedId = discountFragment.selectedItem.id;
      
          discountFragment.listener.onDiscountSelected(false, discountFragment.adapter.selectedPosition);
          break;
      }



          // A coupon is already applied, so the user must confirm that it will be replaced. Yes
          // runs ApplyDiscountListener, and no just dismisses the prompt. Any exception, including
          // a failed cast when the host is not a MainActivity, is only printed.
          try {
            MainActivity mainActivity = (MainActivity) discountFragment.getActivity();
            if (mainActivity != null) {


   ApplyDiscountListener discountListener = new ApplyDiscountListener(discountFragment);

               mainActivity.showPromptAlertDialog   ("",
            AppCache.getInstance().translateOrDefault("one_discount_only_message", "You can only apply one discount at a time. Currently applied discount will be removed"),
       AppCache.getInstance().translate("yes_caps"),  discountListener, AppCache.getInstance().translate("no_caps"), DialogDismissListener.DISMISS_DIALOG);


            }
          } catch (Exception e) {
                    e.printStackTrace();
          }
        }
        break;
    }
        case 8:
    {
        // Closes the confirmation dialog with no further action.
        ConfirmDialogFragment confirmDialogFragment = (ConfirmDialogFragment) this.target;
        int k = ConfirmDialogFragment.FLAGS;
        confirmDialogFragment.dismiss();
        break;
    }
        case 9:
    {
        ConceptsActivity conceptsActivity = (ConceptsActivity) this.target;
        int k = ConceptsActivity.FLAGS;
        // The back button defers to the activity's normal back handling.
        conceptsActivity.onBackPressed();
        break;
    }
        case 10:
      ConfirmConceptSelectionDialog.onBackClick((ConfirmConceptSelectionDialog)this.target, view);
      break;
        case 11:
      CountriesFragment.onConfirmClick((CountriesFragment)this.target, view);
      break;
        case 12:
    {
        // Submits the car details for curbside pickup after hiding the keyboard and showing the
        // loading dialog, if the fragment is attached.
        CurbsideFragment curbsideFragment = (CurbsideFragment) this.target;
        int k = CurbsideFragment.FLAGS;
        Intrinsics.checkNotNullParameter(curbsideFragment, "this$0");
        FragmentActivity activity = curbsideFragment.getActivity();
        if (activity != null) {
            BaseActivity baseActivity = (BaseActivity) activity;
            BaseActivity.hideKeyboard(baseActivity);
            baseActivity.showLoadingDialog();
        }

      CurbsidePresenter presenter = curbsideFragment.presenter;
      if (presenter == null) {
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
      }
      String color = curbsideFragment.selectedColor;

      String makerId = curbsideFragment.selectedMakerId;

      // A maker id that is not a whole number becomes null instead of throwing: "12" gives 12,
      // while "abc" or a null id gives null.
      Integer makerIdNumber = makerId != null ? StringsKt.toIntOrNull(makerId) : null;
      String makerName = curbsideFragment.selectedMakerName;

      CurbsideFragmentBinding binding = curbsideFragment.binding;
      if (binding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }
      String plateText = binding.plateNumberInput.getText().toString();
      // Trim characters <= ' ' from both ends
      int end = plateText.length() - 1;
      int start = 0;
      boolean startFound = false;
      // Trims the plate number with the same loop; for instance " AB 123 " becomes "AB 123",
      // keeping the inner space.
      while (start <= end) {
        boolean isSpace = Intrinsics.compare(plateText.charAt(!startFound ? start : end), 32) <= 0;
        if (startFound) {
          if (!isSpace) {
            break;
          }
          end--;
        } else if (isSpace) {
          start++;
        } else {
          startFound = true;
        }
      }
      String plateNumber = plateText.subSequence(start, end + 1).toString();

      CurbsideFragmentBinding binding2 = curbsideFragment.binding;
      if (binding2 == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
      }

        // The phone is trimmed and every "+" removed, so " +96550 " is sent as "96550".
        presenter.submitCarDetails(color,makerIdNumber,makerName,plateNumber,StringsKt.replace(StringsKt.trim((CharSequence) binding2.phoneInput.getText().toString()).toString(),"+","",false));

      break;
    }
        case 13:
    {
    // Applies a digital coupon, first asking for confirmation if another coupon is already cached.
    DigitalCouponFragment digitalCouponFragment = (DigitalCouponFragment) this.target;
    int k = DigitalCouponFragment.FLAGS;
    Intrinsics.checkNotNullParameter(digitalCouponFragment, "this$0");
    try {
      BaseActivity baseActivity2 = (BaseActivity) digitalCouponFragment.getActivity();
      if (baseActivity2 != null) {
        // An existing coupon code means applying this one replaces it, so the prompt's yes button
        // hands off to CouponConfirmListener instead of applying here.
        if (AppCache.getInstance().getCouponCode() != null) {
          baseActivity2.showPromptAlertDialog("",
            AppCache.getInstance().translateOrDefault("one_discount_only_message", "You can only apply one discount at a time. Currently applied discount will be removed"),
            AppCache.getInstance().translate("yes_caps"),new CouponConfirmListener(baseActivity2,digitalCouponFragment), AppCache.getInstance().translate("no_caps"), DialogActionListener.COUPON_ACTION);
        } else {
          // No coupon is active, so the coupon is applied at once. If the presenter is
          // uninitialized, the exception thrown is caught below and only printed, like any other
          // failure in this block.
          baseActivity2.showLoadingDialog();


          DigitalCouponPresenter presenter = digitalCouponFragment.presenter;
          if (presenter != null) {
            presenter.applyCoupon();
          } else {
            Intrinsics.throwUninitializedPropertyAccessException("digitalCouponsPresenter");
          throw null;
          }
        }
      }
    } catch (Exception e2) {
      e2.printStackTrace();
    }
    break;
}
        case 14:
    {
    // Collects the feedback form, trims each field, and submits it with the attached image file.
    FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
    int k = FeedbackActivity.FLAGS;
    Intrinsics.checkNotNullParameter(feedbackActivity, "this$0");
    // The loading dialog is shown before the presenter and binding checks, so it is already
    // visible if either check throws.
    feedbackActivity.showLoadingDialog();
    FeedbackPresenter feedbackPresenter = feedbackActivity.feedbackPresenter;
    if (feedbackPresenter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("feedbackPresenter");
       throw null;
    }

    FeedbackActivityBinding binding = feedbackActivity.binding;
    if (binding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    String nameText = binding.nameInput.getText().toString();
    // Trim characters <= ' ' from both ends
    int nameEnd = nameText.length() - 1;
    int nameStart = 0;
    boolean nameStartFound = false;
     while (nameStart <= nameEnd) {
         boolean isSpace = Intrinsics.compare(nameText.charAt(!nameStartFound ? nameStart : nameEnd), 32) <= 0;
            if (nameStartFound) {
                if (!isSpace) {
       break;
                 }
                nameEnd--;
           } else if (isSpace) {
          nameStart++;
            } else {
                nameStartFound = true;
            }
        }


    String name = nameText.subSequence(nameStart, nameEnd + 1).toString();
    FeedbackActivityBinding binding2 = feedbackActivity.binding;
    if (binding2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    String emailText = binding2.emailInput.getText().toString();

    int emailEnd = emailText.length() - 1;
    int emailStart = 0;
    boolean emailStartFound = false;

         while (emailStart <= emailEnd) {
        boolean isSpace = Intrinsics.compare(emailText.charAt(!emailStartFound ? emailStart : emailEnd), 32) <= 0;
        if (emailStartFound) {
                if (!isSpace) {
           break;
                }
                emailEnd--;
            } else if (isSpace) {
                emailStart++;
            } else {
                emailStartFound = true;
            }
        }




    String email = emailText.subSequence(emailStart, emailEnd + 1).toString();
    FeedbackActivityBinding binding3 = feedbackActivity.binding;
    if (binding3 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    String phoneText = binding3.phoneInput.getText().toString();
    int phoneEnd = phoneText.length() - 1;
    int phoneStart = 0;
    boolean phoneStartFound = false;
    while (phoneStart <= phoneEnd) {
        boolean isSpace = Intrinsics.compare(phoneText.charAt(!phoneStartFound ? phoneStart : phoneEnd), 32) <= 0;
        if (phoneStartFound) {
            if (!isSpace) {
                break;
            }
            phoneEnd--;
        } else if (isSpace) {
            phoneStart++;
        } else {
            phoneStartFound = true;
        }

    }

    // After trimming, every "+" is removed before normalizing, so " +965 1234 " becomes "965 1234"
    // ahead of StringUtils.normalize.
    String phone = StringUtils.normalize(StringsKt.replace(phoneText.subSequence(phoneStart, phoneEnd + 1).toString(), "+", "", false));
    FeedbackActivityBinding binding4 = feedbackActivity.binding;
    if (binding4 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      throw null;
    }
    String messageText = binding4.messageInput.getText().toString();
    int messageEnd = messageText.length() - 1;
    int messageStart = 0;
    boolean messageStartFound = false;
    while (messageStart <= messageEnd) {
        boolean isSpace = Intrinsics.compare(messageText.charAt(!messageStartFound ? messageStart : messageEnd), 32) <= 0;
        if (messageStartFound) {
            if (!isSpace) {
                break;
            }
            messageEnd--;
        } else if (isSpace) {
            messageStart++;
        } else {
            messageStartFound = true;
        }
    }


      // The message is trimmed only at its ends; spaces and line breaks inside it are kept.
      feedbackPresenter.submitFeedback(name, email, phone, messageText.subSequence(messageStart, messageEnd + 1).toString(), feedbackActivity.imageFile);

      break;
    }

        case 15:
    {
        // Opens the loyalty screen; the click is ignored if the fragment is not attached to an
        // activity.
        OrderFragment orderFragment = (OrderFragment) this.target;
        int k = OrderFragment.FLAGS;
        Intrinsics.checkNotNullParameter(orderFragment, "this$0");
        FragmentActivity activity = orderFragment.getActivity();
        if (activity != null) {
            orderFragment.startActivity(new Intent(activity, LoyaltyActivity.class));
        }
      break;
    }
        case 16:
    {
        OrdersFragment ordersFragment = (OrdersFragment) this.target;
        int k = OrdersFragment.FLAGS;
        Intrinsics.checkNotNullParameter(ordersFragment, "this$0");
        // Returns to the previous destination in the navigation graph.
        NavHostFragment.findNavController(ordersFragment).popBackStack();
      break;
    }
        case 17:
    {
        // The target here is the dialog itself, which is simply dismissed.
        Dialog dialog2 = (Dialog) this.target;
        MainActivity.Companion companion = MainActivity.companion;
        Intrinsics.checkNotNullParameter(dialog2, "$dialog");
        dialog2.dismiss();
        break;
    }
        case 18:
    {
        ResultDialogFragment resultDialogFragment = (ResultDialogFragment) this.target;
        int k = ResultDialogFragment.REQUEST_CODE;
        // This form of dismiss still works after the host's state has been saved. The optional
        // listener is notified only after the dialog is gone.
        resultDialogFragment.dismissAllowingStateLoss();
        if (resultDialogFragment.listener != null) resultDialogFragment.listener.onResult();
        break;
    }
        case 19:
      // The payment dialog's listener must be a PaymentActivity.DialogCallback or the cast throws.
      // The activity's other dialogs are dismissed first, then its loading dialog.
      PaymentActivity.DialogCallback callback = (PaymentActivity.DialogCallback)((PaymentDialogFragment) this.target).listener;
      callback.paymentActivity.dismissDialogs();
      callback.paymentActivity.loadingDialog.dismiss();
      break;
        case 20:
    {
        // Closes the popup and reports its action to whoever listens for results under the key
        // "PopupFragment".
        PopupFragment popupFragment = (PopupFragment) this.target;
        int k = PopupFragment.DEFAULT_STATE;
        Intrinsics.checkNotNullParameter(popupFragment, "this$0");
        popupFragment.dismiss();
        Pair[] pairArr2 = new Pair[2];

      // popupData must be set; its action type and value go into the result bundle under
      // "action_type" and "action_value".
      Popup popupData = popupFragment.popupData;
      pairArr2[0] = new Pair("action_type", popupData.actionType);
      pairArr2[1] = new Pair("action_value", popupData.actionValue);

        FragmentKt.setFragmentResult(popupFragment, "PopupFragment", BundleKt.bundleOf(pairArr2));
        break;
    }
        case 21:
    {
        FilterOptionsDialogFragment filterOptionsDialogFragment = (FilterOptionsDialogFragment) this.target;
        int k = FilterOptionsDialogFragment.FLAGS;
        // The dialog fragment's own dismiss callback is invoked directly with its current dialog.
        filterOptionsDialogFragment.onDismiss(filterOptionsDialogFragment.getDialog());
        break;
    }
        case 22:
    {
        CodeDialogFragment codeDialogFragment = (CodeDialogFragment) this.target;
        // Once a result has been sent, the click does nothing, so the dismiss callback does not
        // run a second time.
        if (!codeDialogFragment.resultSent) {
            codeDialogFragment.onDismiss(codeDialogFragment.getDialog());
        }
        break;
    }
        case 23:
      VerifyCodeDialogFragment verifyCodeDialogFragment = (VerifyCodeDialogFragment)this.target;
      // The number is built from the prefix with "+" removed and the trimmed phone digits. A
      // prefix of "+965" and an input of " 5555 " give "9655555", which is stored on the fragment.
      verifyCodeDialogFragment.fullPhoneNumber = (verifyCodeDialogFragment.phoneNumberPrefix.getText().toString().trim().replace("+", "") + verifyCodeDialogFragment.phoneNumber.getText().toString().trim());
      // The stored number is trimmed and stripped of "+" again, normalized, and sent with the
      // saved verification id.
      verifyCodeDialogFragment.presenter.verifyCode(verifyCodeDialogFragment.verificationId, StringUtils.normalize(verifyCodeDialogFragment.fullPhoneNumber.trim().replace("+", "")));
      break;
        case 24:
      // Passes the clicked view to the static handler on the target's class.
      GoSellPaymentActivity.b2((GoSellPaymentActivity)this.target, view);
      break;
        case 25:
      // Passes the clicked view to the static handler on the target's class.
      OTPFullScreenDialog.q3((OTPFullScreenDialog)this.target, view);
      break;
        default:
      // Reached for every kind not listed above, so the target must be a GroupViewHolder for any
      // such kind.
      GroupViewHolder.E((GroupViewHolder)this.target, view);
      break;
    }
  }

  }
