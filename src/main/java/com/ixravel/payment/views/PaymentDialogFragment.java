/*
 * Asks the user for a cash amount, prefilled from the presenter, and passes it to listener only
 * when it is at least the order total. The opener must set presenter before the view is created,
 * or onCreateView dismisses the dialog, and listener before submit is tapped. After inflation and
 * view binding, onViewCreated runs setupViews, setupFonts and setupTranslations in that order, so
 * the prefill and watchers exist before text and fonts are applied. Most PaymentView callbacks
 * have empty bodies here; logEvent forwards to the hosting activity and getPaymentLauncher returns
 * null.
 */
package com.ixravel.payment.views;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.TextKeyListener;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.PaymentType;
import com.ixravel.solosdk.api.models.objects.PrayerTime;
import com.vigor.android.R;

import app.extraction.LanguageBinding;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.cache.AppCache;
import common.CurrencyFormats;
import app.cache.StringUtils;

import com.ixravel.base.BaseDialogFragment;

import checkout.PaymentPresenter;
import checkout.PaymentView;

public class PaymentDialogFragment extends BaseDialogFragment implements PaymentView {

    @BindView(R.id.amount)
    public EditText amount;
    @BindView(R.id.exact)
    public MaterialButton exact;
    @BindView(R.id.submit)
    public MaterialButton submit;
    @BindView(R.id.close)
    public ImageButton close;
    @BindView(R.id.title)
    public TextView title;
    public PaymentPresenter presenter;
    /**
     * Receives the dialog along with the amount; this fragment does not dismiss itself after a
     * confirmed amount.
     */
    public AmountConfirmListener listener;

    public interface AmountConfirmListener {
        void onAmountConfirmed(Dialog dialog, double amount);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            Window window = dialog.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // finally change the color
            TypedValue typedValue = new TypedValue();
            window.setStatusBarColor(typedValue.data);
        }
    }

    @Override
    public void setPresenter(PaymentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setupTranslations() {
        title.setText(AppCache.getInstance().translate("amount_driver_message"));
        exact.setText(AppCache.getInstance().translate("exact_amount"));
        submit.setText(AppCache.getInstance().translate("ok"));
    }

    @Override
    public void setupFonts() {
        title.setTypeface(LanguageBinding.getSemibold());
        amount.setTypeface(LanguageBinding.getSemibold());
        exact.setTypeface(LanguageBinding.getSemibold());
        submit.setTypeface(LanguageBinding.getSemibold());
    }

    @Override
    public void setupViews() {
        close.setOnClickListener(v -> dismiss());

        amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The watcher removes itself before rewriting the text, otherwise setText would
                // call afterTextChanged again without end.
                amount.removeTextChangedListener(this);
                amount.setText(StringUtils.formatAmount(amount.getText().toString()));
                // setText moves the caret, so it is put back at the end for continued typing.
                amount.setSelection(amount.getText().length());
                amount.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // nothing
            }
        });

        amount.setText("");
        if (presenter != null) {
            // A cash amount of 0 counts as none entered, so the field is prefilled with the order
            // total instead; with 0 and a total of 42.5, the field shows 42.5 formatted by
            // CurrencyFormats.DEFAULT.
            double tips = presenter.getCashAmount();
            amount.append(CurrencyFormats.DEFAULT.format(tips == 0 ? presenter.getOrderTotal() : tips));
        }
        // From here on, typing is limited to digits; text set by code bypasses this listener.
        amount.setKeyListener(new DigitsKeyListener());

        exact.setOnClickListener(v -> {
            // The key listener is swapped while the text is replaced by code and restored to
            // digits afterwards.
            amount.setKeyListener(new TextKeyListener(TextKeyListener.Capitalize.NONE, false));
            amount.setText("");
            amount.append(CurrencyFormats.DEFAULT.format(presenter.getOrderTotal()));
            amount.setKeyListener(new DigitsKeyListener());
        });

        submit.setOnClickListener(v -> {
            try {
                // Separators are stripped and the rest parsed with the English locale; text that
                // does not start with a number, such as "abc", throws a ParseException, which the
                // catch below turns into an invalid_amount toast.
                double amount = NumberFormat.getInstance(Locale.ENGLISH).parse(StringUtils.removeSeparators(this.amount.getText().toString().trim())).doubleValue();
                // Example with a total of 50: entering 45 shows the amount_less_than_total toast
                // and stops, while 50 or more reaches the listener.
                if (amount < presenter.getOrderTotal()) {
                    Toast.makeText(getActivity(), AppCache.getInstance().translate("amount_less_than_total"), Toast.LENGTH_SHORT).show();
                    return;
                }
                listener.onAmountConfirmed(getDialog(), amount);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), AppCache.getInstance().translate("invalid_amount"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (presenter == null) {
            // Rebuilt by the system (a rotation or restore) without the presenter its opener gives.
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.fragment_dialog_payment, container, false);
        // Binding here, before onViewCreated, fills the view fields that setupViews, setupFonts
        // and setupTranslations read.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        setupFonts();
        setupTranslations();
    }

    @Override
    public void hideSlidingPanel() {

    }

    @Override
    public void applySchedule() {

    }

    @Override
    public void setupPaymentMethods(ArrayList<PaymentType> list) {

    }

    @Override
    public void showAlertMessage(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void onNotificationShown(String id) {

    }

    @Override
    public void onPrayerTime(PrayerTime prayerTime) {

    }

    @Override
    public void startTapPayment(String callback, double amount) {

    }

    @Override
    public void onOrderPlaced(String orderId) {

    }

    @Override
    public void showPinDialog(String callback) {

    }

    @Override
    public void showSavedCards(String orderId) {

    }

    @Override
    public void dismissDialogs() {

    }

    @Override
    public void handleCardFailure() {

    }

    @Override
    public void updateOrderSummary(double subtotal, double deliveryFee, double tax, double tip, double total, int currencyExponent, ArrayList tax_lines) {

    }

    @Override
    public void showErrors(List<String> errors) {

    }

    @Override
    public void logPurchase(double amountValue) {

    }

    @Override
    public void onCardInputChanged(boolean valid, CharSequence message) {

    }

    @Override
    public void logPurchaseEvent(String orderPrice) {

    }

    @Override
    public void logPromotionSelected(String promoCode, String promotionName) {

    }

    /**
     * eventName and paymentType are ignored; the event is always logged as "ItemPurchased" with
     * the price under "Price", and only while the fragment is attached to an activity, which must
     * be a BaseActivity.
     */
    @Override
    public void logEvent(String eventName, HashMap<String, String> properties, String paymentType, double price) {
        if (getActivity() != null)
            ((BaseActivity) getActivity()).logEventAttributesMetric("ItemPurchased", properties, "Price", price);
    }

    @Override
    public ActivityResultLauncher<String> getPaymentLauncher() {
        return null;
    }
}
