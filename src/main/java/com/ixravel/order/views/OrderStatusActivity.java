/*
 * Shows the progress of one order as five steps (confirmed, preparing, on the way, delivered,
 * rating), each with the time it was reached, and polls again while the order is not yet
 * delivered. onResume starts the presenter and hands it the order_id extra. Among the view
 * callbacks, only showTitle, showOrderDetails, showOrderStatus, showCurrentStatus and
 * showStatusHistory have bodies. showStatusHistory runs each status through showCurrentStatus,
 * which checks steps and backfills earlier ones, then may queue presenter.refreshStores a minute
 * later on the shared handler. onBackPressed and onDestroy cancel that queued refresh.
 */
package com.ixravel.order.views;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Address;
import com.ixravel.solosdk.api.models.objects.OrderDetails;
import com.ixravel.solosdk.api.models.objects.OrderStatus;
import com.ixravel.solosdk.api.models.objects.OrderStatusType;
import com.ixravel.solosdk.api.models.objects.OrderType;
import com.ixravel.solosdk.api.models.objects.Rating;
import com.ixravel.solosdk.api.models.objects.Store;
import com.vigor.android.R;

import androidx.core.content.ContextCompat;
import app.extraction.LanguageBinding;
import app.cache.AppCache;
import app.cache.ThemeColors;
import app.orders.address.OrderAddressView;
import app.orders.address.OrderPresenterImpl;
import app.orders.address.OrderTrackingView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class OrderStatusActivity extends BaseActivity implements OrderTrackingView {

    /**
     * Fields are public because the binding class assigns them directly.
     */
    @BindView(R.id.back)
    public ImageButton back;
    @BindView(R.id.progress)
    public ProgressBar progress;
    @BindView(R.id.container)
    public ConstraintLayout container;
    @BindView(R.id.message)
    public TextView message;
    @BindView(R.id.id_label)
    public TextView idLabel;
    @BindView(R.id.code)
    public TextView code;
    @BindView(R.id.confirmed_time)
    public TextView confirmedTime;
    @BindView(R.id.preparing_time)
    public TextView preparingTime;
    @BindView(R.id.on_the_way_time)
    public TextView onTheWayTime;
    @BindView(R.id.delivered_time)
    public TextView deliveredTime;
    @BindView(R.id.confirmed)
    public MaterialCheckBox confirmed;
    @BindView(R.id.preparing)
    public MaterialCheckBox preparing;
    @BindView(R.id.on_the_way)
    public MaterialCheckBox onTheWay;
    @BindView(R.id.delivered)
    public MaterialCheckBox delivered;
    @BindView(R.id.rating)
    public MaterialCheckBox rating;
    @BindView(R.id.track)
    public MaterialButton track;
    @BindView(R.id.rate)
    public MaterialButton rate;
    @BindView(R.id.cancel)
    public MaterialButton cancel;

    //members
    public OrderAddressView presenter;
    /**
     * Starts empty and is set from the order_id extra in onResume; the track button forwards
     * whatever value it holds.
     */
    public String orderId = "";
    /**
     * Null until the first refresh is queued, which is why each use checks for null before
     * removing callbacks.
     */
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status);

        ButterKnife.bind(this);
        presenter = new OrderPresenterImpl(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs before the order id is read, and it runs again on every resume together with
        // a new showMessage request.
        presenter.start();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // A bundle without order_id and an intent with no extras both end the screen through
            // showTitle with the same error text.
            if(bundle.containsKey("order_id")) {
                orderId = bundle.getString("order_id");
                // The id goes to the presenter through showMessage and is kept in orderId for the
                // track button.
                presenter.showMessage(orderId);
            } else {
                showTitle(AppCache.getInstance().translate("retrieving_order_details_error"));
            }
        } else {
            showTitle(AppCache.getInstance().translate("retrieving_order_details_error"));
        }
    }

    @Override
    public void showTitle(String str) {
        // In this class showTitle is the exit path. It clears dialogs through dismissDialogs,
        // shows the text as a short toast, then leaves through onBackPressed, which also cancels a
        // pending refresh.
        dismissDialogs();
        Toast.makeText(OrderStatusActivity.this, str, Toast.LENGTH_SHORT).show();
        onBackPressed();
        finish();
    }

    @Override
    public void hideContent() {

    }

    @Override
    public void showEta(String str) {

    }

    @Override
    public void showStoreWithMessage(Store store, String message) {

    }

    @Override
    public void showMapLocation(LatLng storeLatLng) {

    }

    @Override
    public void showStore(int storesCount, Store selectedStore, boolean available) {

    }

    @Override
    public void showRoute(OrderType orderType, LatLng from, LatLng to, LatLngBounds bounds) {

    }

    @Override
    public void showOrderDetails(OrderDetails orderDetails) {
        dismissDialogs();

        // getCode must not be null, since isEmpty is called on it. An empty code falls back to the
        // id, so an order with an empty code and id 42 shows 42.
        if(!orderDetails.getCode().isEmpty())
            code.setText(orderDetails.getCode());
        else
            code.setText(orderDetails.getId());

        // Once the code is shown, the presenter is asked to refreshStores, the same call that the
        // timed refresh in showStatusHistory makes.
        presenter.refreshStores();
    }

    @Override
    public void showLocation(LatLng latLng, String message) {

    }

    @Override
    public void showNewAddress(Address address) {

    }

    @Override
    public void showDeliveryAddress(Address address) {

    }

    @Override
    public void showSelectedAddress(Address address) {

    }

    @Override
    public void showOrderStatus(OrderStatus orderStatus, List<Rating> ratings) {
        // The topics the customer rated, e.g. "Speed 4/5  Taste 5/5", under the rating step.
        StringBuilder rated = new StringBuilder();
        // ratings must not be null. A topic with no attributes, or with a rating of zero or less,
        // is skipped, and two spaces come before each topic after the first. With Speed rated 4
        // and Taste unrated, the text is just Speed 4/5.
        for (Rating topic : ratings) {
            if (topic.getAttributes() != null && topic.getAttributes().getRating() > 0) {
                rated.append(rated.length() > 0 ? "  " : "").append(topic.getAttributes().getName())
                        .append(' ').append(topic.getAttributes().getRating()).append("/5");
            }
        }
        // With nothing rated, the label is just the rating translation; otherwise the list follows
        // it after a colon and a space.
        rating.setText(rated.length() == 0 ? AppCache.getInstance().translate("rating")
                : AppCache.getInstance().translate("rating") + ": " + rated);
        // A rated topic checks the step and hides the rate button; with none rated, neither is
        // reset, so an earlier checked state stays.
        if (rated.length() > 0) {
            rating.setChecked(true);
            rate.setVisibility(View.GONE);
        }

    }

    @Override
    public void showRatingsPrompt() {

    }

    @Override
    public void showAddressLine(String addressLine) {

    }

    @Override
    public void showAddressDetails(Address address) {

    }

    @Override
    public void showStoreDetails(Store store) {

    }

    @Override
    public void showOrderTypes(Set<OrderType> orderTypes) {

    }

    @Override
    public void showStoreLists(ArrayList<Store> openStores, ArrayList<Store> closedStores) {

    }

    @Override
    public void showAddressLists(ArrayList<Address> deliveryAddresses, ArrayList<Address> billingAddresses) {

    }

    @Override
    public void showErrorMessage(String message) {

    }

    @Override
    public void showEmptyOrders() {

    }

    @Override
    public void setPresenter(OrderAddressView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setupTranslations() {
        // Every step time starts as the on_progress translation; showCurrentStatus replaces it
        // with a time, or blanks it, once that step is reached.
        message.setText(AppCache.getInstance().translate("order_status_caps"));
        idLabel.setText(AppCache.getInstance().translate("your_order_id"));
        track.setText(AppCache.getInstance().translate("live_tracking"));
        confirmed.setText(AppCache.getInstance().translate("order_confirmed"));
        confirmedTime.setText(AppCache.getInstance().translate("on_progress"));
        preparing.setText(AppCache.getInstance().translate("preparing_food"));
        preparingTime.setText(AppCache.getInstance().translate("on_progress"));
        onTheWay.setText(AppCache.getInstance().translate("food_on_the_way"));
        onTheWayTime.setText(AppCache.getInstance().translate("on_progress"));
        delivered.setText(AppCache.getInstance().translate("delivered_to_you"));
        deliveredTime.setText(AppCache.getInstance().translate("on_progress"));
        rating.setText(AppCache.getInstance().translate("rating"));
        rate.setText(AppCache.getInstance().translate("rate_now"));
        cancel.setText(AppCache.getInstance().translate("cancel_order"));
    }

    @Override
    public void setupFonts() {
        message.setTypeface(LanguageBinding.getBold());
        code.setTypeface(LanguageBinding.getSemibold());
        confirmed.setTypeface(LanguageBinding.getSemibold());
        preparing.setTypeface(LanguageBinding.getSemibold());
        onTheWay.setTypeface(LanguageBinding.getSemibold());
        delivered.setTypeface(LanguageBinding.getSemibold());
        rating.setTypeface(LanguageBinding.getSemibold());
    }

    @Override
    public void moveCamera(LatLng latLng) {

    }

    @Override
    public void setupViews() {
        // Going through onBackPressed cancels the pending refresh before the screen closes.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        track.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // go to tracking
                Intent intent = new Intent(OrderStatusActivity.this, OrderTrackActivity.class);
                // orderId holds what onResume last read, so tracking opens for the order shown
                // here.
                intent.putExtra("order_id",orderId);
                startActivity(intent);
            }
        });

        rate.setOnClickListener(new RateClickListener());
        cancel.setOnClickListener(new CancelClickListener());
    }

    @Override
    public void showStatusMessage(String statusMessage) {

    }

    @Override
    public void showTrackingId(String trackingId) {

    }

    @Override
    public void showCurrentStatus(OrderStatus status) {
        // Status times carry no zone in the text and are read as wall-clock time in the device's
        // default zone. Locale.ENGLISH keeps parsing and the AM/PM marker independent of the
        // device language, so a time of 14:05:00 shows as 2:05 PM.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getDefault());

        SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.ENGLISH);
        timeFormat.setTimeZone(TimeZone.getDefault());

        // The first three steps need an exact sequence match, so a sequence that equals none of
        // them and is below ARRIVED_AT_CUSTOMER changes nothing.
        if(status.getSequence() == OrderStatusType.POSTED.getValue()) {
            // confirmed
            Date confirmedDate = null;
            try {
                // setChecked and the time run only after a successful parse; a time that fails to
                // parse leaves the step unchecked and its label unchanged, with just a printed
                // stack trace.
                confirmedDate = dateFormat.parse(status.getTime());
                confirmed.setChecked(true);
                confirmed.setTextColor(ThemeColors.getPrimaryColor(this));
                confirmedTime.setText(timeFormat.format(confirmedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(status.getSequence() == OrderStatusType.IN_KITCHEN.getValue()) {
            // preparing
            if(!confirmed.isChecked()) {
                confirmed.setChecked(true);
                confirmed.setTextColor(ThemeColors.getPrimaryColor(this));
                confirmedTime.setText("");
            }
            Date preparingDate = null;
            try {
                preparingDate = dateFormat.parse(status.getTime());
                preparing.setChecked(true);
                preparing.setTextColor(ThemeColors.getPrimaryColor(this));
                preparingTime.setText(timeFormat.format(preparingDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if(status.getSequence() == OrderStatusType.DELIVERY_IN_PROGRESS.getValue()) {
            // dispatched
            if(!confirmed.isChecked()) {
                confirmed.setChecked(true);
                confirmed.setTextColor(ThemeColors.getPrimaryColor(this));
                confirmedTime.setText("");
            }
            if(!preparing.isChecked()){
                preparing.setChecked(true);
                preparing.setTextColor(ThemeColors.getPrimaryColor(this));
                preparingTime.setText("");
            }
            Date onTheWayDate = null;
            try {
                onTheWayDate = dateFormat.parse(status.getTime());
                onTheWay.setChecked(true);
                onTheWay.setTextColor(ThemeColors.getPrimaryColor(this));
                onTheWayTime.setText(timeFormat.format(onTheWayDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // The >= comparison makes ARRIVED_AT_CUSTOMER and every higher sequence count as
        // delivered. The rating step and both buttons are updated outside the try, so they change
        // even when the time fails to parse.
        if(status.getSequence() >= OrderStatusType.ARRIVED_AT_CUSTOMER.getValue()) {
            // arrived at customer or complete
            if(!confirmed.isChecked()) {
                confirmed.setChecked(true);
                confirmed.setTextColor(ThemeColors.getPrimaryColor(this));
                confirmedTime.setText("");
            }
            if(!preparing.isChecked()){
                preparing.setChecked(true);
                preparing.setTextColor(ThemeColors.getPrimaryColor(this));
                preparingTime.setText("");
            }
            if(!onTheWay.isChecked()){
                onTheWay.setChecked(true);
                onTheWay.setTextColor(ThemeColors.getPrimaryColor(this));
                onTheWayTime.setText("");
            }
            Date deliveredDate = null;
            try {
                deliveredDate = dateFormat.parse(status.getTime());
                delivered.setChecked(true);
                delivered.setTextColor(ThemeColors.getPrimaryColor(this));
                deliveredTime.setText(timeFormat.format(deliveredDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Delivery opens rating: the rate button gets white text on the primary color and
            // becomes clickable, while cancel turns grey and stops taking clicks.
            rating.setChecked(true);
            rating.setTextColor(ThemeColors.getPrimaryColor(this));
            rate.setTextColor(ContextCompat.getColor(this,R.color.white));
            rate.setBackgroundColor(ThemeColors.getPrimaryColor(this));

            // Both the pressed and the not-pressed state map to the primary color, so the outline
            // does not change when pressed.
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_pressed},
                            new int[]{android.R.attr.state_pressed}
                    },
                    new int[]{ThemeColors.getPrimaryColor(this), ThemeColors.getPrimaryColor(this)});
            rate.setStrokeColor(colorStateList);
            rate.setClickable(true);

            cancel.setBackgroundColor(ContextCompat.getColor(this,R.color.secondary_text));
            cancel.setClickable(false);
        }
    }

    @Override
    public void showStatusHistory(ArrayList<OrderStatus> statuses) {
        // An empty list skips the step updates and the polling but still reveals the content
        // below.
        if (statuses.size() > 0) {
            for (OrderStatus status : statuses) {
                showCurrentStatus(status);
            }
            // Only the first status in the list decides the polling. If its sequence is below
            // ARRIVED_AT_CUSTOMER, a refresh is queued in 60000 ms, which is one minute.
            if (statuses.get(0).getSequence() < OrderStatusType.ARRIVED_AT_CUSTOMER.getValue()) {
                // try to load again in 1 minute
                if(handler != null)
                    handler.removeCallbacksAndMessages(null);
                // The no-argument Handler uses the calling thread's Looper, so this method must
                // run on a thread that has one, such as the main thread.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        presenter.refreshStores();
                    }
                }, 60000);
            }
        }
        // The spinner gives way to the content and the cancel button on every call, whatever the
        // list held.
        progress.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        cancel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Removing callbacks before leaving stops a queued refreshStores from running after the
        // screen has gone.
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // When the activity is destroyed by any other path, this still drops the queued refresh,
        // so the anonymous Runnable no longer holds this activity.
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
