/*
 * Runs the checkout screen: it binds the order summary layout, fills it from the AppCache
 * singleton and intent extras, and passes each user action to a PaymentPresenter, which answers
 * through the PaymentView methods implemented here. onCreate builds the presenter and asks it for
 * loyalty, cart and totals. Callbacks such as setupPaymentMethods and updateOrderSummary then
 * inflate the payment cards and redraw the totals. Card payments run through a Tap goSell
 * SDKSession whose delegate callbacks report back to the presenter, and saved cards are paid
 * through ApiClient. The chosen payment type is shared through AppCache, and once an order is
 * placed finishOrder leaves for MainActivity.
 */
package com.ixravel.payment.views;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.gson.JsonObject;
import com.peldalio.sdk.android.PaymentResultContract;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.ixravel.base.BaseActivity;
import com.ixravel.browser.BrowserActivity;
import com.ixravel.chat.models.Channel;
import com.ixravel.country.SupportedCountry;
import com.ixravel.firebase.FirebaseService;
import com.ixravel.main.MainActivity;
import com.ixravel.mukafaa_otp.MukafaaOTPActivity;
import com.ixravel.ratings.AppRatingBroadcastReceiver;
import com.ixravel.solosdk.api.models.objects.Concept;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.solosdk.api.models.objects.CustomerCard;
import com.ixravel.solosdk.api.models.objects.Loyalty;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.PaymentType;
import com.ixravel.solosdk.api.models.objects.PrayerTime;
import com.ixravel.solosdk.api.models.objects.Store;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.vigor.android.R;

import company.tap.gosellapi.GoSellSDK;
import company.tap.gosellapi.internal.api.callbacks.GoSellError;
import company.tap.gosellapi.internal.api.models.Authorize;
import company.tap.gosellapi.internal.api.models.Charge;
import company.tap.gosellapi.internal.api.models.PhoneNumber;
import company.tap.gosellapi.internal.api.models.Token;
import company.tap.gosellapi.open.controllers.SDKSession;
import company.tap.gosellapi.open.controllers.ThemeObject;
import company.tap.gosellapi.open.delegate.SessionDelegate;
import company.tap.gosellapi.open.enums.AppearanceMode;
import company.tap.gosellapi.open.enums.TransactionMode;
import company.tap.gosellapi.open.models.CardsList;
import company.tap.gosellapi.open.models.Reference;
import company.tap.gosellapi.open.models.TapCurrency;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.flowable.FlowableDebounceTimed;
import io.reactivex.internal.operators.flowable.FlowableFromObservable;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.operators.flowable.FlowableObserveOn;
import io.reactivex.internal.subscribers.LambdaSubscriber;
import io.reactivex.subjects.PublishSubject;

import analytics.AnalyticsClient;
import app.api.ApiClient;
import callbacks.ComponentSelectListener;
import carddialogs.CardFormDialogFragment;
import carddialogs.CardsDialogFragment;
import carddialogs.SavedCardsDialogFragment;
import checkout.PaymentPresenter;
import checkout.PaymentPresenterImpl;
import checkout.PaymentView;
import app.cache.AppCache;
import app.cache.AppSettings;
import app.cache.DeepLinkHandler;
import app.cache.FeatureFlags;
import core.PurchaseEventTask;
import app.cache.StringUtils;
import app.cache.ThemeColors;
import app.extraction.LanguageBinding;
import helpers.BadgeHelper;
import helpers.LoyaltyPointsConsumer;
import app.api.RequestScope;
import orderitems.OrderItemsAdapter;
import paymentactions.CardPaymentCallback;
import paymentactions.PaymentActionClickListener;
import paymentactions.PaymentClickListener;
import paymentactions.PaymentOptionClickListener;
import paymentactions.ScheduleDateChangedListener;
import paymentactions.ServiceChargeLayoutManager;
import paymentactions.UseAllPointsClickListener;
import charges.ServiceChargeAdapter;
import tasks.LoyaltyScreenTask;
import app.tracking.TrackingState;
import app.config.ApiConfig;
import app.utils.DateFormats;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.internal.operators.flowable.FlowableOnBackpressureBuffer;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureDrop;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureError;
import io.reactivex.internal.operators.flowable.FlowableOnBackpressureLatest;


import org.threeten.bp.LocalDate;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import androidx.core.text.HtmlCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import androidx.core.content.ContextCompat;

/**
 * Serves three roles: the PaymentView the presenter drives, the SessionDelegate that receives Tap
 * card results, and the OnDateSelectedListener of the calendar widget. The annotated view fields
 * are filled by ButterKnife.bind in onCreate, so none of them may be touched before that call.
 */
public class PaymentActivity extends BaseActivity implements PaymentView, SessionDelegate, OnDateSelectedListener {
    public static final int DEFAULT_STATE;
    /**
     * Set to the current moment when showSchedulePicker resets the picker; it becomes the picker's
     * default date and the first value of selectedDate.
     */
    public Date currentDate;
    /**
     * Time chosen for a scheduled order. The confirm button takes only its time of day, through
     * DateFormats.formatTime, and joins it with the day picked on the calendar; showSchedulePicker
     * keeps an existing value instead of resetting it to now.
     */
    public Date selectedDate;
    /**
     * Day of the schedule: first taken from the goodDaySelected extra, then overwritten with the
     * calendar day in yyyy-MM-dd form on confirm; applySchedule formats it and then sets it back
     * to null.
     */
    public String selectedDay;
    /**
     * Schedule text from the goodSelectedDate extra, passed to the presenter with selectedDay and
     * shown in scheduleText when the activity opens with a schedule.
     */
    public String selectedDateString;
    /**
     * Created by the first startTapPayment call and reused by later ones, so each retry adds this
     * activity as delegate again and re-instantiates the data source before starting.
     */
    public SDKSession paymentSession;
    public boolean isScheduled;
    public String orderId;
    /**
     * Copied from AppCache in setupViews; finishOrder reads it to decide whether to open a
     * delivery chat channel.
     */
    public OrderType orderType;
    public CardsDialogFragment cardsDialogFragment;
    public SavedCardsDialogFragment savedCardsDialog;
    public CardFormDialogFragment cardFormDialog;
    /**
     * Cart total from the totalPrice extra, 0 when absent; the loyalty points section is shown
     * only when it is above 0.
     */
    public double totalPrice;
    @BindView(R.id.available_label)
    public TextView availableLabel;
    @BindView(R.id.back)
    public MaterialButton back;
    @BindView(R.id.branch)
    public TextView branch;
    @BindView(R.id.branch_container)
    public MaterialCardView branchContainer;
    @BindView(R.id.branch_image_container)
    public MaterialCardView branchImageContainer;
    @BindView(R.id.branch_label)
    public TextView branchLabel;
    @BindView(R.id.branchvalue2)
    public TextView branchvalue2;
    @BindView(R.id.btn_use_all)
    public MaterialButton btnUseAll;
    @BindView(R.id.cancel_button)
    public AppCompatTextView cancelButton;
    @BindView(R.id.card_mukafaa_container)
    public ConstraintLayout cardMukafaaContainer;
    @BindView(R.id.card_tv_mukafaa_bank)
    public AppCompatTextView cardTvMukafaaBank;
    @BindView(R.id.card_tv_mukafaa_rewards)
    public AppCompatTextView cardTvMukafaaRewards;
    @BindView(R.id.cart)
    public ConstraintLayout cart;
    @BindView(R.id.choose_method_label)
    public AppCompatTextView chooseMethodLabel;
    @BindView(R.id.confirm_button)
    public MaterialButton confirmButton;
    @BindView(R.id.date_picker)
    public SingleDateAndTimePicker datePicker;
    @BindView(R.id.delivery_label)
    public TextView deliveryLabel;
    @BindView(R.id.delivery_layout)
    public LinearLayout deliveryLayout;
    @BindView(R.id.delivery_text)
    public TextView deliveryText;
    @BindView(R.id.disclaimer)
    public AppCompatTextView disclaimer;
    @BindView(R.id.discount_label)
    public TextView discountLabel;
    @BindView(R.id.discount_layout)
    public LinearLayout discountLayout;
    @BindView(R.id.discount_text)
    public TextView discountText;
    @BindView(R.id.et_points_input)
    public TextInputEditText etPointsInput;
    @BindView(R.id.financial_card)
    public MaterialCardView financialCard;
    @BindView(R.id.financial_container)
    public ConstraintLayout financialContainer;
    @BindView(R.id.financial_label)
    public TextView financialLabel;
    @BindView(R.id.financial_value)
    public TextView financialValue;
    @BindView(R.id.how_much_label)
    public TextView howMuchLabel;
    @BindView(R.id.img_branch)
    public ImageView imgBranch;
    @BindView(R.id.items_label)
    public TextView itemsLabel;
    @BindView(R.id.items_quantity_label)
    public TextView itemsQuantityLabel;
    @BindView(R.id.loyalty_image_selected)
    public ImageView loyaltyImageSelected;
    @BindView(R.id.loyalty_label)
    public TextView loyaltyLabel;
    @BindView(R.id.loyalty_number)
    public EditText loyaltyNumber;
    @BindView(R.id.loyalty_number_lbl)
    public AppCompatTextView loyaltyNumberLbl;
    @BindView(R.id.loyalty_points_additional_info)
    public AppCompatTextView loyaltyPointsAdditionalInfo;
    @BindView(R.id.loyalty_points_payment)
    public ConstraintLayout loyaltyPointsPayment;
    @BindView(R.id.loyalty_points_payment_container)
    public MaterialCardView loyaltyPointsPaymentContainer;
    @BindView(R.id.menu_items_recycler_view)
    public RecyclerView menuItemsRecyclerView;
    @BindView(R.id.mukafaa_label)
    public TextView mukafaaLabel;
    @BindView(R.id.mukafaa_layout)
    public LinearLayout mukafaaLayout;
    @BindView(R.id.mukafaa_numbers)
    public ConstraintLayout mukafaaNumbers;
    @BindView(R.id.mukafaa_payment)
    public MaterialCardView mukafaaPayment;
    @BindView(R.id.mukafaa_remove)
    public TextView mukafaaRemove;
    @BindView(R.id.mukafaa_sar)
    public TextView mukafaaSar;
    @BindView(R.id.no_sched_layout)
    public LinearLayout noSchedLayout;
    @BindView(R.id.or)
    public AppCompatTextView or;
    @BindView(R.id.order_type_container)
    public MaterialCardView orderTypeContainer;
    @BindView(R.id.order_type_label)
    public AppCompatTextView orderTypeLabel;
    @BindView(R.id.order_type_label2)
    public TextView orderTypeLabel2;
    @BindView(R.id.order_type_location)
    public AppCompatTextView orderTypeLocation;
    @BindView(R.id.payment_type_container)
    public LinearLayout paymentTypeContainer;
    @BindView(R.id.phone_number)
    public EditText phoneNumber;
    @BindView(R.id.phone_number_lbl)
    public AppCompatTextView phoneNumberLbl;
    @BindView(R.id.pick_a_day_label)
    public AppCompatTextView pickADayLabel;
    @BindView(R.id.pick_a_time_label)
    public AppCompatTextView pickATimeLabel;
    @BindView(R.id.place_order)
    public MaterialButton placeOrder;
    @BindView(R.id.points_layout)
    public ConstraintLayout pointsLayout;
    @BindView(R.id.price_label)
    public TextView priceLabel;
    /**
     * Stays null until setupPaymentMethods inflates a cash option, which happens only when the
     * payment types include CASH.
     */
    public MaterialCardView cashCard;
    public AppCompatTextView cashLabel;
    @BindView(R.id.redeemed_points)
    public TextView redeemedPoints;
    @BindView(R.id.redeemed_points_bold)
    public TextView redeemedPointsBold;
    @BindView(R.id.redeemed_points_label)
    public TextView redeemedPointsLabel;
    @BindView(R.id.redeemed_points_layout)
    public LinearLayout redeemedPointsLayout;
    @BindView(R.id.remove_label)
    public AppCompatTextView removeLabel;
    @BindView(R.id.remove_layout)
    public ConstraintLayout removeLayout;
    @BindView(R.id.remove_sched)
    public ImageView removeSched;
    @BindView(R.id.request_otp)
    public MaterialButton requestOTP;
    @BindView(R.id.rv_service_charge)
    public RecyclerView rvServiceCharge;
    /**
     * Card option view, non-null only after setupPaymentMethods inflates it for PaymentType.CARD;
     * hasCardMethod tracks the same condition.
     */
    public MaterialCardView cardCard;
    @BindView(R.id.sched_label)
    public TextView schedLabel;
    @BindView(R.id.sched_layout)
    public CardView schedLayout;
    @BindView(R.id.sched_order_label)
    public AppCompatTextView schedOrderLabel;
    @BindView(R.id.sched_time)
    public AppCompatTextView schedTime;
    @BindView(R.id.schedule_text)
    public TextView scheduleText;
    @BindView(R.id.sliding_panel)
    public SlidingUpPanelLayout slidingPanel;
    @BindView(R.id.sliding_title)
    public AppCompatTextView slidingTitle;
    @BindView(R.id.spacing_top)
    public View spacingTop;
    @BindView(R.id.stub_image)
    public ImageView stubImage;
    @BindView(R.id.subtotal_label)
    public TextView subtotalLabel;
    @BindView(R.id.subtotal_text)
    public TextView subtotalText;
    /**
     * Label inside the inflated card option; it is null before setupPaymentMethods runs, which is
     * why setupTranslations checks it.
     */
    public AppCompatTextView cardNameLabel;
    @BindView(R.id.table_number)
    public TextView tableNumber;
    @BindView(R.id.table_number_label)
    public TextView tableNumberLabel;
    @BindView(R.id.table_number_layout)
    public MaterialCardView tableNumberLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.total)
    public TextView total;
    @BindView(R.id.total_label)
    public TextView totalLabel;
    @BindView(R.id.type)
    public TextView type;
    @BindView(R.id.type_label)
    public TextView typeLabel;
    /**
     * Card-on-delivery or card-on-pickup option, inflated for either CARD_ON_DELIVERY or
     * CARD_ON_PICKUP; hasCodMethod marks that it exists.
     */
    public MaterialCardView codCard;
    @BindView(R.id.use_loyalty_points_label)
    public AppCompatTextView useLoyaltyPointsLabel;
    public AppCompatTextView codNameLabel;
    @BindView(R.id.vat_layout)
    public LinearLayout vatLayout;
    @BindView(R.id.widget)
    public MaterialCalendarView widget;
    @BindView(R.id.with_sched_layout)
    public CardView withSchedLayout;
    /**
     * Dialog opened by showPinDialog; handleCardFailure dismisses it when the user switches to
     * cash after a failed card payment.
     */
    public CheckoutDialog loadingDialog;
    /**
     * Created in onCreate before any presenter call; setPresenter can replace it.
     */
    public PaymentPresenter presenter;

    /**
     * The cash dialog's listener as a class, so the dialog's close (ClickRouter 19) reaches this
     * activity: the amount confirmed becomes the cash amount.
     */
    public static final class DialogCallback implements PaymentDialogFragment.AmountConfirmListener {
        public final PaymentActivity paymentActivity;

        public DialogCallback(PaymentActivity paymentActivity) {
            this.paymentActivity = paymentActivity;
        }

        @Override
        public void onAmountConfirmed(android.app.Dialog dialog, double amount) {
            // Same two steps as the lambda in selectCashPayment: close the dialog, then store the
            // confirmed amount through the presenter.
            dialog.dismiss();
            paymentActivity.presenter.setCashAmount(amount);
        }
    }
    /**
     * True only when the order store has a non-empty image URL; setupViews uses it to choose
     * between the image branch card and the text branch and order type cards.
     */
    public boolean hasStoreImage = false;
    /**
     * Limits the Mukafaa preselection in setupViews and setupPaymentMethods to one run;
     * selectCashPayment clears it when the presenter reports Mukafaa as not enabled.
     */
    public boolean otpRequested = false;
    /**
     * True until a schedule is applied and again after it is removed; while it is true,
     * showSchedulePicker resets the calendar and the time picker before opening.
     */
    public boolean scheduleCleared = true;
    /**
     * Ensures the time picker gets its change listener once, however often the schedule panel is
     * opened.
     */
    private boolean dateListenerAdded = false;
    /**
     * Points count passed to refreshCart after a Mukafaa OTP; the automatic cash order in
     * onActivityResult happens only when it is 0 or less.
     */
    public int redeemedPointsCount = 0;
    /**
     * Final total from the most recent updateOrderSummary call.
     */
    public double totalAmount = 0.0;
    /**
     * Makes setupPaymentMethods inflate the option views once; later calls only update the Mukafaa
     * card and the method label.
     */
    public boolean paymentMethodsLoaded = false;
    public boolean hasCashMethod = false;
    public boolean hasCardMethod = false;
    public boolean hasCodMethod = false;
    /**
     * Its executor runs LoyaltyScreenTask and PurchaseEventTask.
     */
    public AnalyticsClient eventBus = AnalyticsClient.getInstance();
    /**
     * Holds the points-input subscription created in setupViews.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public PublishSubject<String> pointsSubject;
    public Flowable<String> pointsFlowable;
    public TextWatcher pointsWatcher;
    /**
     * Registered in the constructor with PaymentResultContract and handed to the presenter through
     * getPaymentLauncher.
     */
    public ActivityResultLauncher<String> paymentLauncher;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * The launcher is registered here rather than in onCreate because registerForActivityResult
     * must be called before the activity reaches STARTED. The points pipeline is also built now,
     * so setupViews can subscribe to it.
     */
    public PaymentActivity() {
        // Points typed by the user are published and consumed as a flowable keeping only the latest value
        PublishSubject subject = pointsSubject = PublishSubject.create();
        BackpressureStrategy strategy = BackpressureStrategy.LATEST;
        Flowable flowable = subject.toFlowable(strategy);
        pointsFlowable = flowable;
        pointsWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit publishes the whole field text, so typing 150 emits 1, 15 and 150 in
                // turn; the debounce in setupViews keeps only the last.
                pointsSubject.onNext(s.toString());
            }
        };
        paymentLauncher = registerForActivityResult(new PaymentResultContract(), new ComponentSelectListener(this, 23));
    }

    /**
     * Pays an order with a stored card. It builds a JSON body with the order, card token and
     * save-card flag, posts it to the payment path from RequestScope, and lets CardPaymentCallback
     * receive the result for this activity.
     */
    public static void submitSavedCardPayment(PaymentActivity activity, String token, String cvv, boolean saveCard, String order) {
        JsonObject body = new JsonObject();
        body.addProperty("order", order);
        body.addProperty("token", token);
        body.addProperty("save-card", Boolean.valueOf(saveCard));
        // The cvv key is sent only for a non-empty value; showSavedCards passes null, so its
        // requests carry no cvv.
        if (cvv != null && !cvv.isEmpty()) {
            body.addProperty("cvv", cvv);
        }
        ApiClient apiClient = ApiClient.getInstance();
        CardPaymentCallback callback = new CardPaymentCallback(activity);
        apiClient.enqueue(apiClient.service.payWithSavedCard(RequestScope.INSTANCE.getPaymentPath(), body), callback);
    }

    /**
     * Leaves checkout after a placed order; onOrderPlaced calls it 2300 ms after showing the
     * confirmation dialog. Delivery orders also get a chat channel document, and a rating prompt
     * alarm is set when the concept asks for one.
     */
    public static void finishOrder(PaymentActivity activity) {
        if (activity.orderType == OrderType.DELIVERY) {
            // Open a chat channel for the order in the driver app's Firestore
            FirebaseOptions.Builder optionsBuilder = new FirebaseOptions.Builder().setApplicationId("YOUR_FIREBASE_APP_ID");
            String apiKey = ApiConfig.getDriverApiKey();
            optionsBuilder.setApiKey(apiKey);
            FirebaseOptions options = optionsBuilder.setProjectId("YOUR_FIREBASE_PROJECT_ID").build();
            // Firebase rejects a second initializeApp under a name already in use. The loop
            // therefore first looks for an app registered as com.solo.driver_android, and
            // initializes one only when none is found.
            Iterator iterator = FirebaseApp.getApps(activity).iterator();
            FirebaseApp driverApp;
            boolean found;
            while (true) {
                if (!iterator.hasNext()) {
                    driverApp = null;
                    found = false;
                    break;
                }
                driverApp = (FirebaseApp) iterator.next();
                if (driverApp.getName().equals("com.solo.driver_android")) {
                    found = true;
                    break;
                }
            }
            FirebaseFirestore firestore = FirebaseFirestore.getInstance(!found
                    ? FirebaseApp.initializeApp(activity, options, "com.solo.driver_android") : driverApp);
            FirebaseFirestoreSettings.Builder settingsBuilder = new FirebaseFirestoreSettings.Builder();
            // Turns off Firestore's local persistence for this instance, so channel writes are not
            // kept in an on-device cache.
            settingsBuilder.setPersistenceEnabled(false);
            firestore.setFirestoreSettings(settingsBuilder.build());
            // The channel carries the customer's FCM token and the order id; the driver and iOS
            // token fields start as null.
            Channel channel = new Channel();
            channel.setAndroidCustomerFcmToken(FeatureFlags.instance.getFcmToken());
            channel.setAndroidDriverFcmToken(null);
            channel.setIosCustomerFcmToken(null);
            channel.setDriverFcmToken(null);
            channel.setOrderId(activity.orderId);
            // The write is asynchronous and its outcome is only logged; navigation below proceeds
            // without waiting for it.
            firestore.collection("channels").add(channel)
                    .addOnSuccessListener(document -> DeepLinkHandler.logInfo("Chat channel opened for order " + activity.orderId))
                    .addOnFailureListener(e -> DeepLinkHandler.logError("Chat channel failed for order " + activity.orderId + ": " + e));
        }
        // A rating prompt is scheduled only when the concept is present and its prompt delay is
        // positive; for example, 90 seconds becomes an alarm 90,000 ms from now.
        if (AppCache.getInstance().getConcept() != null) {
            long promptSeconds = AppCache.getInstance().getConcept().getPromptRatingSeconds();
            if (promptSeconds > 0L) {
                long delayMillis = promptSeconds * 1000L;
                PendingIntent broadcast = PendingIntent.getBroadcast(activity, 0,
                        new Intent(activity, AppRatingBroadcastReceiver.class), 167772160);
                AlarmManager alarmManager = (AlarmManager) activity.getSystemService("alarm");
                if (alarmManager != null) {
                    // Cancelling the matching PendingIntent first keeps a single pending prompt
                    // when several orders are placed in a row.
                    alarmManager.cancel(broadcast);
                    // On API 23 and above, setExactAndAllowWhileIdle lets the alarm fire while the
                    // device is idle in Doze; older releases use setExact.
                    if (Build.VERSION.SDK_INT >= 23) {
                        alarmManager.setExactAndAllowWhileIdle(0, System.currentTimeMillis() + delayMillis, broadcast);
                    } else {
                        alarmManager.setExact(0, System.currentTimeMillis() + delayMillis, broadcast);
                    }
                }
            }
        }
        // MainActivity gets the payment flag and the order id; this activity then finishes, so
        // back does not return to checkout.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("payment", true);
        intent.putExtra("order_id", activity.orderId);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Reads the extras, creates the presenter and requests loyalty, cart and totals.
     * ButterKnife.bind comes before the presenter is created because the PaymentView callbacks
     * write to the bound views.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_new);
        ButterKnife.bind(this);

        // Read before the presenter exists; setupViews and setupPaymentMethods use it to decide
        // whether the loyalty points section appears.
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0);

        presenter = new PaymentPresenterImpl(this);

        isScheduled = getIntent().getBooleanExtra("isScheduled", false);
        // A schedule chosen earlier arrives as two extras and is handed to the presenter before
        // start, so the presenter starts with the schedule already set.
        if (isScheduled) {
            selectedDateString = getIntent().getStringExtra("goodSelectedDate");
            selectedDay = getIntent().getStringExtra("goodDaySelected");
            presenter.setSchedule(selectedDay, selectedDateString);
        }
        presenter.getLoyalty();

        presenter.start();

        // The cart for the cached order store is refreshed first and the totals second, so the
        // first totals reflect the current cart.
        presenter.refreshCart(false, AppCache.getInstance().getOrderStore(), null, 0);
        presenter.refreshTotals();
    }

    /**
     * Wires the static parts of the screen from AppCache: item list, schedule and table rows,
     * order type, branch or address, loyalty balance, points input, VAT card and the Mukafaa OTP
     * controls.
     */
    @Override
    public final void setupViews() {

        menuItemsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        OrderItemsAdapter menuItemsAdapter = new OrderItemsAdapter(presenter);

        menuItemsRecyclerView.setAdapter(menuItemsAdapter);

        // hasStoreImage must be set here, before the branch section below switches between the
        // image and text layouts on it.
        Store store = AppCache.getInstance().getOrderStore();
        if (store != null && store.getAttributes() != null) {
            String imageUrl = store.getAttributes().getImage();
            if (imageUrl != null) {
                hasStoreImage = !imageUrl.isEmpty();
            }
        }

        // When the activity opens with a schedule, the row shows the formatted day followed by the
        // raw schedule text.
        if (isScheduled) {
            schedLayout.setVisibility(View.VISIBLE);
            scheduleText.setText(DateFormats.formatDay(selectedDay) + " " + selectedDateString);
        } else {
            schedLayout.setVisibility(View.GONE);
        }

        // The table number row appears only for a non-empty dine-in table number.
        String tableNum = AppCache.getInstance().getDineInTableNumber();
        if (tableNum != null && !tableNum.isEmpty()) {
            tableNumberLayout.setVisibility(View.VISIBLE);
            tableNumber.setText(tableNum);
        }

        back.setVisibility(View.VISIBLE);
        cart.setVisibility(View.GONE);
        // The schedule sliding panel starts hidden and opens only through showSchedulePicker.
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (AppCache.getInstance().getOrderStore() != null) {
            presenter.refreshCart(false, AppCache.getInstance().getOrderStore(), null, 0);
        }

        // orderType is copied here for finishOrder; the label texts below read the AppCache value
        // directly.
        orderType = AppCache.getInstance().getOrderType();

        // Delivery shows the first address line; every other order type shows the store name.
        if (AppCache.getInstance().getOrderType() == OrderType.DELIVERY) {
            if (AppCache.getInstance().getOrderAddress() != null) {
                orderTypeLocation.setText(AppCache.getInstance().getOrderAddress().getAttributes().getLine1());
            }
        } else {
            if (AppCache.getInstance().getOrderStore() != null) {
                orderTypeLocation.setText(AppCache.getInstance().getOrderStore().getAttributes().getName());
            }
        }
        switch (AppCache.getInstance().getOrderType()) {
            case DELIVERY:
                orderTypeLabel.setText(AppCache.getInstance().translate("delivery"));
                // Only delivery relabels the branch field, with an upper-cased address label.
                branchLabel.setText(AppCache.getInstance().translateOrDefault("address", "ADDRESS").toUpperCase());
                break;
            case PICKUP:
                orderTypeLabel.setText(AppCache.getInstance().translate("pickup"));
                break;
            case CURBSIDE:
                orderTypeLabel.setText(AppCache.getInstance().translateOrDefault("curbside_pickup", "Curbside"));
                break;
            case DINE_IN:
                orderTypeLabel.setText(AppCache.getInstance().translate("dine_in"));
                break;
            default:
                break;
        }


        // Removing a schedule clears its text, restores the place order caption and swaps the
        // scheduled layout back to the empty one; scheduleCleared makes the next picker opening
        // start from today.
        removeSched.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleCleared = true;
                schedTime.setText("");

                // If the translation for place_order_now reads CHOOSE METHOD in any letter case,
                // the English caption PLACE ORDER NOW is used instead; any other translation is
                // shown as it is.
                if (AppCache.getInstance().translateOrDefault("place_order_now", "PLACE ORDER NOW").equalsIgnoreCase("CHOOSE METHOD")) {
                    placeOrder.setText("PLACE ORDER NOW");
                } else {
                    placeOrder.setText(AppCache.getInstance().translateOrDefault("place_order_now", "PLACE ORDER NOW"));
                }

                removeLayout.setVisibility(View.GONE);
                removeLabel.setVisibility(View.GONE);
                noSchedLayout.setVisibility(View.VISIBLE);
                spacingTop.setVisibility(View.GONE);
                withSchedLayout.setVisibility(View.GONE);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            }
        });

        // Confirming builds the schedule from two sources: the calendar's selected day and the
        // time of day of selectedDate, joined and parsed with the pattern yyyy-MM-dd h:mm a in
        // English.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

                try {

                    Calendar c = Calendar.getInstance(); //current date
                    Calendar c1 = Calendar.getInstance(); //scheduled date

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm a", Locale.ENGLISH);
                    String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(widget.getSelectedDate().getDate());
                    // The day picked on the calendar, shown by applySchedule.
                    selectedDay = day;
                    // For the parse below to succeed, formatTime must produce text such as 3:05
                    // PM; otherwise the ParseException branch runs.
                    String time = DateFormats.formatTime(selectedDate);
                    String schedDate = day + " " + time;
                    c1.setTime(sdf.parse(schedDate));

                    // The presenter receives the current time and the chosen time as two
                    // Calendars, along with true.
                    presenter.scheduleOrder(c, c1, true);

                } catch (ParseException e) {
                    e.printStackTrace();

                    int margin = AppCache.getInstance().getConcept().getDefaultScheduleDeliveryTime();

                    if (margin == 0) {
                        margin = 1;
                    }

                    showError(AppCache.getInstance().translateOrDefault("minimum_scheduled_order", "Unable to process order, scheduled order is allowed minimum of (x) min from current time.").replace("(x)", "" + margin));

                    dismissDialogs();
                }
            }
        });

        // Place order and loyalty payment use listener classes that take this activity and an
        // index, as do the card options and the Mukafaa card.
        placeOrder.setOnClickListener(new PaymentActionClickListener(this, 0));
        loyaltyPointsPayment.setOnClickListener(new PaymentClickListener(this, 0));
        // Giving the layout a listener makes it clickable, so taps on it are consumed here and do
        // not reach an enclosing clickable view.
        pointsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        Loyalty loyalty = FeatureFlags.instance.getLoyalty();

        if (loyalty != null && loyalty.getAttributes() != null) {

            // LoyaltyScreenTask runs on the analytics executor with this activity and the loyalty
            // record.
            eventBus.getExecutor().execute(new LoyaltyScreenTask(this, loyalty, 4));

            // Casting the balance amount to an int tests it for a fractional part. With 12.5 the
            // cast gives 12.0, the values differ, and the points are formatted with
            // StringUtils.formatPoints; with 12.0 they match, and the plain String.valueOf of the
            // points is kept.
            double currentBalanceAmount = (int) loyalty.getAttributes().getCurrentBalanceAmount();
            String createdBalanceAmount = String.valueOf(FeatureFlags.instance.getLoyalty().getAttributes().getCurrentBalance());
            if (currentBalanceAmount != loyalty.getAttributes().getCurrentBalanceAmount()) {
                createdBalanceAmount = StringUtils.formatPoints(FeatureFlags.instance.getLoyalty().getAttributes().getCurrentBalance());
            }

            // The label template fills (x) with the points text and (y) with the formatted balance
            // amount, so the default template reads 150 Points followed by the amount in
            // parentheses.
            loyaltyLabel.setText(AppCache.getInstance().translateOrDefault("loyalty_points_payment_label", "(x) Points ((y))").replace("(x)", createdBalanceAmount).replace("(y)", StringUtils.formatPrice(loyalty.getAttributes().getCurrentBalanceAmount())));
        }

        CompositeDisposable compositeDisposable = disposables;
        Flowable<String> flow = pointsFlowable;
        // Typed points are applied once typing pauses for 500 ms, on the main thread.
        LoyaltyPointsConsumer consumer = new LoyaltyPointsConsumer(this, loyalty);
        // debounce waits on RxJava's computation scheduler, hence the observeOn before the
        // consumer touches views. Typing 1, 15 and 150 within 500 ms delivers only 150, half a
        // second after the last key.
        Disposable subscriber = flow.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);

        // Kept in disposables so it can be disposed together with the activity's other
        // subscriptions.
        compositeDisposable.add(subscriber);

        // A PublishSubject drops values sent before anyone subscribes, so the watcher is attached
        // only after the subscription above exists.
        etPointsInput.addTextChangedListener(pointsWatcher);

        // Both the empty and the filled schedule rows open the same picker.
        noSchedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSchedulePicker();
            }
        });

        withSchedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSchedulePicker();
            }
        });

        Customer customer = FeatureFlags.instance.getCustomer();

        // Counts as logged in only for a non-guest account, compared case-insensitively; when
        // isLoggedIn is false, the && skips reading the customer.
        boolean isLoggedIn = FeatureFlags.instance.isLoggedIn() && !customer.getAttributes().getAccountType().equalsIgnoreCase("guest");
        boolean isDelivery = false;
        // Sets the order type text; isDelivery is true only for DELIVERY and selects which payment
        // type list and location are used below.
        switch (AppCache.getInstance().getOrderType()) {
            case PICKUP:
                type.setText(AppCache.getInstance().translate("pickup"));
                break;
            case CURBSIDE:
                type.setText(AppCache.getInstance().translateOrDefault("curbside_pickup", "Curbside"));
                break;
            case DELIVERY:
                type.setText(AppCache.getInstance().translate("delivery"));
                isDelivery = true;
                break;
            case DINE_IN:
                type.setText(AppCache.getInstance().translate("dine_in"));
                break;
            default:
                break;
        }

        // Any exception in this block, such as a missing address or store, is printed and the rest
        // of the block is skipped; the screen setup continues after it.
        try {
            if (isDelivery) {
                // The loyalty section appears only when the user is a non-guest, the application
                // allows LOYALTY for this order type, and totalPrice is above 0.
                if (isLoggedIn && AppCache.getInstance().getApplication().getAttributes().getDeliverPaymentTypes().contains(PaymentType.LOYALTY)) {
                    if (totalPrice > 0) {
                        loyaltyPointsPaymentContainer.setVisibility(View.VISIBLE);
                        useLoyaltyPointsLabel.setVisibility(View.VISIBLE);
                        loyaltyPointsAdditionalInfo.setVisibility(View.VISIBLE);
                    }
                }
                branch.setText(AppCache.getInstance().getOrderAddress().getAttributes().getLine1());
            } else {
                if (isLoggedIn && AppCache.getInstance().getApplication().getAttributes().getPickupPaymentTypes().contains(PaymentType.LOYALTY)) {
                    if (totalPrice > 0) {
                        loyaltyPointsPaymentContainer.setVisibility(View.VISIBLE);
                        useLoyaltyPointsLabel.setVisibility(View.VISIBLE);
                        loyaltyPointsAdditionalInfo.setVisibility(View.VISIBLE);
                    }
                }
                branch.setText(AppCache.getInstance().getOrderStore().getAttributes().getName());


                // Without a store image, the text branch and order type cards are shown. With one,
                // an image card replaces both and carries the store name and a localized heading.
                if (!hasStoreImage) {

                    branchImageContainer.setVisibility(View.GONE);
                    branchContainer.setVisibility(View.VISIBLE);
                    orderTypeContainer.setVisibility(View.VISIBLE);

                } else {
                    branchImageContainer.setVisibility(View.VISIBLE);
                    branchContainer.setVisibility(View.GONE);
                    orderTypeContainer.setVisibility(View.GONE);
                    branchvalue2.setText(AppCache.getInstance().getOrderStore().getAttributes().getName());

                    // Glide loads the store image centre-cropped, caching it both in memory and on
                    // disk.
                    Glide.with(this).load(AppCache.getInstance().getOrderStore().getAttributes().getImage()).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.centerCropTransform()).into(imgBranch);

                    if (orderTypeLabel != null) {
                        switch (AppCache.getInstance().getOrderType()) {
                            case DELIVERY:
                                orderTypeLabel2.setText(AppCache.getInstance().translate("deliver_to"));
                                break;
                            case PICKUP:
                                orderTypeLabel2.setText(AppCache.getInstance().translate("pickup_from_caps"));
                                break;
                            case DINE_IN:
                                orderTypeLabel2.setText(AppCache.getInstance().translate("dine_in_at_caps"));
                                break;
                            case CURBSIDE:
                                orderTypeLabel2.setText(AppCache.getInstance().translateOrDefault("curbside_pickup_from_caps", "CURBSIDE PICKUP FROM").toUpperCase());
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The VAT card appears only when the concept has both a non-empty VAT number and a
        // non-empty certificate URL; in every other case it is hidden.
        Concept concept = AppCache.getInstance().getConcept();
        if (concept != null) {
            String vatNumber = concept.getVatNumber();
            String vatCertificate = concept.getVatCertificateUrl();
            if (vatNumber != null && !vatNumber.isEmpty() && vatCertificate != null && !vatCertificate.isEmpty()) {
                financialValue.setText(vatNumber);
                financialContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent;

                        // A URL containing .pdf is offered to PDF viewers through a chooser; any
                        // other URL opens in BrowserActivity, with the VAT label as title.
                        if (vatCertificate.contains(".pdf")) {
                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                            pdfIntent.setDataAndType(Uri.parse(vatCertificate), "application/pdf");

                            intent = Intent.createChooser(pdfIntent, AppCache.getInstance().translateOrDefault("vat_no_caps", "VAT NO."));
                        } else {
                            intent = new Intent(PaymentActivity.this, BrowserActivity.class);
                            intent.putExtra("title", AppCache.getInstance().translateOrDefault("vat_no_caps", "VAT NO."));
                            intent.putExtra("url", vatCertificate);
                        }
                        startActivity(intent);
                    }
                });
                financialCard.setVisibility(View.VISIBLE);
            } else {
                financialCard.setVisibility(View.GONE);
            }
        } else {
            financialCard.setVisibility(View.GONE);
        }


        // Removing Mukafaa deactivates it. With auto set to true, it also clears the other payment
        // cards' outlines when the presenter reports Mukafaa as not enabled.
        mukafaaRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMukafaaState(false, true);
            }
        });

        cardMukafaaContainer.setOnClickListener(new PaymentActionClickListener(this, 2));
        // Requests a Mukafaa OTP using the mobile number if one is typed, and the loyalty CIC
        // number otherwise; MukafaaOTPActivity returns to onActivityResult with request code 100.
        requestOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String number = phoneNumber.getText().toString();
                String number2 = loyaltyNumber.getText().toString();

                String cleanNumber = null;

                if (number != null && !number.isEmpty()) {
                    cleanNumber = StringUtils.normalize(number);
                } else if (number2 != null && !number2.isEmpty()) {
                    cleanNumber = StringUtils.normalize(number2);
                }

                if (cleanNumber != null && !cleanNumber.isEmpty()) {
                    // Only a typed mobile number is checked against Patterns.PHONE. For example,
                    // an empty mobile field with a CIC number goes to the OTP screen without that
                    // check.
                    if (!phoneNumber.getText().toString().isEmpty() && !Patterns.PHONE.matcher(cleanNumber).matches()) {
                        showError(AppCache.getInstance().translate("phone_number_invalid"));
                        return;
                    }

                    Intent intent = new Intent(PaymentActivity.this, MukafaaOTPActivity.class);
                    intent.putExtra("number", cleanNumber);
                    // Along with the number, the OTP screen receives the presenter's total, cart
                    // summary and delivery charge.
                    intent.putExtra("total", String.valueOf(presenter.getTotalAmount()));
                    intent.putExtra("cart", presenter.getCartSummary());
                    intent.putExtra("delivery_charge", presenter.getDeliveryCharge());
                    startActivityForResult(intent, 100);
                } else {
                    showError(AppCache.getInstance().translateOrDefault("mobile_or_cic_required", "Please input either your Mobile Number or Loyalty CIC Number to request an OTP."));
                }
            }
        });

        // When the presenter already has Mukafaa enabled, the card is outlined, the number inputs
        // and OTP button hide, and place order shows; otpRequested keeps this to one run.
        if (presenter.isMukafaaEnabled() && !otpRequested) {
            otpRequested = true;
            mukafaaPayment.setStrokeColor(Color.parseColor(AppCache.getInstance().getColorMain()));
            mukafaaNumbers.setVisibility(View.GONE);
            requestOTP.setVisibility(View.GONE);
            placeOrder.setVisibility(View.VISIBLE);
        }


    }


    @Override
    public final void setupFonts() {


    }

    /**
     * Applies translated texts with English fallbacks. setupPaymentMethods calls it again after
     * inflating the options, so the cash and card labels, which are null before then, also get
     * their text.
     */
    @Override
    public final void setupTranslations() {

        back.setText(AppCache.getInstance().translateOrDefault("back", "Back"));
        title.setText(AppCache.getInstance().translateOrDefault("order_summary", "ORDER SUMMARY").toUpperCase());
        chooseMethodLabel.setText(AppCache.getInstance().translateOrDefault("choose_method", "CHOOSE METHOD"));
        if (cashLabel != null) {
            cashLabel.setText(AppCache.getInstance().translate("cash"));
        }
        pickADayLabel.setText(AppCache.getInstance().translateOrDefault("pick_a_day", "PICK A DAY").toUpperCase());
        pickATimeLabel.setText(AppCache.getInstance().translateOrDefault("pick_a_time", "PICK A TIME").toUpperCase());
        cancelButton.setText(AppCache.getInstance().translateOrDefault("cancel", "CANCEL").toUpperCase());
        confirmButton.setText(AppCache.getInstance().translateOrDefault("confirm_caps", "CONFIRM").toUpperCase());
        if (cardNameLabel != null) {
            cardNameLabel.setText(AppCache.getInstance().translate("credit_card_mada_bank_card"));
        }

        // Same CHOOSE METHOD rule as the remove-schedule button.
        if (AppCache.getInstance().translateOrDefault("place_order_now", "PLACE ORDER NOW").equalsIgnoreCase("CHOOSE METHOD")) {
            placeOrder.setText("PLACE ORDER NOW");
        } else {
            placeOrder.setText(AppCache.getInstance().translateOrDefault("place_order_now", "PLACE ORDER NOW"));
        }
        schedOrderLabel.setText(AppCache.getInstance().translate("scheduler_order"));
        slidingTitle.setText(AppCache.getInstance().translate("scheduler_order").toUpperCase());
        removeLabel.setText(AppCache.getInstance().translateOrDefault("you_can_remove_the_schedule", "You can remove the schedule by pressing on the “x” button here"));
        back.setText(AppCache.getInstance().translateOrDefault("back", "Back"));

        BadgeHelper.setTranslatedText("ordered_items_caps", "ORDERED ITEMS", itemsLabel);
        BadgeHelper.setTranslatedText("items_quantity_caps", "ITEMS & QUANTITY", itemsQuantityLabel);
        BadgeHelper.setTranslatedText("price_caps", "PRICE", priceLabel);
        subtotalLabel.setText(AppCache.getInstance().translate("subtotal"));
        discountLabel.setText(AppCache.getInstance().translate("promo_discount"));
        deliveryLabel.setText(AppCache.getInstance().translate("delivery"));
        totalLabel.setText(AppCache.getInstance().translate("total_label"));

        schedLabel.setText(AppCache.getInstance().translateOrDefault("schedule", "SCHEDULE").toUpperCase());

        BadgeHelper.setTranslatedText("branch_caps", "BRANCH", branchLabel);
        BadgeHelper.setTranslatedText("order_type_caps", "ORDER TYPE", typeLabel);
        BadgeHelper.setTranslatedText("vat_no_caps", "VAT NO.", financialLabel);

        BadgeHelper.setTranslatedText("available_loyalty_points", "Available Loyalty Points", availableLabel);
        btnUseAll.setText(AppCache.getInstance().translateOrDefault("use_all_caps", "USE ALL"));
        BadgeHelper.setTranslatedText("points_to_use_caps", "HOW MUCH POINTS DO YOU WANT TO USE?", howMuchLabel);
        etPointsInput.setHint(AppCache.getInstance().translateOrDefault("loyalty_use_points_input_hint", "Enter amount in points here"));
        loyaltyPointsAdditionalInfo.setText(AppCache.getInstance().translateOrDefault("no_points_use", "Leave this blank if you don't wanna use your points"));
        useLoyaltyPointsLabel.setText(AppCache.getInstance().translateOrDefault("use_loyalty_points_caps", "USE LOYALTY POINTS"));

        BadgeHelper.setTranslatedText("table_number_caps", "TABLE NUMBER", tableNumberLabel);

        requestOTP.setText(AppCache.getInstance().translateOrDefault("request_otp_caps", "REQUEST OTP"));
        cardTvMukafaaBank.setText(AppCache.getInstance().translateOrDefault("mukafaa_bank", "Al Rajhi Bank"));
        cardTvMukafaaRewards.setText(AppCache.getInstance().translateOrDefault("mukafaa_rewards", "(Mokafa’a Rewards)"));
        // Html.fromHtml renders the markup in the disclaimer, such as the bold heading in the
        // default text.
        disclaimer.setText(Html.fromHtml(AppCache.getInstance().translateOrDefault("mukafaa_disclaimer", "<b>Disclaimer</b>: The user has to be a registered mobile number with Mokafa'a Al Rajhi Program, otherwise the redemption will not be successful.")));
        phoneNumberLbl.setText(AppCache.getInstance().translateOrDefault("mobile_number", "Mobile Number"));
        or.setText(AppCache.getInstance().translateOrDefault("or", "OR"));
        loyaltyNumberLbl.setText(AppCache.getInstance().translateOrDefault("loyalty_cic_number", "Loyalty CIC Number"));

        BadgeHelper.setTranslatedText("ordered_items_caps", "ORDERED ITEMS", itemsLabel);
        BadgeHelper.setTranslatedText("items_quantity_caps", "ITEMS & QUANTITY", itemsQuantityLabel);
        BadgeHelper.setTranslatedText("price_caps", "PRICE", priceLabel);
        subtotalLabel.setText(AppCache.getInstance().translate("subtotal"));
        discountLabel.setText(AppCache.getInstance().translate("promo_discount"));
        BadgeHelper.setTranslatedText("al_rajhi_mokafaa", "Al Rajhi Mokafa'a", mukafaaLabel);
        BadgeHelper.setTranslatedText("remove_caps", "Remove", mukafaaRemove);
        deliveryLabel.setText(AppCache.getInstance().translate("delivery"));
    }

    @Override
    public final void hideSlidingPanel() {
        slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
    }

    /**
     * Shows the customer's stored cards from AppCache in a dialog. The string argument is passed
     * on unchanged: as the order value for a saved-card payment, or as the argument to
     * showPinDialog when a new card is added.
     */
    @Override
    public final void showSavedCards(String jsonArray) {

        List<CustomerCard> list = AppCache.getInstance().getCustomerCards();

        SavedCardsDialogFragment.OnCardSelectedListener listener = new SavedCardsDialogFragment.OnCardSelectedListener() {
            @Override
            public void onItemClicked(CustomerCard card) {
                // Pays the order (the id showSavedCards was given) with the saved card.
                savedCardsDialog.dismiss();
                showLoadingDialog();
                submitSavedCardPayment(PaymentActivity.this, card.getId(), null, false, jsonArray);

            }

            @Override
            public void onAddItemClicked() {
                savedCardsDialog.dismiss();
                showPinDialog(jsonArray);

            }
        };
        SavedCardsDialogFragment dialog = new SavedCardsDialogFragment();
        dialog.listener = listener;
        dialog.cards = list;
        savedCardsDialog = dialog;
        // Not cancelable, so back or an outside tap does not close it; the two listener callbacks
        // dismiss it.
        dialog.setCancelable(false);
        savedCardsDialog.show(getSupportFragmentManager(), SavedCardsDialogFragment.class.toString());
    }

    /**
     * Opens a CheckoutDialog bridged to this activity with the given id and keeps it as
     * loadingDialog; other dialogs are dismissed before it is shown.
     */
    @Override
    public final void showPinDialog(String cardId) {
        CheckoutDialog dialog = new CheckoutDialog(this);
        loadingDialog = dialog;

        dialog.host = new PaymentActivityBridge(this, cardId);

        // A transparent window background lets only the dialog's own layout show.
        if (dialog.getWindow() != null) {

            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dismissDialogs();
        loadingDialog.show();
    }

    /**
     * This and the other error reporters close open dialogs before reporting, so a failed step
     * leaves no dialog waiting.
     */
    @Override
    public final void showError(String msg) {
        dismissDialogs();
        Toast.makeText(PaymentActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Joins the errors as dash-prefixed lines separated by blank lines: [A, B] becomes "- A", a
     * blank line, then "- B". An empty list gives an empty message.
     */
    @Override
    public final void showErrors(List<String> errors) {
        dismissDialogs();

        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < errors.size(); i++) {
            builder.append("- ").append(errors.get(i));
            if (i + 1 != errors.size()) {
                builder.append("\n\n");
            }
        }

        showAlertDialog("", builder.toString());
    }

    @Override
    public final void showAlertMessage(String msg) {
        dismissDialogs();

        showAlertDialog("", msg);
    }

    /**
     * Builds the payment choices once. Each supported type in the list inflates its own card into
     * paymentTypeContainer in list order, then the earlier payment choice is restored and
     * translations are applied; Mukafaa visibility is updated on every call.
     */
    @Override
    public final void setupPaymentMethods(ArrayList<PaymentType> paymentTypes) {
        chooseMethodLabel.setVisibility(View.VISIBLE);

        if (paymentTypes.contains(PaymentType.ALRAJHI)) {
            mukafaaPayment.setVisibility(View.VISIBLE);
        } else {
            mukafaaPayment.setVisibility(View.GONE);
        }

        if (!paymentMethodsLoaded) {
            paymentMethodsLoaded = true;

            PaymentType selected = AppCache.getInstance().getOrderPayment();

            LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            for (PaymentType t : paymentTypes) {
                // CASH has its card select cash directly; CARD and the card-on types use listener
                // classes.
                if (t == PaymentType.CASH) {

                    hasCashMethod = true;

                    View cashLayout = inflater.inflate(R.layout.item_payment_type_cash, null);
                    paymentTypeContainer.addView(cashLayout);

                    cashLabel = cashLayout.findViewById(R.id.cash_label);
                    cashCard = cashLayout.findViewById(R.id.cash_payment);

                    cashCard.setOnClickListener(v -> {
                        selectCashPayment();
                    });
                } else if (t == PaymentType.CARD) {

                    hasCardMethod = true;

                    View cardLayout = inflater.inflate(R.layout.item_payment_type_card, null);
                    paymentTypeContainer.addView(cardLayout);

                    cardNameLabel = cardLayout.findViewById(R.id.card_name);
                    cardCard = cardLayout.findViewById(R.id.card_payment);

                    cardCard.setOnClickListener(new PaymentOptionClickListener(this, 1));


                } else if (t == PaymentType.CARD_ON_DELIVERY || t == PaymentType.CARD_ON_PICKUP) {

                    hasCodMethod = true;

                    View codLayout = inflater.inflate(R.layout.item_payment_type_cod_cop, null);
                    paymentTypeContainer.addView(codLayout);

                    codNameLabel = codLayout.findViewById(R.id.card_on_name);
                    codCard = codLayout.findViewById(R.id.card_order_type_payment);

                    // The card-on option is labelled card on delivery for delivery orders, and
                    // card on pickup for all others.
                    codNameLabel.setText(AppCache.getInstance().getOrderType() == OrderType.DELIVERY ? AppCache.getInstance().translate("card_on_delivery") : AppCache.getInstance().translate("card_on_pickup"));

                    codCard.setOnClickListener(new PaymentActionClickListener(this, 3));
                }
            }

            // Applies the same loyalty visibility and branch text rules as setupViews, now that
            // the payment types are known.
            Customer customer = FeatureFlags.instance.getCustomer();
            boolean isLoggedIn = FeatureFlags.instance.isLoggedIn() && !customer.getAttributes().getAccountType().equalsIgnoreCase("guest");

            boolean isDelivery = AppCache.getInstance().getOrderType() == OrderType.DELIVERY ? true : false;

            try {
                if (isDelivery) {
                    if (isLoggedIn && AppCache.getInstance().getApplication().getAttributes().getDeliverPaymentTypes().contains(PaymentType.LOYALTY)) {
                        if (totalPrice > 0) {
                            loyaltyPointsPaymentContainer.setVisibility(View.VISIBLE);
                            useLoyaltyPointsLabel.setVisibility(View.VISIBLE);
                            loyaltyPointsAdditionalInfo.setVisibility(View.VISIBLE);
                        }
                    }
                    branch.setText(AppCache.getInstance().getOrderAddress().getAttributes().getLine1());
                } else {
                    if (isLoggedIn && AppCache.getInstance().getApplication().getAttributes().getPickupPaymentTypes().contains(PaymentType.LOYALTY)) {
                        if (totalPrice > 0) {
                            loyaltyPointsPaymentContainer.setVisibility(View.VISIBLE);
                            useLoyaltyPointsLabel.setVisibility(View.VISIBLE);
                            loyaltyPointsAdditionalInfo.setVisibility(View.VISIBLE);
                        }
                    }
                    branch.setText(AppCache.getInstance().getOrderStore().getAttributes().getName());


                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            if (presenter.isMukafaaEnabled() && !otpRequested) {
                otpRequested = true;
                mukafaaPayment.setStrokeColor(Color.parseColor(AppCache.getInstance().getColorMain()));
                mukafaaNumbers.setVisibility(View.GONE);
                requestOTP.setVisibility(View.GONE);
                placeOrder.setVisibility(View.VISIBLE);
            }

            // Restores the payment type stored in AppCache by clicking its card, which runs that
            // card's own listener; for CASH on a delivery order, this also opens the cash amount
            // dialog.
            if (cashCard != null && selected == PaymentType.CASH) {
                cashCard.performClick();
            } else if (cardCard != null && selected == PaymentType.CARD) {
                cardCard.performClick();
            } else if (codCard != null && (selected == PaymentType.CARD_ON_DELIVERY || selected == PaymentType.CARD_ON_PICKUP)) {
                codCard.performClick();
            }
            // Runs after inflation so that cashLabel and cardNameLabel exist when their text is
            // set.
            setupTranslations();
        }
    }

    /**
     * Records CASH as the order payment in AppCache, outlines the cash card and clears the card
     * and card-on outlines; a stroke colour of 0 is fully transparent.
     */
    public final void selectCashPayment() {

        AppCache.getInstance().setOrderPayment(PaymentType.CASH);

        cashCard.setStrokeColor(Color.parseColor(AppCache.getInstance().getColorMain()));

        if (hasCodMethod) {
            codCard.setStrokeColor(0);
        }
        if (hasCardMethod) {
            cardCard.setStrokeColor(0);
        }

        // Mukafaa stays outlined when the presenter reports it enabled; otherwise its OTP state is
        // reset, so place order shows again.
        if (presenter.isMukafaaEnabled()) {
            mukafaaPayment.setStrokeColor(Color.parseColor(AppCache.getInstance().getColorMain()));
        } else {
            mukafaaPayment.setStrokeColor(0);
            otpRequested = false;
            mukafaaNumbers.setVisibility(View.GONE);
            requestOTP.setVisibility(View.GONE);
            placeOrder.setVisibility(View.VISIBLE);
        }

        // Delivery orders with a non-zero presenter total ask how much cash will be handed over,
        // and the dialog's confirm stores that amount through the presenter. A zero total skips
        // the dialog.
        if (AppCache.getInstance().getOrderType() == OrderType.DELIVERY && presenter.getTotalAmount() != 0) {
            PaymentDialogFragment.AmountConfirmListener listener = (dia, val) -> {
                dia.dismiss();
                presenter.setCashAmount(val);
            };
            PaymentDialogFragment paymentDialogFragment = new PaymentDialogFragment();
            paymentDialogFragment.presenter = presenter;
            paymentDialogFragment.listener = listener;

            paymentDialogFragment.show(getSupportFragmentManager(), "PaymentDialogFragment");
        }
    }

    /**
     * A returned charge is reported to the presenter as a failed card payment with its id; without
     * a charge, the failure is handled locally.
     */
    @Override
    public final void paymentFailed(Charge charge) {
        DeepLinkHandler.logError("Shopfront - Order ID: " + presenter.getOrderId() + " -> Tap Card Payment Failed");

        if (charge != null) {

            presenter.submitCardPayment(false, charge.getId());
        } else {
            handleCardFailure();
        }
    }

    /**
     * Reports the charge id to the presenter as a successful card payment.
     */
    @Override
    public final void paymentSucceed(Charge charge) {
        DeepLinkHandler.logInfo("Shopfront - Order ID: " + presenter.getOrderId() + " -> Tap Card Payment Success");

        presenter.submitCardPayment(true, charge.getId());
    }

    /**
     * Starts a Tap card payment for amount. It initializes the SDK with the country's live key (an
     * empty key when no country is cached), styles the SDK screen, fills the session with
     * currency, customer, amount and reference, and starts it; results arrive through the
     * SessionDelegate methods below.
     */
    @Override
    public final void startTapPayment(String tokenData, double amount) {

        SupportedCountry country = AppCache.getInstance().getCountry();
        GoSellSDK.init(this, country != null ? country.tapLive : "", getPackageName());
        GoSellSDK.setLocale(AppSettings.getInstance().isEnglish() ? "en" : "ar");

        ThemeObject.getInstance()
                .setAppearanceMode(AppearanceMode.FULLSCREEN_MODE)
                .setSdkLanguage(AppSettings.getInstance().isEnglish() ? "en" : "ar")
                .setHeaderFont(LanguageBinding.getBold())
                .setHeaderTextColor(ContextCompat.getColor(this, R.color.white))
                .setHeaderTextSize(18)
                .setHeaderBackgroundColor(Color.parseColor(AppCache.getInstance().getColorMain()))
                .setCardInputTextColor(ContextCompat.getColor(this, R.color.black))
                .setCardInputInvalidTextColor(ContextCompat.getColor(this, R.color.red))
                .setCardInputPlaceholderTextColor(ContextCompat.getColor(this, R.color.gray))
                .setSaveCardSwitchOffThumbTint(ContextCompat.getColor(this, R.color.french_gray_new))
                .setSaveCardSwitchOnThumbTint(ContextCompat.getColor(this, R.color.vibrant_green))
                .setSaveCardSwitchOffTrackTint(ContextCompat.getColor(this, R.color.french_gray))
                .setSaveCardSwitchOnTrackTint(ContextCompat.getColor(this, R.color.vibrant_green_pressed))
                .setScanIconDrawable(ContextCompat.getDrawable(this, R.drawable.btn_card_scanner_normal))
                .setPayButtonResourceId(R.drawable.btn_pay_selector)
                .setPayButtonFont(LanguageBinding.getRegular())
                .setPayButtonDisabledTitleColor(ContextCompat.getColor(this, R.color.white))
                .setPayButtonEnabledTitleColor(ContextCompat.getColor(this, R.color.white))
                .setPayButtonTextSize(14)
                .setPayButtonLoaderVisible(true)
                .setPayButtonSecurityIconVisible(true)
                .setDialogTextColor(ContextCompat.getColor(this, R.color.black1))
                .setDialogTextSize(14);


        if (paymentSession == null) {

            paymentSession = new SDKSession();
        }

        // The SDK takes the phone number split into country code and local part. Dialing code +12
        // gives 12, and mobile +12345678 loses its + and then the first 12, leaving 345678.
        String countryCode = AppCache.getInstance().getConcept().getDialingCode().replace("+", "");
        paymentSession.addSessionDelegate(this);
        paymentSession.instantiatePaymentDataSource();
        paymentSession.setTransactionCurrency(new TapCurrency(AppCache.getInstance().getConcept().getCurrencyCode()));
        Customer customer = FeatureFlags.instance.getCustomer();
        PhoneNumber phoneNumber = new PhoneNumber(countryCode, customer.getAttributes().getMobile().replace("+", "").replaceFirst(countryCode, ""));

        company.tap.gosellapi.open.models.Customer tapCustomer = new company.tap.gosellapi.open.models.Customer.CustomerBuilder(null).email(customer.getAttributes().getEmail()).firstName(customer.getAttributes().getFirstName()).lastName(customer.getAttributes().getLastName()).metadata(customer.getId()).phone(phoneNumber).build();
        paymentSession.setCustomer(tapCustomer);

        paymentSession.setAmount(BigDecimal.valueOf(amount));
        // The reference combines the package name, the fixed tap and card labels, the customer id
        // and tokenData; its fifth field is tokenData prefixed with the current time in
        // milliseconds.
        Reference reference = new Reference(getPackageName(), "tap", "card", customer.getId(), System.currentTimeMillis() + " _ " + tokenData, tokenData);
        paymentSession.setPaymentReference(reference);
        // Card saving is off, 3-D Secure is required and the transaction is a direct purchase; the
        // SDK also posts feedback to the backend's tap webhook.
        paymentSession.isUserAllowedToSaveCard(false);
        paymentSession.isRequires3DSecure(true);
        paymentSession.setTransactionMode(TransactionMode.PURCHASE);
        paymentSession.setPostURL(ApiConfig.baseUrl + "webhook/tap/feedback");
        paymentSession.start(this);
    }

    @Override
    public final void logPurchaseEvent(String amount) {

        // Logs only when TrackingState.purchaseBundle has been set, adding the amount to that
        // bundle before logging purchase_event.
        Bundle bundle = TrackingState.purchaseBundle;

        if (bundle != null) {
            bundle.putString("purchase_amount", amount);
            FirebaseAnalytics.getInstance(this).logEvent("purchase_event", bundle);
        }
    }

    /**
     * Sends a Firebase purchase event with one bundle per cart item and the concept's currency,
     * then queues PurchaseEventTask on the analytics executor with the same items.
     */
    @Override
    public final void logPurchase(double amount) {
        List<MenuItem> menuItems = presenter.getMenuItems();
        ArrayList<Bundle> items = new ArrayList<>();
        for (MenuItem item : menuItems) {
            Bundle itemBundle = new Bundle();
            itemBundle.putString("item_id", item.getId());
            itemBundle.putString("item_name", item.getName(AppSettings.getInstance().getLanguage()));
            itemBundle.putDouble("price", item.getAttributes().getPrice());
            itemBundle.putLong("quantity", item.getAttributes().getQuantity());
            items.add(itemBundle);
        }
        Bundle bundle = new Bundle();
        bundle.putString("currency", AppCache.getInstance().getConcept().getCurrencyCode());
        bundle.putDouble("value", amount);
        bundle.putParcelableArrayList("items", items);
        FirebaseAnalytics.getInstance(this).logEvent("purchase", bundle);

        List<MenuItem> purchasedItems = presenter.getMenuItems();
        AnalyticsClient analytics = AnalyticsClient.getInstance();
        analytics.getExecutor().execute(new PurchaseEventTask(analytics, purchasedItems, this, amount, 0));
    }

    /**
     * Logs select_promotion with the code and name, plus the cart items without quantities.
     */
    @Override
    public final void logPromotionSelected(String code, String promotionName) {
        List<MenuItem> menuItems = presenter.getMenuItems();
        ArrayList<Bundle> items = new ArrayList<>();
        for (MenuItem item : menuItems) {
            Bundle itemBundle = new Bundle();
            itemBundle.putString("item_id", item.getId());
            itemBundle.putString("item_name", item.getName(AppSettings.getInstance().getLanguage()));
            itemBundle.putDouble("price", item.getAttributes().getPrice());
            items.add(itemBundle);
        }
        Bundle bundle = new Bundle();
        bundle.putString("promotion_id", code);
        bundle.putString("promotion_name", promotionName);
        bundle.putParcelableArrayList("items", items);
        FirebaseAnalytics.getInstance(this).logEvent("select_promotion", bundle);
    }

    /**
     * Whatever name and category are given, this logs ItemPurchased with params and with value
     * under Price.
     */
    @Override
    public final void logEvent(String eventName, HashMap<String, String> params, String category, double value) {
        logEventAttributesMetric("ItemPurchased", params, "Price", value);
    }

    /**
     * The backend message is not shown; an unknown backend error is treated as a card failure.
     */
    @Override
    public final void backendUnknownError(String message) {

        handleCardFailure();
    }

    @Override
    public final void sdkError(GoSellError goSellError) {
        // Logs the order id, then treats the SDK error as a card failure; the error's details are
        // not used.
        DeepLinkHandler.logError("Shopfront - Order ID: " + presenter.getOrderId() + " -> Tap Card Payment SDK Error");

        handleCardFailure();
    }

    /**
     * Card entry changes, save-card toggles, start and cancel notices and tokenisation results
     * need no action here; failures and final charges are the cases handled.
     */
    @Override
    public final void onCardInputChanged(boolean validInputs, CharSequence brand) {

    }

    @Override
    public final void userEnabledSaveCardOption(boolean checked) {

    }

    @Override
    public final void sessionCancelled() {

    }

    /**
     * Each failure-type callback below ends in handleCardFailure, which offers cash when it can.
     */
    @Override
    public final void sessionFailedToStart() {
        handleCardFailure();
    }

    @Override
    public final void invalidTransactionMode() {

        handleCardFailure();
    }

    @Override
    public final void invalidCustomerID() {

        handleCardFailure();
    }

    @Override
    public final void invalidCardDetails() {
        handleCardFailure();
    }

    @Override
    public final void sessionHasStarted() {

    }

    @Override
    public final void cardSaved(Charge charge) {

    }

    @Override
    public final void cardTokenizedSuccessfully(Token token) {

    }

    @Override
    public final void cardTokenizedSuccessfully(Token token, boolean saveCard) {

    }

    @Override
    public final void sessionIsStarting() {

    }

    @Override
    public final void authorizationFailed(Authorize authorize) {
        handleCardFailure();
    }

    @Override
    public final void authorizationSucceed(Authorize authorize) {

    }

    @Override
    public final void cardSavingFailed(Charge charge) {
        handleCardFailure();
    }

    @Override
    public final void savedCardsList(CardsList list) {

    }

    /**
     * Lets the presenter launch the payment contract registered in the constructor.
     */
    @Override
    public final ActivityResultLauncher<String> getPaymentLauncher() {
        return paymentLauncher;
    }

    @Override
    public final void onDateSelected(MaterialCalendarView widget, CalendarDay day, boolean selected) {
        Date date = day.getDate();
        throw null;
    }

    /**
     * Opens the schedule panel, but only after a payment method is chosen. When no schedule is
     * applied, the calendar is first reset to today and the time picker to the current time, then
     * restyled.
     */
    public final void showSchedulePicker() {
        if (AppCache.getInstance().getOrderPayment() == PaymentType.NONE) {
            Toast.makeText(PaymentActivity.this, AppCache.getInstance().translate("select_payment_method"), Toast.LENGTH_SHORT).show();
        } else {
            if (scheduleCleared) {
                widget.setSelectedDate(CalendarDay.today());
                Calendar max = new GregorianCalendar();
                max.set(Calendar.HOUR_OF_DAY, 23);
                max.set(Calendar.MINUTE, 59);
                max.set(Calendar.SECOND, 59);
                max.getTime();
                currentDate = Calendar.getInstance().getTime();
                // An earlier time choice survives a reset; only a missing one starts at now.
                if (selectedDate == null) {
                    selectedDate = currentDate;
                }

                if (!dateListenerAdded) {
                    dateListenerAdded = true;
                    datePicker.addOnDateChangedListener(new ScheduleDateChangedListener(this, 0));
                }

                datePicker.setCustomLocale(new Locale(AppSettings.getInstance().getLanguage()));
                datePicker.setIsAmPm(true);
                datePicker.setDisplayDays(false);
                datePicker.setSelectorColor(Color.WHITE);
                datePicker.setDisplayYears(false);
                datePicker.setDefaultDate(currentDate);
                datePicker.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_size_16sp));
                datePicker.setDisplayMonths(false);
                datePicker.setTextColor(getResources().getColor(R.color.silver_chalice));
                datePicker.setSelectedTextColor(Color.parseColor(AppCache.getInstance().getColorMain()));
                datePicker.setTypeface(LanguageBinding.getBold());
            }

            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * Confirms a schedule: shows the order dialog in its scheduled form, writes "Order scheduled
     * for" the day "at" the time, with day and time in the theme colour, and swaps to the
     * scheduled layout with its remove control.
     */
    @Override
    public final void applySchedule() {
        OrderDialogFragment orderDialogFragment = new OrderDialogFragment(true);
        orderDialogFragment.show(getSupportFragmentManager(), "OrderDialogFragment");

        String orderColor = AppCache.getInstance().getColorMain();

        String string1 = AppCache.getInstance().translateOrDefault("order_scheduled_for", "Order scheduled for:");
        String string2 = AppCache.getInstance().translateOrDefault("at", "at");
        String string3 = DateFormats.formatDay(selectedDay);
        String string4 = DateFormats.formatTime(selectedDate);
        // selectedDay is cleared once formatted, so a new schedule must take its day from the
        // calendar again on confirm.
        selectedDay = null;
        String formattedString = "<font color=" + orderColor + ">" + string3 + "</font>";
        String formattedString2 = "<font color=" + orderColor + ">" + string4 + "</font>";

        schedTime.setText(Html.fromHtml(string1 + " " + formattedString + " " + string2 + " " + formattedString2));

        removeLayout.setVisibility(View.VISIBLE);
        removeLabel.setVisibility(View.VISIBLE);
        noSchedLayout.setVisibility(View.GONE);
        spacingTop.setVisibility(View.VISIBLE);
        withSchedLayout.setVisibility(View.VISIBLE);

        placeOrder.setText(AppCache.getInstance().translateOrDefault("place_scheduled_order", "PLACE SCHEDULED ORDER"));
        // From here on, showSchedulePicker reopens the panel without resetting the chosen day and
        // time.
        scheduleCleared = false;
    }

    /**
     * Records the order id, shows the placed-order dialog, and 2300 ms later runs finishOrder; the
     * no-argument Handler is bound to the looper of the calling thread.
     */
    @Override
    public final void onOrderPlaced(String orderID) {
        dismissDialogs();
        orderId = orderID;
        OrderDialogFragment orderDialogFragment = new OrderDialogFragment(false);
        orderDialogFragment.show(getSupportFragmentManager(), "OrderDialogFragment");

        try {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishOrder(PaymentActivity.this);
                }
            }, 2300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a local prayer time notification only when the prayer flag is set.
     */
    @Override
    public final void onPrayerTime(PrayerTime prayerTime) {
        if (prayerTime.prayer) {
            FirebaseService.showNotification(AppCache.getInstance().translateOrDefault("prayer_time_notification", "Prayer Time"), PaymentActivity.this);
        }
    }

    @Override
    public final void onNotificationShown(String text) {


    }

    /**
     * Redraws the summary from the presenter's figures: subtotal, promo discount net of any
     * Mukafaa amount, service charges, Mukafaa and redeemed point rows, and the total. It then
     * decides which payment cards stay visible and rebinds the use-all-points button.
     */
    @Override
    public final void updateOrderSummary(double priceValue, double promoDiscountValue, double finalValue, double promoDiscountAmount, double loyaltyPointsDeductedValue, int loyaltyPointsDeductedPoints, ArrayList charges) {

        subtotalText.setText(StringUtils.formatPrice(priceValue));

        // A negative discount is shown with its own sign; a positive one gets a leading minus, so
        // 5 shows as a minus followed by the formatted 5.
        discountLayout.setVisibility(promoDiscountValue != 0.0 ? View.VISIBLE : View.GONE);
        if (promoDiscountValue != 0.0) {
            if (promoDiscountValue < 0.0) {
                discountText.setText(StringUtils.formatPrice(promoDiscountValue));
            } else {
                discountText.setText("-" + StringUtils.formatPrice(promoDiscountValue));
            }
        }

        // The service charge list is rebound only when charges exist; an empty list leaves the
        // previous adapter in place.
        if (charges.size() > 0) {
            ServiceChargeLayoutManager layoutInflater = new ServiceChargeLayoutManager(this);
            rvServiceCharge.setLayoutManager(layoutInflater);
            ServiceChargeAdapter adapter = new ServiceChargeAdapter(charges);
            rvServiceCharge.setAdapter(adapter);
        }

        // The Mukafaa amount comes off the discount figure and the discount text is rewritten, so
        // promo 10 with Mukafaa 4 shows as minus 6.
        double mukafaaBalance = presenter.getMukafaaAmount();
        promoDiscountValue -= mukafaaBalance;

        String mukafaa = String.valueOf(StringUtils.formatPrice(promoDiscountValue));
        // A minus is prepended unless the text is exactly 0 or already contains one.
        if (!"0".equals(mukafaa) && !mukafaa.contains("-")) {
            mukafaa = BadgeHelper.prepend("-", mukafaa);
        }
        discountText.setText(mukafaa);

        discountLayout.setVisibility(promoDiscountValue != 0.0 ? View.VISIBLE : View.GONE);

        // The Mukafaa row shows only for a positive amount that the presenter reports as enabled
        // and available. With no amount, the Mukafaa state is also switched off, without touching
        // the other cards.
        if (mukafaaBalance > 0.0) {
            if (presenter.isMukafaaEnabled() && presenter.isMukafaaAvailable()) {
                mukafaa = String.valueOf(StringUtils.formatPrice(mukafaaBalance));
                if (!"0".equals(mukafaa) && !mukafaa.contains("-")) {
                    mukafaa = BadgeHelper.prepend("-", mukafaa);
                }

                mukafaaSar.setText(mukafaa);

                mukafaaLayout.setVisibility(View.VISIBLE);
            } else {
                mukafaaLayout.setVisibility(View.GONE);
            }
        } else {
            mukafaaLayout.setVisibility(View.GONE);
            updateMukafaaState(false, false);
        }

        // The redeemed row shows the points in the theme colour and the money value capped at
        // presenter.getMaxLoyaltyPoints(): 30 deducted against a cap of 20 shows minus 20.
        if (loyaltyPointsDeductedPoints != 0) {
            redeemedPointsLayout.setVisibility(View.VISIBLE);

            String value_1 = AppCache.getInstance().translateOrDefault("redeemed", "redeemed");

            String colorPrimary = AppCache.getInstance().getColorMain();

            String points = AppCache.getInstance().translateOrDefault("pts_label", "(x) pts");
            points = points.replace("(x)", String.valueOf(loyaltyPointsDeductedPoints));

            String html = "<font color=" + colorPrimary + ">" + points + "</font> ";

            redeemedPointsBold.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
            redeemedPointsLabel.setText(value_1);

            String sar = "-" + StringUtils.formatPrice(Math.min(loyaltyPointsDeductedValue, presenter.getMaxLoyaltyPoints()));
            redeemedPoints.setText(sar);

        } else {
            redeemedPointsLayout.setVisibility(View.GONE);
        }

        // An order fully paid by points with no promo amount hides every other method, shows the
        // loyalty section and selects cash, so a payment type is recorded. If a promo also applies
        // and the points equal the subtotal, all methods show again.
        if (finalValue == 0.0 && loyaltyPointsDeductedPoints > 0) {
            if (promoDiscountAmount <= 0) {
                chooseMethodLabel.setVisibility(View.GONE);

                if (codCard != null) {
                    codCard.setVisibility(View.GONE);
                }
                if (cardCard != null) {
                    cardCard.setVisibility(View.GONE);
                }

                mukafaaPayment.setVisibility(View.GONE);

                if (cashCard != null) {
                    cashCard.setVisibility(View.GONE);
                }

                loyaltyPointsPaymentContainer.setVisibility(View.VISIBLE);
                useLoyaltyPointsLabel.setVisibility(View.VISIBLE);
                loyaltyPointsAdditionalInfo.setVisibility(View.VISIBLE);

                if (mukafaaBalance > 0.0) {
                    mukafaaPayment.setVisibility(View.VISIBLE);
                }

                selectCashPayment();
            } else if (priceValue == loyaltyPointsDeductedValue && promoDiscountAmount > 0.0) {
                if (codCard != null) {
                    codCard.setVisibility(View.VISIBLE);
                }
                if (cardCard != null) {
                    cardCard.setVisibility(View.VISIBLE);
                }

                mukafaaPayment.setVisibility(View.VISIBLE);

                if (cashCard != null) {
                    cashCard.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // For any other total, fresh totals are requested and all inflated cards are shown;
            // Mukafaa hides when the promo amount equals the total and no Mukafaa amount is
            // applied.
            presenter.refreshTotals();
            if (promoDiscountAmount == finalValue && mukafaaBalance == 0.0) {
                mukafaaPayment.setVisibility(View.GONE);
            }

            if (codCard != null) {
                codCard.setVisibility(View.VISIBLE);
            }
            if (cardCard != null) {
                cardCard.setVisibility(View.VISIBLE);
            }
            if (cashCard != null) {
                cashCard.setVisibility(View.VISIBLE);
            }
        }

        total.setText(StringUtils.formatPrice(finalValue));

        totalAmount = finalValue;
        Loyalty loyalty = FeatureFlags.instance.getLoyalty();
        // The use-all button works from the subtotal less any Mukafaa amount: subtotal 100 with
        // Mukafaa 30 gives 70, and with no Mukafaa it is the full 100.
        double allValue = priceValue - mukafaaBalance;
        if (mukafaaBalance <= 0.0) {
            allValue = priceValue;
        }
        final double seekProgressValue = allValue;

        btnUseAll.setOnClickListener(new UseAllPointsClickListener(this, loyalty, seekProgressValue, promoDiscountValue, promoDiscountAmount, priceValue));
    }

    @Override
    public final void setPresenter(PaymentPresenter presenter) {

        this.presenter = presenter;
    }

    /**
     * Asks the presenter to refresh on every resume, including the first one after onCreate.
     */
    @Override
    public final void onResume() {
        super.onResume();

        presenter.refresh();
    }

    /**
     * Binding an empty click handler makes the panel consume taps, so they do not fall through to
     * views beneath it.
     */
    @OnClick(R.id.panel)
    public void panel() {
    }

    /**
     * active outlines the Mukafaa card and swaps place order for the OTP button and number inputs;
     * inactive reverses that. When auto is true and the presenter reports Mukafaa as not enabled,
     * the other inflated cards' outlines are also cleared, each guarded by its has flag.
     */
    public final void updateMukafaaState(boolean active, boolean auto) {

        mukafaaPayment.setStrokeColor(active ? Color.parseColor(AppCache.getInstance().getColorMain()) : 0);
        placeOrder.setVisibility(active ? View.GONE : View.VISIBLE);
        requestOTP.setVisibility(active ? View.VISIBLE : View.GONE);
        mukafaaNumbers.setVisibility(active ? View.VISIBLE : View.GONE);

        if (!presenter.isMukafaaEnabled()) {
            if (hasCashMethod && auto) {
                cashCard.setStrokeColor(0);
            }
            if (hasCodMethod && auto) {
                codCard.setStrokeColor(0);
            }
            if (hasCardMethod && auto) {
                cardCard.setStrokeColor(0);
            }
        }
    }

    /**
     * Pays with the payment method whose value (PaymentType.getValue()) is given, then places the
     * order.
     */
    public final void processPayment(String value) {
        // Matches the value case-insensitively against each PaymentType. With no match, the
        // payment stored in AppCache is left unchanged, and the order is still placed.
        for (PaymentType paymentType : PaymentType.values()) {
            if (paymentType.getValue().equalsIgnoreCase(value)) {
                AppCache.getInstance().setOrderPayment(paymentType);
            }
        }
        presenter.placeOrder();
    }

    /**
     * Offers cash as a fallback only when a cash card exists and is visible: yes closes the
     * checkout dialog and selects cash, while no goes to CardFailureCancelListener. Otherwise, a
     * plain card-failed alert is shown.
     */
    @Override
    public final void handleCardFailure() {

        if (cashCard != null && cashCard.getVisibility() == View.VISIBLE) {

            showPromptAlertDialog("", AppCache.getInstance().translateOrDefault("card_payment_failed_pay_with_cash", "Card payment failed. Do you want to Pay with Cash instead?"), AppCache.getInstance().translate("yes_caps"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    selectCashPayment();
                }
            }, AppCache.getInstance().translate("no_caps"), new CardFailureCancelListener());

        } else {
            showAlertMessage(AppCache.getInstance().translate("card_failed"));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 100 is the Mukafaa OTP screen started from the request OTP button; only an
        // OK result is handled.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {

                String txn = data.getStringExtra("transaction_id");
                String redeemAmount = data.getStringExtra("alrajhi_amount");

                // The transaction id goes to the presenter and the cart is refreshed with the
                // current redeemed points count; Mukafaa is then shown as selected.
                presenter.setMukafaaTransactionId(txn);
                presenter.refreshCart(false, AppCache.getInstance().getOrderStore(), null, redeemedPointsCount);

                mukafaaPayment.setStrokeColor(Color.parseColor(AppCache.getInstance().getColorMain()));
                mukafaaNumbers.setVisibility(View.GONE);
                requestOTP.setVisibility(View.GONE);
                placeOrder.setVisibility(View.VISIBLE);

                // Places a cash order automatically when a cash card exists, no payment is chosen
                // yet, the returned amount equals the total, no loyalty points are redeemed and
                // the order is not delivery. Clicking cash first records the payment, then place
                // order runs.
                if (cashCard != null && AppCache.getInstance().getOrderPayment() == PaymentType.NONE && presenter.getTotalAmount() == Float.parseFloat(redeemAmount) && redeemedPointsCount <= 0 && AppCache.getInstance().getOrderType() != OrderType.DELIVERY) {
                    cashCard.performClick();
                    placeOrder.performClick();
                }
            }
        }
    }

    /**
     * Back returns to MainActivity's cart, bringing an existing instance in the task to the front;
     * super is not called, so this activity is not finished.
     */
    @Override
    public final void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("home", false);
        intent.putExtra("menu", false);
        intent.putExtra("cart", true);
        intent.putExtra("payment", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }
}
