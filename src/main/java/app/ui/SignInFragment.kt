/*
 * Shows the sign-in form and passes user actions and AuthView callbacks on to a host Listener.
 * onCreate builds an AuthPresenterImpl with this fragment as its view, and onViewCreated reads the
 * login option from AppCache before starting that presenter. setupViews and setupTranslations fill
 * the form from AppCache settings and translations: either an email field or a phone field with a
 * country dial-code spinner, plus optional guest and Google buttons. The dial code, selected
 * country index and listener are shared by setup code, input callbacks and lifecycle methods, and
 * the instance is retained so these survive configuration changes.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import auth.AuthPresenter
import auth.AuthPresenterImpl
import auth.AuthView
import app.base.AnimationView
import com.ixravel.base.BaseFragment
import app.base.DialogView
import app.base.LoadingView
import app.base.MetricsView
import app.binding.FragmentSignInBinding
import app.cache.AppCache
import app.cache.AppSettings
import app.cache.FeatureFlags
import app.cache.StringUtils
import app.extraction.LanguageBinding
import helpers.BadgeHelper
import com.addisonelliott.segmentedbutton.SegmentedButtonGroup
import com.daimajia.androidanimations.library.Techniques
import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.auth.views.AuthFragment
import com.ixravel.auth.views.ForgotPasswordDialogFragment
import com.ixravel.solosdk.api.models.objects.AllowedCountries
import com.ixravel.solosdk.api.models.objects.LoginOption
import com.vigor.android.R
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Implements AuthView, so the presenter built in onCreate reports results through the overrides
 * below, and most of them forward to the Listener.
 */
class SignInFragment : BaseFragment(), AuthView {
    /**
     * Assigned only in onCreateView, after every required view is found; showPhoneNumberError
     * checks ::binding.isInitialized because it may run before then.
     */
    lateinit var binding: FragmentSignInBinding
    /**
     * Created in onCreate with this fragment as its view and replaced by setPresenter; the
     * forgot-password dialog is handed the same instance.
     */
    @JvmField var presenter: AuthPresenter? = null
    /**
     * Set in onAttach from the host activity, or else the parent fragment, and cleared in
     * onDestroy; every use goes through !!, so calls made while it is null throw
     * NullPointerException.
     */
    @JvmField var listener: SignInFragment.Listener? = null

    /**
     * Latest forgot-password dialog; null until the link is first tapped, and kept after
     * dismissal, so its isVisible decides whether a new one may open.
     */
    @JvmField var forgotPasswordDialog: ForgotPasswordDialogFragment? = null

    /**
     * lateinit, read by setupViews, setupTranslations and onResume; reading it before
     * onViewCreated assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var loginOption: LoginOption

    /**
     * Because the instance is retained, this stays false after a configuration change, so the
     * entrance animations run once per instance and not once per view.
     */
    private var isFirstResume = true

    /**
     * Backs the spinner adapter and is refilled in place by setupViews, so spinner positions index
     * it directly in the selection listener.
     */
    private val allowedCountries = ArrayList<AllowedCountries>()
    /**
     * Empty means no country chosen yet; setupViews then takes the first allowed country's code,
     * and the spinner listener overwrites it on each selection.
     */
    @JvmField var dialCode: String = ""
    /**
     * -1 means no selection; it becomes 0 once countries exist and then follows the spinner
     * position.
     */
    @JvmField var selectedCountryIndex = -1
    @JvmField var shouldAnimate = true

    /**
     * Binds views by hand: each lookup first records its id in missingId, so a failure can name
     * the exact view that is missing from the layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sign_in, container, false)
        // Looks up every required view; the id of the first missing one goes into the exception
        var missingId = R.id.cardView2
        // return@bind leaves only the run block, so any missing view falls through to the throw
        // below; cardView2 is checked for presence but not kept.
        run bind@{
            ViewBindings.findChildViewById<CardView>(view, R.id.cardView2) ?: return@bind
            missingId = R.id.forgot_password
            val forgotPassword = ViewBindings.findChildViewById<TextView>(view, R.id.forgot_password) ?: return@bind
            missingId = R.id.google
            val google = ViewBindings.findChildViewById<CardView>(view, R.id.google) ?: return@bind
            missingId = R.id.guest
            val guest = ViewBindings.findChildViewById<MaterialButton>(view, R.id.guest) ?: return@bind
            missingId = R.id.ivHidePassword
            val ivHidePassword = ViewBindings.findChildViewById<ImageView>(view, R.id.ivHidePassword) ?: return@bind
            missingId = R.id.language
            val languageView = ViewBindings.findChildViewById<View>(view, R.id.language) ?: return@bind
            val language = LanguageBinding.bind(languageView)
            missingId = R.id.linearLayout2
            val linearLayout2 = ViewBindings.findChildViewById<LinearLayout>(view, R.id.linearLayout2) ?: return@bind
            missingId = R.id.or
            val orLabel = ViewBindings.findChildViewById<TextView>(view, R.id.or) ?: return@bind
            missingId = R.id.password
            val password = ViewBindings.findChildViewById<EditText>(view, R.id.password) ?: return@bind
            missingId = R.id.password_container
            val passwordContainer = ViewBindings.findChildViewById<CardView>(view, R.id.password_container) ?: return@bind
            missingId = R.id.password_error
            val passwordError = ViewBindings.findChildViewById<TextView>(view, R.id.password_error) ?: return@bind
            missingId = R.id.password_label
            val passwordLabel = ViewBindings.findChildViewById<TextView>(view, R.id.password_label) ?: return@bind
            missingId = R.id.phone_number
            val phoneNumber = ViewBindings.findChildViewById<EditText>(view, R.id.phone_number) ?: return@bind
            missingId = R.id.phone_number_container
            val phoneNumberContainer = ViewBindings.findChildViewById<CardView>(view, R.id.phone_number_container) ?: return@bind
            missingId = R.id.phone_number_error
            val phoneNumberError = ViewBindings.findChildViewById<TextView>(view, R.id.phone_number_error) ?: return@bind
            missingId = R.id.phone_number_label
            val phoneNumberLabel = ViewBindings.findChildViewById<TextView>(view, R.id.phone_number_label) ?: return@bind
            missingId = R.id.phone_number_prefix
            val phoneNumberPrefix = ViewBindings.findChildViewById<AppCompatSpinner>(view, R.id.phone_number_prefix) ?: return@bind
            missingId = R.id.sign_in
            val signIn = ViewBindings.findChildViewById<MaterialButton>(view, R.id.sign_in) ?: return@bind
            missingId = R.id.tvGoogle
            val tvGoogle = ViewBindings.findChildViewById<TextView>(view, R.id.tvGoogle) ?: return@bind
            missingId = R.id.username
            val username = ViewBindings.findChildViewById<EditText>(view, R.id.username) ?: return@bind
            missingId = R.id.username_container
            val usernameContainer = ViewBindings.findChildViewById<CardView>(view, R.id.username_container) ?: return@bind
            missingId = R.id.username_error
            val usernameError = ViewBindings.findChildViewById<TextView>(view, R.id.username_error) ?: return@bind
            missingId = R.id.username_label
            val usernameLabel = ViewBindings.findChildViewById<TextView>(view, R.id.username_label) ?: return@bind
            // The layout root must be a ScrollView; any other root type throws ClassCastException
            // here.
            val root = view as ScrollView
            binding = FragmentSignInBinding(root, forgotPassword, google, guest, ivHidePassword,
                language, linearLayout2, orLabel, password, passwordContainer, passwordError,
                passwordLabel, phoneNumber, phoneNumberContainer, phoneNumberError, phoneNumberLabel,
                phoneNumberPrefix, signIn, tvGoogle, username, usernameContainer,
                usernameError, usernameLabel)
            return root
        }
        // Reached only when a lookup failed; for example, if phone_number is absent, missingId
        // holds R.id.phone_number and its full resource name goes into the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun signInWithCredentials(customerId: String, email: String, password: String) {
        listener!!.signInWithCredentials(customerId, email, password)
    }

    override fun signInWithCustomerDetails(keepSignedIn: Boolean, customerId: String, email: String, password: String, phoneNumber: String) {
        listener!!.signInWithCustomerDetails(keepSignedIn, customerId, email, password, phoneNumber)
    }

    /**
     * Clears the dialog's inline message and sends the error to the listener; the dialog stays
     * open.
     */
    override fun onForgotPasswordError(error: String) {
        forgotPasswordDialog?.setErrorMessage("")
        listener!!.onError(error)
    }

    /**
     * Closes the reset dialog and any listener dialogs before showing the success text, so the
     * alert is not stacked under them.
     */
    override fun onPasswordResetSuccess(success: String) {
        forgotPasswordDialog?.dismiss()
        listener!!.dismissDialogs()
        listener!!.showAlertDialog("", success)
    }

    override fun showLoading() {
        listener!!.showLoadingDialog()
    }

    /**
     * Runs after loginOption is set, because it picks the visible input from it; it reads the
     * social options, countries and saved username from AppCache.
     */
    override fun setupViews() {
        val socialMediaTypeList = AppCache.getInstance().concept.socialLoginOption
        // The social option string decides the "or" label and the buttons: empty hides all three,
        // "apple" hides the label, and anything else shows it and shows each button whose name it
        // contains.
        if (socialMediaTypeList.isEmpty()) {
            binding.or.visibility = View.GONE
            binding.google.visibility = View.GONE
            binding.guest.visibility = View.GONE
        } else if(socialMediaTypeList == "apple") {
            binding.or.visibility = View.GONE
            if (socialMediaTypeList.contains("solo-guest"))
                binding.guest.visibility = View.VISIBLE
            if (socialMediaTypeList.contains("google"))
                binding.google.visibility = View.VISIBLE
        } else {
            binding.or.visibility = View.VISIBLE
            if (socialMediaTypeList.contains("solo-guest"))
                binding.guest.visibility = View.VISIBLE
            if (socialMediaTypeList.contains("google"))
                binding.google.visibility = View.VISIBLE
        }

        // Both modes prefill from the same SigninUsername preference, so the saved text lands in
        // whichever field is shown.
        when (loginOption) {
            LoginOption.EMAIL -> {
                binding.usernameContainer.visibility = View.VISIBLE
                binding.phoneNumberContainer.visibility = View.GONE
                binding.username.setText(AppCache.getInstance().preferences.getString("SigninUsername", ""))
            }
            else -> {
                binding.phoneNumberContainer.visibility = View.VISIBLE
                binding.usernameContainer.visibility = View.GONE
                binding.phoneNumber.setText(AppCache.getInstance().preferences.getString("SigninUsername", ""))
            }
        }
        // With exactly one allowed country the prefix cannot be changed, so the spinner is
        // disabled and its background removed.
        if(AppCache.getInstance().concept.allowedCountries.size == 1){
            binding.phoneNumberPrefix.background = null
            binding.phoneNumberPrefix.isEnabled = false
        }
        allowedCountries.clear()
        allowedCountries.addAll(AppCache.getInstance().concept.allowedCountries)
        // Keeps a dial code chosen before the view was rebuilt. Otherwise it defaults to the first
        // country, if there is one.
        if(dialCode.isEmpty() && allowedCountries.size > 0)
            dialCode = allowedCountries[0].getDialCode()
        if(selectedCountryIndex == -1 && allowedCountries.size > 0)
            selectedCountryIndex = 0
        binding.phoneNumberPrefix.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes allowedCountries directly, which holds as long as the adapter
                // was built on this same list.
                dialCode = allowedCountries[position].getDialCode()
                selectedCountryIndex = position
                // The limit shrinks as the dial code grows: "+44" becomes "44", two digits, so the
                // local number may have 11.
                binding.phoneNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13 - dialCode.replace("+","").length))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        val adapter = CountryCodeAdapter(requireContext(), allowedCountries)
        binding.phoneNumberPrefix.adapter = adapter
        // Dial code digits and the local number share a limit of 13 digits
        binding.phoneNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(13 - dialCode.replace("+","").length))
        // Rewrites the phone text through StringUtils.localizeDigits after each edit and puts the
        // caret at the end.
        val twPhone = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun afterTextChanged(editable: Editable) {
                // setText inside afterTextChanged would call this watcher again; detaching it
                // first and reattaching afterwards stops that recursion.
                binding.phoneNumber.removeTextChangedListener(this)
                binding.phoneNumber.setText(StringUtils.localizeDigits((binding.phoneNumber.text.toString())))
                binding.phoneNumber.setSelection(editable.length)
                binding.phoneNumber.addTextChangedListener(this)
            }
        }
        val twPassword = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            // The show/hide password icon and its container appear only while the password is
            // non-empty.
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                binding.linearLayout2.setVisibility(if (charSequence.isNotEmpty()) View.VISIBLE else View.GONE)
                binding.ivHidePassword.setVisibility(if (charSequence.isNotEmpty()) View.VISIBLE else View.GONE)
            }

            override fun afterTextChanged(editable: Editable) {
                // Same detach, rewrite and reattach pattern as the phone watcher, so setText does
                // not re-enter this watcher.
                binding.password.removeTextChangedListener(this)
                binding.password.setText(binding.password.text.toString())
                binding.password.setSelection(editable.length)
                binding.password.addTextChangedListener(this)
            }
        }
        binding.phoneNumber.addTextChangedListener(twPhone)
        binding.password.addTextChangedListener(twPassword)
        // The keyboard action triggers the sign-in button; returning false leaves the event
        // unconsumed, so the default IME handling still runs.
        binding.password.setOnEditorActionListener { _, _, _ ->
            binding.signIn.performClick()
            false
        }
        binding.ivHidePassword.setOnClickListener {
            // Toggles between masked and plain text by checking the current transformation method.
            binding.password.transformationMethod =
                if (binding.password.transformationMethod is PasswordTransformationMethod) HideReturnsTransformationMethod.getInstance()
                else PasswordTransformationMethod.getInstance()
            // Changing the transformation method can move the caret, so it is put back at the end
            // of the text.
            binding.password.setSelection(binding.password.text.length)
        }
        binding.signIn.setOnClickListener(SubmitClickListener(this, 0))
        binding.forgotPassword.setOnClickListener {
            // Stops a second dialog opening while one is visible; a dismissed dialog is simply
            // replaced.
            if (forgotPasswordDialog != null && forgotPasswordDialog!!.isVisible) {
                return@setOnClickListener
            }

            forgotPasswordDialog = ForgotPasswordDialogFragment()
            // The dialog gets this fragment's presenter, which was built with this fragment as its
            // view, so reset results come back to onForgotPasswordError and
            // onPasswordResetSuccess.
            forgotPasswordDialog!!.presenter = presenter
            forgotPasswordDialog!!.show(requireActivity().supportFragmentManager, null)
        }
        binding.guest.setOnClickListener(PasswordToggleClickListener(this, 1))
        binding.google.setOnClickListener { listener!!.onGoogleSignIn() }

        (binding.language.black as SegmentedButtonGroup).setPosition(if (!AppSettings.getInstance().isEnglish) 1 else 0, true)
        (binding.language.black as SegmentedButtonGroup).setOnPositionChangedListener {
            // Any position change stores the language (0 English, 1 Arabic) and reloads the
            // screen so text and layout direction follow it.
            listener!!.onForgotPassword(if (it == 0) "en" else "ar")
        }

        binding.username.requestFocus()
    }

    override fun setupFonts() {}

    /**
     * The username label reads "username" in email mode and "phone number" in phone mode, matching
     * the input that setupViews shows.
     */
    override fun setupTranslations() {
        when (loginOption) {
            LoginOption.EMAIL -> {
                binding.usernameLabel.text = AppCache.getInstance().translateOrDefault("username_caps", "USERNAME")
            }
            else -> {
                binding.usernameLabel.text = AppCache.getInstance().translateOrDefault("phone_number", "PHONE NUMBER")
            }
        }
        // Hints are lowercased, then the first letter is capitalized: "ENTER PHONE NUMBER" becomes
        // "Enter phone number".
        binding.phoneNumber.hint = AppCache.getInstance().translateOrDefault("enter_phone_number_caps", "ENTER PHONE NUMBER").lowercase(Locale.getDefault()).capitalize()
        binding.username.hint = AppCache.getInstance().translateOrDefault("enter_mobile_or_email_address", "enter_mobile_or_email_address").lowercase(Locale.getDefault()).capitalize()
        binding.phoneNumberLabel.text = AppCache.getInstance().translate("phone_number")
        binding.passwordLabel.text = AppCache.getInstance().translate("password")
        binding.password.hint = AppCache.getInstance().translateOrDefault("please_type_your_password_here", "Please type your password here").lowercase(Locale.getDefault()).capitalize()
        binding.signIn.text = AppCache.getInstance().translate("sign_in")
        binding.forgotPassword.text = AppCache.getInstance().translate("forgot_password")
        binding.or.text = AppCache.getInstance().translate("or")
        binding.guest.text = AppCache.getInstance().translateOrDefault("sign_in_as_guest", "SIGN IN AS GUEST")
        BadgeHelper.setTranslatedText("sign_in_with_google", "Sign in with Google", binding.tvGoogle)
    }

    /**
     * An empty error hides the label; a non-empty one shows it and closes listener dialogs, so a
     * loading dialog does not cover it.
     */
    override fun showUsernameError(error: String) {
        if (error.isEmpty()) {
            binding.usernameError.visibility = View.GONE
        } else {
            binding.usernameError.text = error
            binding.usernameError.visibility = View.VISIBLE
            listener!!.dismissDialogs()
        }
    }

    /**
     * Same empty-or-show rule as the username error, but listener dialogs are left open.
     */
    override fun showPasswordError(error: String) {
        if (error.isEmpty()) {
            binding.passwordError.visibility = View.GONE
        } else {
            binding.passwordError.text = error
            binding.passwordError.visibility = View.VISIBLE
        }
    }

    /**
     * For any non-empty error the listener dialogs are closed even when there is no binding yet to
     * show the text on.
     */
    override fun showPhoneNumberError(error: String) {
        // May be called before the view exists
        if (error.isEmpty()) {
            if (::binding.isInitialized) {
                binding.phoneNumberError.visibility = View.GONE
            }
        } else {
            if (::binding.isInitialized) {
                binding.phoneNumberError.text = error
                binding.phoneNumberError.visibility = View.VISIBLE
            }
            listener!!.dismissDialogs()
        }
    }

    /**
     * requireContext throws IllegalStateException if the fragment is not attached, so this must
     * run while the fragment is attached.
     */
    override fun logSignInEvent(id: String?) {
        requireContext().let { context ->
            val custId = if(id.isNullOrEmpty()) FeatureFlags.instance.customer.id else id
            val bundle = Bundle()
            bundle.putString("customer_id", custId)
            val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            analytics.logEvent("sign_in", bundle)
        }
    }

    /**
     * While nobody is logged in, keeps whatever is typed in the visible field, email or phone, so
     * it is not lost when the screen is left.
     */
    override fun onPause() {
        super.onPause()
        if (!FeatureFlags.instance.isLoggedIn) {
            AppCache.getInstance().signinUsername = (if (binding.usernameContainer.visibility == View.VISIBLE) binding.username.text.toString() else binding.phoneNumber.text.toString())
        }
    }

    /**
     * The first resume repeats the email/phone choice and runs the entrance animations; later
     * resumes only recheck whether guest sign-in is allowed.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            binding.usernameLabel.visibility = View.VISIBLE
            if (loginOption == LoginOption.EMAIL) {
                binding.usernameContainer.visibility = View.VISIBLE
                binding.phoneNumberContainer.visibility = View.GONE
            } else {
                binding.phoneNumberContainer.visibility = View.VISIBLE
                binding.usernameContainer.visibility = View.GONE
            }

            // Views are animated from top to bottom of the form, with a rising value passed for
            // each one.
            listener!!.animateSpringView(Techniques.SlideInUp, 300, binding.usernameLabel, 8)
            listener!!.animateSpringView(Techniques.SlideInUp, 350, if (loginOption == LoginOption.EMAIL) binding.usernameContainer else binding.phoneNumberContainer, 8)
            listener!!.animateSpringView(Techniques.SlideInUp, 400, binding.passwordLabel, 8)
            listener!!.animateSpringView(Techniques.SlideInUp, 450, binding.passwordContainer, 8)
            listener!!.animateSpringView(Techniques.SlideInUp, 500, binding.signIn, 8)
            listener!!.animateSpringView(Techniques.SlideInUp, 550, binding.forgotPassword, 8)
            listener!!.animateSpringView(Techniques.SlideInUp, 800, binding.language.light as ConstraintLayout, 8)
            val socialMediaTypeList = AppCache.getInstance().concept.socialLoginOption
            // Uses the same rule as setupViews, except that buttons not named in the option string
            // are hidden explicitly rather than left as they were.
            if (socialMediaTypeList.isNotEmpty() && socialMediaTypeList != "apple") {
                listener!!.animateSpringView(Techniques.SlideInUp, 600, binding.or, 8)
                if (socialMediaTypeList.contains("solo-guest")) {
                    listener!!.animateSpringView(Techniques.SlideInUp, 650, binding.guest, 8)
                } else {
                    binding.guest.visibility = View.GONE
                }
                if (socialMediaTypeList.contains("google"))
                    listener!!.animateSpringView(Techniques.SlideInUp, 700, binding.google, 8)
                else
                    binding.google.visibility = View.GONE
            } else {
                binding.or.visibility = View.GONE
                binding.google.visibility = View.GONE
                binding.guest.visibility = View.GONE
            }
        }
        // The caller's "guest" argument says whether a guest sign-in is offered (the cart's
        // checkout offers it; the account, history and curbside ask for a customer).
        if ((parentFragment as? AuthFragment)?.guestAllowed == false) {
            binding.guest.visibility = View.GONE
        }
    }

    override fun onInfo(error: String) {}

    /**
     * Prefers the activity as listener, then the parent fragment; if neither implements Listener,
     * the listener is null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = if (context is Listener) {
            context
        } else {
            parentFragment as? Listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance skips onCreate and onDestroy across configuration changes, so the
        // presenter, dial code and isFirstResume are kept while the views are rebuilt.
        setRetainInstance(true)
        presenter = AuthPresenterImpl(this)
    }

    /**
     * Drops the listener before destruction, so the fragment no longer keeps a reference to its
     * host.
     */
    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before presenter.start(), because setupViews, setupTranslations and onResume
        // all read loginOption.
        loginOption = AppCache.getInstance().concept.loginOption

        presenter!!.start()
    }

    /**
     * Replaces the presenter created in onCreate; a forgot-password dialog opened later receives
     * the new one.
     */
    override fun setPresenter(presenter: AuthPresenter) {
        this.presenter = presenter
    }

    /**
     * Reports to the listener under the "Login" name with the given metrics, an empty string and
     * 0.0.
     */
    override fun logEvent(event: String?, metrics: HashMap<String, String>?, value: String?, count: Double) {
        listener!!.logEventAttributesMetric("Login", metrics, "", 0.0)
    }

    override fun onLoginNotice(error: String) {}

    /**
     * Implemented by the host activity or the parent fragment; it adds sign-in, Google, guest,
     * sign-up and error callbacks to the metrics, dialog, loading and animation views.
     */
    interface Listener: MetricsView, DialogView, LoadingView, AnimationView {
        fun signInWithCredentials(customerId: String, email: String, password: String)
        fun signInWithCustomerDetails(keepSignedIn: Boolean, customerId: String, email: String, password: String, phoneNumber: String)
        fun onGoogleSignIn()
        fun onGuestOptionSelected()
        fun onSignUpRequested(firstName: String, lastName: String, loginMethod: Int)
        fun onForgotPassword(email: String)
        fun onError(error: String)
    }
    companion object {
        const val INITIAL_POSITION = 0
        const val FLAGS = 0
    }
}
