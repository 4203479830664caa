/*
 * Hosts the sign-in and registration pages in a tabbed ViewPager and carries each sign-in path to
 * the point where navigateAfterLogin hands control back: Google through an activity-result
 * launcher, Facebook through LoginManager and a Graph "me" request, and credential or
 * customer-detail sign-in through a verification-code dialog. AuthPresenterImpl is created in
 * onCreate and started in onViewCreated, and it answers through the AuthView methods, whose error
 * forwards go to whichever pager page is showing. Flows that need a code register an SmsReceiver
 * and start SMS user consent, so an arriving message opens the consent screen through
 * smsConsentLauncher. Loading, alert, toast and analytics work is handed to the host activity,
 * which is cast to BaseActivity. binding is assigned in onCreateView, so every method that reads
 * it needs the view to exist.
 */
package com.ixravel.auth.views

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.clearFragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import auth.AuthPagerAdapter
import auth.AuthPresenter
import auth.AuthPresenterImpl
import auth.AuthView
import com.ixravel.base.BaseFragment
import callbacks.AuthResultCallback
import callbacks.SmsConsentCallback
import com.daimajia.androidanimations.library.Techniques
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.LoggingBehavior
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixravel.base.BaseActivity
import com.ixravel.main.MainActivity
import com.ixravel.verification.views.VerifyCodeDialogFragment
import com.vigor.android.R
import app.cache.AppCache
import app.cache.AppSettings
import app.cache.FeatureFlags
import databinding.FragmentAuthBinding
import analytics.AnalyticsClient
import app.ui.SignInFacebookCallback
import app.listeners2.ViewClickListener
import managers.LanguageManager
import app.ui.AuthFragmentArgs
import app.ui.SignInFragment
import sms.SmsReceiver
import analyticstasks.AnalyticsEventTask
import app.config.ApiConfig
import java.util.Locale

/**
 * Because this fragment is itself the FacebookCallback<LoginResult>, LoginManager results arrive
 * at onSuccess, onCancel and onError(FacebookException) once onViewCreated has registered it with
 * callbackManager.
 */
class AuthFragment:
    BaseFragment(),
    AuthView,
    FacebookCallback<LoginResult>,
    SignInFragment.Listener
{

  companion object {
    const val initialIndex: Int = 0
  }

  private val authViewModel: AuthFragmentArgs by navArgs()
  /** Whether the caller offers a guest sign-in (its "guest" argument). */
  val guestAllowed: Boolean get() = authViewModel.guest

  // True opens the pager on page 0 and false on page 1. onCreate sets it to the opposite of the
  // signIn argument, and setupViews clears it after reading it, so a later setupViews call opens
  // on page 1.
  var startOnRegister = true
  // Passed to LoginManager in onViewCreated, which is how Facebook login results reach this
  // fragment.
  var callbackManager = CallbackManagerImpl()

  private lateinit var binding: FragmentAuthBinding
  private var pagerAdapter: AuthPagerAdapter? = null
  // True from onGuestOptionSelected until the guest result listener fires or navigateAfterLogin
  // clears it. It tells navigateAfterLogin whether a listener under the "AuthFragment" key must be
  // removed first.
  private var guestResultListening = false
  lateinit var authPresenter: AuthPresenter

  private var googleClient: GoogleSignInClient? = null

  // Registered while the fragment is being constructed, because registerForActivityResult must be
  // called before the fragment reaches the created state. Results go to AuthResultCallback.
  private var googleSignInLauncher: ActivityResultLauncher<Intent>? = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
    AuthResultCallback(this, 10)
  )

  // Kept so onVerificationComplete can dismiss the dialog that the latest sign-in call showed.
  // Each sign-in call replaces it.
  private var verifyCodeDialog: VerifyCodeDialogFragment? = null
  // The one receiver this fragment has registered. Each registration replaces it, and onDestroy
  // unregisters it.
  private var smsReceiver: SmsReceiver? = null
  // Launched with the intent an SmsReceiver delivers, which opens the consent screen. Its result
  // goes to SmsConsentCallback. onDestroy sets it to null, and after that onSms launches nothing.
  private var smsConsentLauncher: ActivityResultLauncher<Intent>? = registerForActivityResult(
    ActivityResultContracts.StartActivityForResult(),
    SmsConsentCallback(this, 10)
  )

  override fun setPresenter(presenter: AuthPresenter) {
    authPresenter = presenter
  }

  // Builds the pager adapter on the child fragment manager, so the pages belong to this fragment.
  // It then links the tabs to the pager and picks the first page from startOnRegister.
  override fun setupViews() {
    animateSpringView(Techniques.SlideInUp, 250L, binding.tabLayout, View.GONE)

    pagerAdapter = AuthPagerAdapter(childFragmentManager)
    binding.viewPager.adapter = pagerAdapter
    binding.tabLayout.setupWithViewPager(binding.viewPager)

    // Example: a signIn argument of true makes startOnRegister false in onCreate, so the pager
    // opens on page 1.
    binding.viewPager.currentItem = if (startOnRegister) 0 else 1
    startOnRegister = false

    binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
      override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

      }

      override fun onPageSelected(position: Int) {
        // Every page selection asks the pager to recheck its pages against the adapter.
        pagerAdapter!!.notifyDataSetChanged()
      }

      override fun onPageScrollStateChanged(state: Int) {

      }

    })

    binding.close.setOnClickListener(ViewClickListener(this, 2))

  }

  // Called from onVerificationComplete and from the guest-screen result listener. It does nothing
  // once the fragment is detached from its activity.
  fun navigateAfterLogin() {
    activity?.let { activity ->
      if (activity is MainActivity) {
        // The result is set before popping so the destination underneath receives the four nav-arg
        // flags under the "AuthFragment" key. Any host other than MainActivity is simply finished.
        // The guest screen's listener, still set when that screen closed without a result, is
        // dropped so the result reaches the screen underneath.
        if (guestResultListening) {
          guestResultListening = false
          clearFragmentResultListener("AuthFragment")
        }
        setFragmentResult("AuthFragment", bundleOf(
          "history"  to authViewModel.history,
          "account"  to authViewModel.account,
          "curbside" to authViewModel.curbside,
          "checkout" to authViewModel.checkout
        ))
        findNavController().popBackStack()
      } else {
        activity.finish()
      }
    }
  }

  // Signs the Google client out first, so a previously chosen account is not reused without
  // asking. It needs the googleClient built in onViewCreated, and the launcher's result goes to
  // AuthResultCallback.
  override fun onGoogleSignIn() {
    showLoadingDialog()
    googleClient!!.signOut()
    showLoadingDialog()
    val intent = googleClient!!.signInIntent
    googleSignInLauncher!!.launch(intent)
  }

  // Starts SMS listening and then shows the verification-code dialog, with the customer's details
  // as arguments, in the child fragment manager under the tag "VerifyCodeDialogFragment".
  override fun signInWithCustomerDetails(
    guest: Boolean,
    customerId: String,
    email: String,
    password: String,
    phoneNumber: String
  ) {
    dismissDialogs()
    // Registered before the dialog opens, so a code message that arrives while the dialog is shown
    // reaches smsConsentLauncher.
    registerSmsReceiver()


    val bundle = Bundle()

    bundle.putBoolean("guest", guest)

    // The five destination flags always go to the dialog as false, whatever this fragment's own
    // navigation arguments say.
    bundle.putBoolean("order_history", false)
    bundle.putBoolean("cart", false)
    bundle.putBoolean("order_type", false)
    bundle.putBoolean("favorite_home", false)
    bundle.putBoolean("favorite_menu_item", false)

    // User details
    bundle.putString("customer_id", customerId)
    bundle.putString("email", email)
    bundle.putString("password", password)
    bundle.putString("phone_number", phoneNumber)

    verifyCodeDialog = VerifyCodeDialogFragment()
    verifyCodeDialog ?. let { dialog ->
      dialog.arguments = bundle
      dialog.show(childFragmentManager, "VerifyCodeDialogFragment")
    }

    // sendVerificationCode runs only when the presenter's registrationMethod is non-empty.
    if (authPresenter.registrationMethod.isNotEmpty())
      sendVerificationCode(authPresenter.registrationMethod)
  }

  // Queues an AnalyticsEventTask carrying method on the AnalyticsClient singleton's executor. A
  // null method throws at the !! before anything is queued.
  fun sendVerificationCode(method: String?) {
    val context = requireContext()
    method!!
    if (context != null) {
      val runner = AnalyticsClient.getInstance()
      runner.executor.execute(AnalyticsEventTask(runner, context, method, 4))
    }
  }

  // Follows the same flow as signInWithCustomerDetails for a non-guest sign-in without a phone
  // number. SMS listening starts first, then the dialog opens with guest set to false and an empty
  // phone_number.
  override fun signInWithCredentials(customerId: String, email: String, password: String) {
    dismissDialogs()

    // This repeats registerSmsReceiver inline and replaces the smsReceiver field with a new
    // receiver; the one it replaces stops listening.
    smsReceiver?.let { activity?.unregisterReceiver(it) }
    smsReceiver = SmsReceiver().apply {
      listener = object : SmsReceiver.Listener {
        override fun onSms(intent: Intent) {
          try {
            smsConsentLauncher?.launch(intent)
          } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
          }
        }
        override fun onTimeout() {

        }
      }
    }

    activity?.let { activity ->
      ContextCompat.registerReceiver(activity, smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
        SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
      // A null sender in startSmsUserConsent accepts a code message from any sender. The empty
      // listeners ignore whether the request started.
      val task = SmsRetriever.getClient(activity).startSmsUserConsent(null)
      task.addOnSuccessListener { }
      task.addOnFailureListener { }
    }

    val bundle = Bundle()

    bundle.putBoolean("guest", false)

    bundle.putBoolean("order_history", false)
    bundle.putBoolean("cart", false)
    bundle.putBoolean("order_type", false)
    bundle.putBoolean("favorite_home", false)
    bundle.putBoolean("favorite_menu_item", false)

    // User details
    bundle.putString("customer_id", customerId)
    bundle.putString("email", email)
    bundle.putString("password", password)
    bundle.putString("phone_number", "")

    verifyCodeDialog = VerifyCodeDialogFragment()
    verifyCodeDialog ?. let { dialog ->
      dialog.arguments = bundle
      dialog.show(childFragmentManager, "VerifyCodeDialogFragment")
    }

    if (authPresenter.registrationMethod.isNotEmpty())
      sendVerificationCode(authPresenter.registrationMethod)

  }

  // The code dialog and the loading dialogs are closed before navigateAfterLogin pops this screen
  // or finishes the activity.
  override fun onVerificationComplete() {
    verifyCodeDialog ?. dismiss()
    AppCache.getInstance().signinUsername = ""
    dismissDialogs()
    navigateAfterLogin()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Created here, before the view exists, so onViewCreated has a presenter to start.
    // setPresenter can replace it later.
    authPresenter = AuthPresenterImpl(this)
    startOnRegister = !authViewModel.signIn
    // Turns on Facebook SDK debug output and app-event logging.
    FacebookSdk.setIsDebugEnabled(true)
    FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS)
  }

  // Binds the three required child views by id and throws, naming the first one missing, in the
  // order close, tab_layout, view_pager. Example: a layout without tab_layout fails with that
  // resource name even if view_pager is also absent.
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val view = inflater.inflate(R.layout.fragment_auth, container, false)
    var missingId = R.id.close
    val close = ViewBindings.findChildViewById<AppCompatImageButton>(view, R.id.close)
    if (close != null) {
      val root = view as ConstraintLayout
      val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
      if (tabLayout != null) {
        val viewPager = ViewBindings.findChildViewById<ViewPager>(view, R.id.view_pager)
        if (viewPager != null) {
          binding = FragmentAuthBinding(root, close, root, tabLayout, viewPager, 3)
          return root
        }
        missingId = R.id.view_pager
      } else {
        missingId = R.id.tab_layout
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  override fun setupFonts() { }

  override fun setupTranslations() { }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.tabLayout.setBackgroundResource(R.color.page_background_color)

    // The presenter starts only once binding exists, so from here on the AuthView methods that
    // read the pager can be used.
    authPresenter.start()
    LoginManager.getInstance().registerCallback(callbackManager, this)

    val nullSafeContext = activity
    // The Google client is built only while attached to an activity. onGoogleSignIn dereferences it
    // with !!, so it requires this client to exist.
    nullSafeContext ?. let { context ->
      val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestIdToken(ApiConfig.getWebClientId())
        .requestEmail()
        .build()
      googleClient = GoogleSignIn.getClient(context, gso)
    }

  }

  override fun forwardErrorToPage(message: String) {
    // Takes the adapter's page at the pager's current index and passes the message on only if that
    // page is a SignInFragment or RegisterFragment. A non-empty message also dismisses the loading
    // dialogs, while an empty one leaves them open.
    val curFragment = pagerAdapter!!.getItem(binding.viewPager.currentItem) as BaseFragment
    if (curFragment is SignInFragment) {
      curFragment.forwardErrorToPage(message)
    } else if (curFragment is RegisterFragment) {
      curFragment.forwardErrorToPage(message)
    }

    if (message.isNotEmpty())
      dismissDialogs()
  }

  override fun forwardErrorToRegister(message: String) {
    // Uses the same routing as forwardErrorToPage, but checks for RegisterFragment first.
    val curFragment = pagerAdapter!!.getItem(binding.viewPager.currentItem) as BaseFragment
    if (curFragment is RegisterFragment) {
      curFragment.forwardErrorToRegister(message)
    } else if (curFragment is SignInFragment) {
      curFragment.forwardErrorToRegister(message)
    }

    if (message.isNotEmpty())
      dismissDialogs()
  }

  override fun forwardErrorToView(message: String) {
    // Casts the current page straight to AuthView, so every page must implement AuthView or this
    // throws ClassCastException.
    var curFragment: AuthView = pagerAdapter!!.getItem(binding.viewPager.currentItem) as AuthView
    curFragment.forwardErrorToView(message)

    if (message.isNotEmpty())
      dismissDialogs()
  }

  override fun forwardLoginError(message: String) {
    // Same page routing and dialog rule, applied to login errors.
    var curFragment = pagerAdapter!!.getItem(binding.viewPager.currentItem) as BaseFragment
    if (curFragment is SignInFragment) {
      curFragment.forwardLoginError(message)
    } else if (curFragment is RegisterFragment) {
      curFragment.forwardLoginError(message)
    }

    if (message.isNotEmpty())
      dismissDialogs()

  }

  override fun forwardRegisterWarning(message: String) {
    // Only a RegisterFragment page receives the warning, so on the sign-in page it is dropped. A
    // non-empty message still dismisses the dialogs.
    val curFragment = pagerAdapter!!.getItem(binding.viewPager.currentItem) as BaseFragment
    if (curFragment is RegisterFragment) {
      curFragment.forwardRegisterWarning(message)
    }

    if (message.isNotEmpty())
      dismissDialogs()
  }

  // Like the host-delegating methods below, this casts the activity to BaseActivity, so the host
  // must extend it, and it does nothing while detached.
  override fun showLoadingDialog() {
    activity?.let { activity ->
      (activity as BaseActivity).showLoadingDialog()
    }
  }

  override fun animateSpringView(technique: Techniques, duration: Long, view: View, visible: Int) {
    activity ?. let {
      (activity as BaseActivity).animateSpringView(technique, duration, view, View.GONE)
    }
  }

  override fun logEvent(method: String?, attributes: HashMap<String, String>?, brandName: String?, cashValue: Double) {
    activity?.let { activity ->
      (activity as BaseActivity).logEventAttributesMetric(method, attributes, "", 0.0)
    }
  }

  override fun logEventAttributesMetric(
    method: String?,
    attributes: HashMap<String, String>?,
    brandName: String?,
    cashValue: Double
  ) {
    activity ?. let {
      (activity as BaseActivity).logEventAttributesMetric(method, attributes, "", 0.0)
    }
  }

  // Logs Firebase's "sign_in" event with a customer_id parameter. A null or empty customerId falls
  // back to the id in FeatureFlags. Example: logSignInEvent("") logs
  // FeatureFlags.instance.customer.id.
  override fun logSignInEvent(customerId: String?) {
    val context = requireContext()
    if (context != null) {
      val name = if (customerId == null || customerId.isEmpty()) {
        FeatureFlags.instance.customer.id
      } else {
        customerId
      }

      val params = Bundle()
      params.putString("customer_id", name)
      val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
      firebaseAnalytics.logEvent("sign_in", params)
    }
  }

  override fun onError(exception: FacebookException) {
    dismissDialogs()
    // A FacebookException with a null message throws at the !! instead of showing a toast.
    showToast(exception.message!!)
  }

  // Dismisses any open dialogs, then shows a short toast, but only while the fragment is attached.
  fun showToast(message: String) {
    dismissDialogs()
    val act = activity
    if (act != null)
      Toast.makeText(act, message, Toast.LENGTH_SHORT).show()
  }

  override fun dismissDialogs() {
    activity?.let { activity ->
      (activity as BaseActivity).dismissDialogs()
    }
  }

  // Asks Facebook's Graph API for the signed-in profile with only the email field. executeAsync
  // returns at once, and SignInFacebookCallback handles the response.
  override fun onSuccess(result: LoginResult) {

    val loginResult = result.accessToken
    val accessToken = loginResult.token

    // The access token goes with the profile's e-mail to SignInFacebookCallback.
    val request = GraphRequest.newMeRequest(loginResult, SignInFacebookCallback(this, accessToken))
    val parameters = Bundle()
    parameters.putString("fields", "email")
    request.parameters = parameters
    request.executeAsync()

  }

  // Starts listening under the "AuthFragment" key before navigating, so a result the guest screen
  // sets under that key reaches this fragment. The listener removes itself on first delivery and
  // leaves only when FeatureFlags reports a signed-in user.
  override fun onGuestOptionSelected() {
    guestResultListening = true
    setFragmentResultListener("AuthFragment") { _, _ ->
      clearFragmentResultListener("AuthFragment")
      guestResultListening = false
      if (FeatureFlags.instance.isLoggedIn) {
        // Posted: the fragment manager drops the delivered result as this listener returns, and
        // with it the result that navigateAfterLogin leaves for the screen underneath.
        requireView().post { navigateAfterLogin() }
      }
    }
    val navController = findNavController()
    val checkout = authViewModel.checkout
    val current  = navController.currentDestination
    // The action is looked up on the current destination. Its target must be found in the graph
    // that holds it, which is the destination itself when that is a NavGraph and otherwise its
    // parent. When the target is missing, navigate, which would throw IllegalArgumentException, is
    // never called.
    val guestAction = current?.getAction(R.id.action_auth_to_guest)
    guestAction ?. let { action ->
      val id = action.destinationId
      val dest = when (current) {
        is NavGraph -> current
        else -> current?.parent
      }
      // Only navigate when the guest destination can be found from the current graph
      if (id != Resources.ID_NULL && dest != null && dest.findNode(id) != null) {
        // Only the checkout argument is passed on to the guest screen.
        val args = bundleOf("checkout" to checkout)
        navController.navigate(R.id.action_auth_to_guest, args)
      }
    }
  }

  override fun showSuccess(message: String) {
    showAlertDialog("", message)
  }

  override fun showAlertDialog(title: String, message: String) {
    activity?.let { activity ->
      (activity as BaseActivity).showAlertDialog("", message)
    }
  }

  // Shows loading before the presenter call. The forward methods above dismiss it when they
  // receive a non-empty message.
  override fun onSignUpRequested(username: String, password: String, i: Int) {
    showLoadingDialog()
    authPresenter.onSignUpRequested(username, password, i)
  }

  override fun onError(error: String) {
    showAlertDialog("", error)
  }

  override fun onCancel() {
    dismissDialogs()
    // A cancelled Facebook login shows the translated "facebook_error" text.
    showToast(AppCache.getInstance().translate("facebook_error"))
  }

  // Persists lang, logs it, applies the locale to these resources and to LanguageManager, then
  // recreates the host activity so every view is inflated in the new locale.
  override fun onForgotPassword(lang: String) {
    showLoadingDialog()

    val attributes = HashMap<String, String>()
    AppSettings.getInstance().setLanguage(lang)
    // Example: lang "ar" is logged as "AR" under the ChangeLanguage attribute.
    attributes["ChangeLanguage"] = lang.uppercase(Locale.getDefault())
    logEvent("ChangeLanguage", attributes, "", 0.0)

    AppSettings.getInstance().applyLocale(context)

    val config = Configuration()
    config.locale = Locale(lang)
    resources.updateConfiguration(config, resources.displayMetrics)
    // LanguageManager gets "en-us" when AppSettings reports English after the change, and "ar-sa"
    // for any other setting.
    LanguageManager.instance.setLanguage(if (AppSettings.getInstance().isEnglish) "en-us" else "ar-sa")

    authPresenter.onLanguageChanged()
    activity?.let { activity ->
      activity.recreate()
    }
  }

  // Called before the verification dialog opens. While registered, the receiver reacts only to SMS
  // Retriever broadcasts.
  fun registerSmsReceiver() {
    // A receiver registered earlier stops listening, so one code message is handled once.
    smsReceiver?.let { activity?.unregisterReceiver(it) }
    smsReceiver = SmsReceiver().apply {
      listener = object : SmsReceiver.Listener {
        // The delivered intent opens the consent screen. If no activity can handle it, the failure
        // is only printed, and the empty onTimeout leaves a timeout unhandled.
        override fun onSms(intent: Intent) {
          try {
            smsConsentLauncher?.launch(intent)
          } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
          }
        }
        override fun onTimeout() {

        }
      }
    }

    // Registered exported because the SMS Retriever broadcast comes from Google Play services.
    // SmsRetriever.SEND_PERMISSION limits senders to holders of that permission.
    activity?.let { activity ->
      ContextCompat.registerReceiver(activity, smsReceiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
        SmsRetriever.SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
      var task = SmsRetriever.getClient(activity).startSmsUserConsent(null)
      task.addOnSuccessListener { }
      task.addOnFailureListener { }
    }
  }

  // Unregisters the last receiver while the activity can still be reached, and drops both
  // launchers so a late onSms launches nothing.
  override fun onDestroy() {
    super.onDestroy()
    smsReceiver ?. let { smsReceiver ->
      activity ?. unregisterReceiver(smsReceiver)
    }
    googleSignInLauncher = null
    smsConsentLauncher   = null
  }


}
