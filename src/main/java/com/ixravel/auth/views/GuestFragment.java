/*
 * Runs the guest sign-in screen: the user enters a full name and a phone number, with the dial
 * code picked from the concept's allowed countries. The fragment is the AuthView handed to the
 * AuthPresenterImpl it builds in onCreate. onCreateView fills binding, and onViewCreated starts
 * the presenter and builds a Google sign-in client; any view method that reaches binding before
 * onCreateView throws. showCodeDialog and startGuestSignIn each open a code dialog and can
 * register an SMS receiver whose messages go through SMS User Consent into smsConsentLauncher.
 * onSignedIn closes those dialogs, then either returns a checkout flag as a fragment result and
 * pops the navigation stack, or finishes the host activity.
 */
package com.ixravel.auth.views;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentKt;
import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import analytics.AnalyticsClient;
import analyticstasks.AnalyticsEventTask;

import auth.AuthPresenter;
import auth.AuthPresenterImpl;
import auth.AuthView;

import app.ui.CountryCodeAdapter;
import app.ui.FragmentImeListener;
import app.ui.GuestFragmentArgs;
import app.ui.GuestFragmentClickListener;

import app.ui.clicks.ClickRouter;

import com.daimajia.androidanimations.library.Techniques;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.ixravel.base.BaseActivity;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.AllowedCountries;
import com.ixravel.verification.views.CodeDialogFragment;
import com.ixravel.verification.views.VerifyCodeDialogFragment;
import com.vigor.android.R;

import app.cache.AppCache;
import app.cache.StringUtils;

import app.binding.GuestFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import com.ixravel.base.BaseFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import callbacks.AuthResultCallback;
import callbacks.SmsConsentCallback;

import sms.SmsReceiver;

import taskerrors.SmsConsentErrorListeners;

import tasklisteners.SmsConsentStartListeners;

import app.config.ApiConfig;

/**
 * Every getActivity() result is cast to BaseActivity, so the fragment may only be hosted by a
 * BaseActivity subclass; otherwise those casts throw ClassCastException.
 */
public final class GuestFragment extends BaseFragment implements AuthView {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Null until onCreateView builds it; each access checks for null and throws an
     * uninitialized-property exception rather than a plain NullPointerException.
     */
    public GuestFragmentBinding binding;
    /**
     * Built in onCreate, before any view exists, so the presenter is ready when onViewCreated
     * calls start().
     */
    public AuthPresenter authPresenter;
    /**
     * Kept so later calls can dismiss it; it holds the latest CodeDialogFragment created by
     * showCodeDialog.
     */
    @Nullable
    public CodeDialogFragment codeDialog;
    /**
     * Holds the latest VerifyCodeDialogFragment from startGuestSignIn; onSignedIn dismisses it.
     */
    @Nullable
    public VerifyCodeDialogFragment verifyCodeDialog;
    /**
     * Parses GuestFragmentArgs from the fragment's arguments on the first getValue() and reuses
     * the result afterwards; that first read throws if the fragment was started without arguments.
     */
    public final NavArgsLazy viewModel = new NavArgsLazy(Reflection.getOrCreateKotlinClass(GuestFragmentArgs.class), new ArgumentsProvider(this));
    /**
     * Shared by the spinner adapter and the selection listener, so a spinner position is also an
     * index into this list.
     */
    public final ArrayList<AllowedCountries> allowedCountries = new ArrayList<>();
    /**
     * An empty string means no dial code is chosen yet; setupViews then takes the first allowed
     * country's code.
     */
    public String dialCode = "";
    /**
     * -1 means no country is chosen; it becomes 0 in setupViews when any country is allowed, and
     * then tracks the spinner position.
     */
    public int selectedCountryIndex = -1;

    /**
     * Stays null if the fragment had no activity when onViewCreated ran.
     */
    @Nullable
    public GoogleSignInClient googleSignInClient;
    /**
     * Registered in a field initializer, because activity-result launchers must be registered
     * before the fragment is created; onDestroy clears it.
     */
    @Nullable
    public ActivityResultLauncher<Intent> guestConsentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new AuthResultCallback(this, 11));


    /**
     * Opens the code dialog for an existing customer after clearing the activity's dialogs and any
     * earlier code dialog. The dialog gets the customer id, email and password, with every flag
     * false and an empty phone number.
     */
    @Override
    public void showCodeDialog(@NotNull String customerId, @NotNull String email, @NotNull String password) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).dismissDialogs();
        }
        DialogFragment fragment = this.codeDialog;
        if (fragment != null) {
            fragment.dismiss();
        }
        // Each call creates a fresh receiver and stores it in smsReceiver, which onDestroy
        // unregisters.
        // A receiver registered earlier stops listening, so one code message is handled once.
        if (this.smsReceiver != null && getActivity() != null) getActivity().unregisterReceiver(this.smsReceiver);
        SmsReceiver receiver = new SmsReceiver();
        this.smsReceiver = receiver;
        // Each incoming code SMS is forwarded to the consent launcher, which shows the system
        // consent screen for that message.
        receiver.listener = new SmsReceiver.Listener() {
            @Override
            public final void onSms(@NotNull Intent intent) {
                try {
                    ActivityResultLauncher<Intent> launcher = GuestFragment.this.smsConsentLauncher;
                    Intrinsics.checkNotNull(launcher);
                    launcher.launch(intent);
                } catch (ActivityNotFoundException e) {
                    // A missing consent activity only logs its stack trace; the user can still
                    // type the code by hand.
                    e.printStackTrace();
                }
            }

            // A timeout is ignored and the receiver stays registered.
            @Override
            public final void onTimeout() {
            }
        };
        FragmentActivity activity2 = getActivity();
        // With no activity attached, neither the receiver nor the consent request is set up, but
        // the dialog below is still created.
        if (activity2 != null) {
            // Listens for the SMS Retriever broadcast. The permission argument limits senders to
            // apps holding the Play services send permission, and RECEIVER_EXPORTED is needed
            // because that broadcast comes from another app.
            ContextCompat.registerReceiver(activity2, this.smsReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), "com.google.android.gms.auth.api.phone.permission.SEND", null, ContextCompat.RECEIVER_EXPORTED);
            // A null sender number asks SMS User Consent to accept a code message from any sender;
            // success and failure go to the CODE listeners.
            Task<Void> consentTask = SmsRetriever.getClient(activity2).startSmsUserConsent(null);
            consentTask.addOnSuccessListener(SmsConsentStartListeners.CODE);
            consentTask.addOnFailureListener(SmsConsentErrorListeners.CODE);
        }

        // Keys the code dialog reads; this path always marks the user as not a guest and names no
        // entry point.
        Bundle bundle = new Bundle();
        bundle.putBoolean("guest", false);
        bundle.putBoolean("order_history", false);
        bundle.putBoolean("cart", false);
        bundle.putBoolean("order_type", false);
        bundle.putBoolean("favorite_home", false);
        bundle.putBoolean("favorite_menu_item", false);
        bundle.putString("customer_id", customerId);
        bundle.putString("email", email);
        bundle.putString("password", password);
        // No phone number is known on this path, so an empty string is sent rather than leaving
        // the key out.
        bundle.putString("phone_number", "");

        // A new instance is created on every call, so the field always points at the dialog shown
        // last.
        this.codeDialog = new CodeDialogFragment();
        CodeDialogFragment codeDialogFragment = this.codeDialog;
        codeDialogFragment.setArguments(bundle);
        CodeDialogFragment codeDialogFragment2 = this.codeDialog;
        if (codeDialogFragment2 != null) {
            codeDialogFragment2.show(getChildFragmentManager(), "CodeDialogFragment");
        }
    }

    /**
     * Holds the receiver registered most recently; each new registration first unregisters the one
     * stored here.
     */
    @Nullable
    public SmsReceiver smsReceiver;
    /**
     * Receives the result of the SMS consent screen that the receiver's listener launches; also
     * registered at construction and cleared in onDestroy.
     */
    @Nullable
    public ActivityResultLauncher<Intent> smsConsentLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new SmsConsentCallback(this, 11));

    /**
     * Clears the activity's dialogs before showing the short toast; nothing happens when the
     * fragment is detached.
     */
    public final void showToast(String message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).dismissDialogs();
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSuccess(@NotNull String success) {
    }

    /**
     * Closes both code dialogs and the activity's dialogs, then shows a translated sign-in toast.
     */
    @Override
    public void onSignedIn() {
        DialogFragment dialogFragment = this.codeDialog;
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        DialogFragment dialogFragment2 = this.verifyCodeDialog;
        if (dialogFragment2 != null) {
            dialogFragment2.dismiss();
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).dismissDialogs();
            Toast.makeText(activity, AppCache.getInstance().translate("signed_in"), Toast.LENGTH_SHORT).show();
        }
        FragmentActivity activity2 = getActivity();
        if (activity2 != null) {
            // Inside MainActivity the screen is a navigation destination, so the result goes back
            // through the fragment result API; under any other host, finishing the activity ends
            // the flow.
            if (activity2 instanceof MainActivity) {
                Pair[] pairs = new Pair[1];
                // Read from the navigation arguments, so a fragment opened without arguments
                // throws here.
                Boolean bool = ((GuestFragmentArgs) viewModel.getValue()).checkout;
                pairs[0] = new Pair<>("checkout", bool);

                // The result is delivered under the key "AuthFragment", so the listener waiting
                // for it must register on that key; its bundle holds only "checkout".
                FragmentKt.setFragmentResult(this, "AuthFragment", BundleKt.bundleOf(pairs));
                NavController guestFragmentNavController = NavHostFragment.findNavController(this);
                // Popping the back stack returns to the screen that opened this one, which then
                // receives the result set just above.
                guestFragmentNavController.popBackStack();
            } else activity2.finish();
        }
    }

    @Override
    public void onWarning(@NotNull String error) {
    }

    @Override
    public void onError(@NotNull String error) {
    }

    /**
     * Shown as an activity alert with an empty title; dropped when no activity is attached.
     */
    @Override
    public void showError(@NotNull String error) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).showAlertDialog("", error);
        }
    }

    @Override
    public void onValidationError(@NotNull String error) {
    }

    /**
     * Replaces the presenter built in onCreate, so views reached later use the one given here.
     */
    @Override
    public void setPresenter(AuthPresenter presenter) {
        this.authPresenter = presenter;
    }

    @Override
    public void onSessionChanged(@Nullable String customerId) {
    }

    /**
     * An empty message hides the error text; any other message is shown under the name field.
     */
    @Override
    public void setFirstNameError(@NotNull String error) {
        if (error.length() == 0) {
            GuestFragmentBinding guestFragmentBinding = this.binding;
            if (guestFragmentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            guestFragmentBinding.firstNameError.setVisibility(View.GONE);
            return;
        }
        GuestFragmentBinding guestFragmentBinding2 = this.binding;
        if (guestFragmentBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The text is set before the view becomes visible, so an old message never shows.
        guestFragmentBinding2.firstNameError.setText(error);
        GuestFragmentBinding guestFragmentBinding3 = this.binding;
        if (guestFragmentBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        guestFragmentBinding3.firstNameError.setVisibility(View.VISIBLE);
        // Only a shown error clears the activity's dialogs, so the user can see the field message.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).dismissDialogs();
        }
    }

    /**
     * Same show and hide rule as setFirstNameError, applied to the phone field.
     */
    @Override
    public void setPhoneNumberError(@NotNull String error) {
        if (error.length() == 0) {
            GuestFragmentBinding guestFragmentBinding = this.binding;
            if (guestFragmentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            guestFragmentBinding.phoneNumberError.setVisibility(View.GONE);
            return;
        }
        GuestFragmentBinding guestFragmentBinding2 = this.binding;
        if (guestFragmentBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        guestFragmentBinding2.phoneNumberError.setText(error);
        GuestFragmentBinding guestFragmentBinding3 = this.binding;
        if (guestFragmentBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        guestFragmentBinding3.phoneNumberError.setVisibility(View.VISIBLE);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).dismissDialogs();
        }
    }

    /**
     * Forwards the event and its single metric to the host activity; the event is lost when the
     * fragment is detached.
     */
    @Override
    public void logEvent(@Nullable String eventName, @Nullable HashMap<String, String> attributes, @Nullable String metricName, double metricValue) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).logEventAttributesMetric(eventName, attributes, metricName, metricValue);
        }
    }

    @Override
    public void setupFonts() {
    }

    /**
     * Every visible label comes from the cached translations, so the layout's own text is
     * replaced. Two keys supply an English fallback through translateOrDefault for when no
     * translation is cached.
     */
    @Override
    public void setupTranslations() {
        GuestFragmentBinding guestFragmentBinding = this.binding;
        if (guestFragmentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        guestFragmentBinding.tvTitle.setText(AppCache.getInstance().translate("log_in_as_guest_caps"));
        GuestFragmentBinding guestFragmentBinding2 = this.binding;
        if (guestFragmentBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        guestFragmentBinding2.back.setText(AppCache.getInstance().translate("back"));
        GuestFragmentBinding guestFragmentBinding3 = this.binding;
        if (guestFragmentBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The name field's hint asks for both first and last name, matching the "full_name" label.
        guestFragmentBinding3.firstName.setHint(AppCache.getInstance().translateOrDefault("enter_your_firstname_and_lastname", "Enter your first name and last name"));
        GuestFragmentBinding guestFragmentBinding4 = this.binding;
        if (guestFragmentBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        guestFragmentBinding4.firstNameLabel.setText(AppCache.getInstance().translate("full_name"));
        GuestFragmentBinding guestFragmentBinding5 = this.binding;
        if (guestFragmentBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        guestFragmentBinding5.phoneNumberLabel.setText(AppCache.getInstance().translate("phone_number"));
        GuestFragmentBinding guestFragmentBinding6 = this.binding;
        if (guestFragmentBinding6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        guestFragmentBinding6.guest.setText(AppCache.getInstance().translateOrDefault("sign_in_as_guest", "SIGN IN AS GUEST"));
        GuestFragmentBinding guestFragmentBinding7 = this.binding;
        if (guestFragmentBinding7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        guestFragmentBinding7.or.setText(AppCache.getInstance().translate("or"));
        GuestFragmentBinding guestFragmentBinding8 = this.binding;
        if (guestFragmentBinding8 != null) {
            guestFragmentBinding8.tvGoogle.setText(AppCache.getInstance().translate("sign_in_with_google"));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    /**
     * Sets up entry animations, social login visibility, the country picker, the phone field and
     * click handlers, in that order.
     */
    @Override
    public void setupViews() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            BaseActivity baseActivity = (BaseActivity) activity;
            // All views share the slide-in effect; their start delays rise in 50 ms steps from 300
            // to 650 so they appear top to bottom, and back and the title share 300 ms.
            Techniques slideInUp = Techniques.SlideInUp;
            GuestFragmentBinding guestFragmentBinding = this.binding;
            if (guestFragmentBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            baseActivity.animateSpringView(slideInUp, 300L, guestFragmentBinding.back, 8);
            GuestFragmentBinding guestFragmentBinding2 = this.binding;
            if (guestFragmentBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            baseActivity.animateSpringView(slideInUp, 300L, guestFragmentBinding2.tvTitle, 8);
            GuestFragmentBinding guestFragmentBinding3 = this.binding;
            if (guestFragmentBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            baseActivity.animateSpringView(slideInUp, 350L, guestFragmentBinding3.firstNameLabel, 8);
            GuestFragmentBinding guestFragmentBinding4 = this.binding;
            if (guestFragmentBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            baseActivity.animateSpringView(slideInUp, 400L, guestFragmentBinding4.firstNameContainer, 8);
            GuestFragmentBinding guestFragmentBinding5 = this.binding;
            if (guestFragmentBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            baseActivity.animateSpringView(slideInUp, 450L, guestFragmentBinding5.phoneNumberLabel, 8);
            GuestFragmentBinding guestFragmentBinding6 = this.binding;
            if (guestFragmentBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            baseActivity.animateSpringView(slideInUp, 500L, guestFragmentBinding6.phoneNumberContainer, 8);
            GuestFragmentBinding guestFragmentBinding7 = this.binding;
            if (guestFragmentBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            baseActivity.animateSpringView(slideInUp, 550L, guestFragmentBinding7.guest, 8);
            // This concept setting decides the social section: empty or exactly "apple" hides both
            // the "or" divider and the Google button.
            String socialLoginOption = AppCache.getInstance().getConcept().getSocialLoginOption();
            // Any other value shows the divider. "facebook" keeps Google hidden, while
            // "google,apple" is not equal to "apple" and contains "google", so it shows both.
            if (socialLoginOption.length() > 0 && !Intrinsics.areEqual(socialLoginOption, "apple")) {
                GuestFragmentBinding guestFragmentBinding9 = this.binding;
                if (guestFragmentBinding9 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                baseActivity.animateSpringView(slideInUp, 600L, guestFragmentBinding9.or, 8);
                // The match is case-sensitive because ignoreCase is false, so "Google" would not
                // show the button.
                if (StringsKt.contains(socialLoginOption, "google", false)) {
                    GuestFragmentBinding guestFragmentBinding10 = this.binding;
                    if (guestFragmentBinding10 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    baseActivity.animateSpringView(slideInUp, 650L, guestFragmentBinding10.google, 8);
                } else {
                    // The divider stays visible here even though the Google button is hidden.
                    GuestFragmentBinding guestFragmentBinding11 = this.binding;
                    if (guestFragmentBinding11 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    guestFragmentBinding11.google.setVisibility(View.GONE);
                }
            } else {
                // Hiding both the divider and the Google button leaves no social section on
                // screen.
                GuestFragmentBinding guestFragmentBinding12 = this.binding;
                if (guestFragmentBinding12 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                guestFragmentBinding12.or.setVisibility(View.GONE);
                GuestFragmentBinding guestFragmentBinding13 = this.binding;
                if (guestFragmentBinding13 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                guestFragmentBinding13.google.setVisibility(View.GONE);
            }
        }
        // The back button is wired even when no activity is attached, though the animations above
        // are then skipped.
        GuestFragmentBinding guestFragmentBinding14 = this.binding;
        if (guestFragmentBinding14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        guestFragmentBinding14.back.setOnClickListener(new GuestFragmentClickListener(this, 0));
        // Appends the concept's allowed countries to the shared list that both the adapter and the
        // selection listener use.
        this.allowedCountries.addAll(AppCache.getInstance().getConcept().getAllowedCountries());
        String dialCodeValue = this.dialCode;
        // A dial code chosen earlier is kept; otherwise the first allowed country's code is used.
        // With no allowed countries, dialCode stays empty and the length cap below becomes the
        // full 13.
        if (dialCodeValue.length() == 0 && !this.allowedCountries.isEmpty()) {
            dialCode = this.allowedCountries.get(0).getDialCode();
        }
        // Picks the first country only when none has been chosen and the list is not empty, which
        // keeps the -1 marker for an empty list.
        if (this.selectedCountryIndex == -1 && this.allowedCountries.size() > 0) {
            this.selectedCountryIndex = 0;
        }
        GuestFragmentBinding guestFragmentBinding15 = this.binding;
        if (guestFragmentBinding15 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The listener is set before the adapter, so the spinner's first selection after the
        // adapter is attached also goes through it and updates the cap.
        guestFragmentBinding15.phoneNumberPrefix.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(@Nullable AdapterView<?> parent, @NotNull View view, int position, long id) {
                // The position indexes allowedCountries directly, which works because the adapter
                // below is built from the same list.
                dialCode = allowedCountries.get(position).getDialCode();
                selectedCountryIndex = position;
                // Recomputes the length cap for the new dial code; "+44" leaves 11 characters.
                // Text already longer than the new cap is not shortened by the filter.
                GuestFragment.this.binding.phoneNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13 - StringsKt.replace(dialCode, "+", "", false).length())});
            }

            @Override
            public void onNothingSelected(@Nullable AdapterView<?> parent) {
            }
        });
        Context requireContext = requireContext();
        // The adapter reads the same list that was filled above, so its positions line up with the
        // listener's lookups.
        CountryCodeAdapter countryCodeAdapter = new CountryCodeAdapter(requireContext, this.allowedCountries);
        GuestFragmentBinding guestFragmentBinding16 = this.binding;
        if (guestFragmentBinding16 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        guestFragmentBinding16.phoneNumberPrefix.setAdapter(countryCodeAdapter);
        GuestFragmentBinding guestFragmentBinding17 = this.binding;
        if (guestFragmentBinding17 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        EditText editText = guestFragmentBinding17.phoneNumber;
        InputFilter[] filterArr = new InputFilter[1];
        // Caps the field at 13 characters minus the digits of the dial code, so "+966" (3 digits)
        // leaves 10. The cap is computed from the dial code current at setup and again whenever a
        // country is selected. It counts the field text as shown, formatting included.
        filterArr[0] = new InputFilter.LengthFilter(13 - StringsKt.replace(dialCode, "+", "", false).length());
        editText.setFilters(filterArr);
        // Rewrites each edit through StringUtils.localizeDigits and puts the cursor back at the
        // end.
        TextWatcher formattedPhoneWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(@NotNull CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(@NotNull CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(@NotNull Editable editable) {
                GuestFragmentBinding guestFragmentBinding18 = GuestFragment.this.binding;
                if (guestFragmentBinding18 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Detached before setText because setText would run this watcher again and loop
                // forever; it is reattached at the end.
                guestFragmentBinding18.phoneNumber.removeTextChangedListener(this);
                GuestFragmentBinding guestFragmentBinding19 = GuestFragment.this.binding;
                if (guestFragmentBinding19 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                EditText editText2 = guestFragmentBinding19.phoneNumber;
                // The field's whole text is replaced, so characters typed mid-field also pass
                // through localizeDigits.
                editText2.setText(StringUtils.localizeDigits(editText2.getText().toString()));
                GuestFragmentBinding guestFragmentBinding20 = GuestFragment.this.binding;
                if (guestFragmentBinding20 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Moves the cursor to the end, since replacing the text would otherwise leave it
                // somewhere else.
                guestFragmentBinding20.phoneNumber.setSelection(editable.length());
                GuestFragmentBinding guestFragmentBinding21 = GuestFragment.this.binding;
                if (guestFragmentBinding21 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Reattaching here keeps the watcher active for the next edit.
                guestFragmentBinding21.phoneNumber.addTextChangedListener(this);
            }
        };
        GuestFragmentBinding guestFragmentBinding18 = this.binding;
        if (guestFragmentBinding18 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        guestFragmentBinding18.phoneNumber.addTextChangedListener(formattedPhoneWatcher);
        GuestFragmentBinding guestFragmentBinding19 = this.binding;
        if (guestFragmentBinding19 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The keyboard action on the phone field goes to FragmentImeListener with selector 0.
        guestFragmentBinding19.phoneNumber.setOnEditorActionListener(new FragmentImeListener(this, 0));
        GuestFragmentBinding guestFragmentBinding20 = this.binding;
        if (guestFragmentBinding20 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The guest button, back button and Google card each go to a shared listener class with
        // their own integer selector.
        guestFragmentBinding20.guest.setOnClickListener(new ClickRouter(this, 5));
        GuestFragmentBinding guestFragmentBinding21 = this.binding;
        if (guestFragmentBinding21 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        guestFragmentBinding21.google.setOnClickListener(new GuestFragmentClickListener(this, 1));
    }

    /**
     * Opens the verification code dialog with the given guest flag, ids, credentials and phone
     * number. It also records the presenter's registration method with analytics when that method
     * is known.
     */
    @Override
    public void startGuestSignIn(boolean isGuest, @NotNull String customerId, @NotNull String email, @NotNull String password, @NotNull String phoneNumber) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((BaseActivity) activity).dismissDialogs();
        }
        // When a showing code dialog is dismissed, no new SMS consent receiver is registered
        boolean codeDialogDismissed = false;
        // A dialog counts only if it exists, has a Dialog and is showing; a dismissed or
        // never-shown code dialog leaves codeDialogDismissed false.
        if (this.codeDialog != null) {
            DialogFragment fragment = this.codeDialog;
            if (fragment.getDialog() != null) {
                DialogFragment fragment2 = this.codeDialog;
                Intrinsics.checkNotNull(fragment2);
                Dialog dialog = fragment2.getDialog();
                Intrinsics.checkNotNull(dialog);
                if (dialog.isShowing()) {
                    DialogFragment fragment3 = this.codeDialog;
                    Intrinsics.checkNotNull(fragment3);
                    fragment3.dismiss();
                    codeDialogDismissed = true;
                }
            }
        }

        // On this path the receiver and the consent request are set up as in showCodeDialog, but
        // they report to the VERIFY listeners instead of CODE.
        if (!codeDialogDismissed) {
            if (this.smsReceiver != null && getActivity() != null) getActivity().unregisterReceiver(this.smsReceiver);
            SmsReceiver receiver = new SmsReceiver();
            this.smsReceiver = receiver;
            receiver.listener = new SmsReceiver.Listener() {
                @Override
                public final void onSms(@NotNull Intent intent) {
                    try {
                        ActivityResultLauncher<Intent> launcher = GuestFragment.this.smsConsentLauncher;
                        Intrinsics.checkNotNull(launcher);
                        launcher.launch(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public final void onTimeout() {
                }
            };
            FragmentActivity activity2 = getActivity();
            if (activity2 != null) {
                ContextCompat.registerReceiver(activity2, this.smsReceiver, new IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"), "com.google.android.gms.auth.api.phone.permission.SEND", null, ContextCompat.RECEIVER_EXPORTED);
                Task<Void> consentTask = SmsRetriever.getClient(activity2).startSmsUserConsent(null);
                consentTask.addOnSuccessListener(SmsConsentStartListeners.VERIFY);
                consentTask.addOnFailureListener(SmsConsentErrorListeners.VERIFY);
            }
        }

        Bundle bundle = new Bundle();
        // Unlike showCodeDialog, the guest flag and the phone number come from the caller; the
        // other four flags are still always false.
        bundle.putBoolean("guest", isGuest);
        bundle.putBoolean("order_history", false);
        bundle.putBoolean("cart", false);
        bundle.putBoolean("order_type", false);
        bundle.putBoolean("favorite_home", false);
        bundle.putBoolean("favorite_menu_item", false);
        bundle.putString("customer_id", customerId);
        bundle.putString("email", email);
        bundle.putString("password", password);
        bundle.putString("phone_number", phoneNumber);

        // The new dialog replaces the field even if an earlier verify dialog is still open; only
        // the newest one is reachable for dismissal.
        this.verifyCodeDialog = new VerifyCodeDialogFragment();
        VerifyCodeDialogFragment verifyCodeDialogFragment = this.verifyCodeDialog;
        if (verifyCodeDialogFragment != null) {
            verifyCodeDialogFragment.setArguments(bundle);
        }
        VerifyCodeDialogFragment verifyCodeDialogFragment2 = this.verifyCodeDialog;
        if (verifyCodeDialogFragment2 != null) {
            verifyCodeDialogFragment2.show(getChildFragmentManager(), "VerifyCodeDialogFragment");
        }

        AuthPresenter authPresenter = this.authPresenter;
        if (authPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authPresenter");
            throw null;
        }
        String registrationMethod = authPresenter.getRegistrationMethod();
        // An empty registration method means nothing is recorded; otherwise the method name is
        // sent with event type 4.
        if (registrationMethod.length() > 0) {
            AuthPresenter authPresenter2 = this.authPresenter;
            if (authPresenter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("authPresenter");
                throw null;
            }
            String method = authPresenter2.getRegistrationMethod();
            Context requireContext = requireContext();
            Intrinsics.checkNotNull(method);
            if (requireContext != null) {
                AnalyticsClient analytics = AnalyticsClient.getInstance();
                // The event is handed to the analytics client's own executor, so the sign-in path
                // does not wait for it.
                analytics.getExecutor().execute(new AnalyticsEventTask(analytics, requireContext, method, 4));
            }
        }
    }

    /**
     * The presenter starts only after the view and binding exist, so presenter callbacks that
     * touch binding find it set.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        AuthPresenter authPresenter = this.authPresenter;
        if (authPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("authPresenter");
            throw null;
        }
        authPresenter.start();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Builds on the default sign-in options, so the account id and basic profile are
            // included.
            GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
            // Asking for an ID token with the server's web client id lets the backend check the
            // Google account; email is requested as well.
            builder.requestIdToken(ApiConfig.getWebClientId());
            builder.requestEmail();
            this.googleSignInClient = GoogleSignIn.getClient(activity, builder.build());
        }
    }

    /**
     * Creates the presenter and turns on Facebook SDK debug output for app-event logging.
     */
    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        authPresenter = new AuthPresenterImpl(this);
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    @Override
    @NotNull
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the layout by hand; inflation uses false for attachment because the fragment
        // framework adds the returned view to the container itself.
        View inflate = inflater.inflate(R.layout.fragment_guest, container, false);
        // i holds the id of the view currently being looked up, so the exception at the end names
        // the first one that is missing.
        int i = R.id.back;
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.back);
        if (materialButton != null) {
            i = R.id.first_name;
            EditText editText = (EditText) ViewBindings.findChildViewById(inflate, R.id.first_name);
            if (editText != null) {
                i = R.id.first_name_container;
                CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, R.id.first_name_container);
                if (cardView != null) {
                    i = R.id.first_name_error;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.first_name_error);
                    if (textView != null) {
                        i = R.id.first_name_label;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.first_name_label);
                        if (textView2 != null) {
                            i = R.id.google;
                            CardView cardView2 = (CardView) ViewBindings.findChildViewById(inflate, R.id.google);
                            if (cardView2 != null) {
                                i = R.id.guest;
                                MaterialButton materialButton2 = (MaterialButton) ViewBindings.findChildViewById(inflate, R.id.guest);
                                if (materialButton2 != null) {
                                    // The inflated root is itself the layout's ConstraintLayout
                                    // and becomes the binding's root.
                                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.or);
                                    if (textView3 != null) {
                                        EditText editText2 = (EditText) ViewBindings.findChildViewById(inflate, R.id.phone_number);
                                        if (editText2 != null) {
                                            CardView cardView3 = (CardView) ViewBindings.findChildViewById(inflate, R.id.phone_number_container);
                                            if (cardView3 != null) {
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.phone_number_error);
                                                if (textView4 != null) {
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.phone_number_label);
                                                    if (textView5 != null) {
                                                        AppCompatSpinner appCompatSpinner = (AppCompatSpinner) ViewBindings.findChildViewById(inflate, R.id.phone_number_prefix);
                                                        if (appCompatSpinner != null) {
                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvGoogle);
                                                            if (textView6 != null) {
                                                                TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvTitle);
                                                                if (textView7 != null) {
                                                                    // Binding is set only after all fifteen child views
                                                                    // are found, so a partly missing layout never leaves
                                                                    // a half-built binding.
                                                                    this.binding = new GuestFragmentBinding(constraintLayout, materialButton, editText, cardView, textView, textView2, cardView2, materialButton2, textView3, editText2, cardView3, textView4, textView5, appCompatSpinner, textView6, textView7);
                                                                    return constraintLayout;
                                                                }
                                                                i = R.id.tvTitle;
                                                            } else {
                                                                i = R.id.tvGoogle;
                                                            }
                                                        } else {
                                                            i = R.id.phone_number_prefix;
                                                        }
                                                    } else {
                                                        i = R.id.phone_number_label;
                                                    }
                                                } else {
                                                    i = R.id.phone_number_error;
                                                }
                                            } else {
                                                i = R.id.phone_number_container;
                                            }
                                        } else {
                                            i = R.id.phone_number;
                                        }
                                    } else {
                                        i = R.id.or;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The id is turned into its resource name so the exception says which view is missing
        // instead of giving a bare number.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Cleans up after the view and dialogs are gone: it unregisters the last SMS receiver and
     * drops both result launchers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recent receiver is stored, so it is the one unregistered here; with no
        // activity attached, this step is skipped.
        if (this.smsReceiver != null) {
            Context context = getActivity();
            if (context != null) context.unregisterReceiver(this.smsReceiver);
        }
        // Clearing the launchers means any later launch attempt through these fields finds null.
        this.guestConsentLauncher = null;
        this.smsConsentLauncher = null;
    }
}
