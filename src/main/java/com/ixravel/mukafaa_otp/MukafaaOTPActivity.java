/*
 * Runs a two-step points redemption for the current order. Opening the screen immediately requests
 * an OTP for the number and total passed in the intent, the resend button repeats that request,
 * and verify posts the typed code together with the cart and delivery charge. A success response
 * whose data has a non-empty transaction_id ends the screen with RESULT_OK. Every error path keeps
 * the screen open and shows an alert.
 */
package com.ixravel.mukafaa_otp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixravel.base.BaseActivity;
import com.vigor.android.R;

import org.json.JSONObject;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestScope;
import app.cache.AppCache;
import app.listeners.ClickHandler;
import checkout.PaymentPresenterImpl;

/**
 * Redeems Mukafaa (Al Rajhi rewards) points for the order: an OTP is sent to the number from the
 * payment screen, and the typed OTP redeems up to the order's total. The result carries
 * "transaction_id" and "alrajhi_amount" (the amount also goes to AppCache).
 * Extras: "number", "total", "cart", "delivery_charge".
 */
public class MukafaaOTPActivity extends BaseActivity {
    public EditText otp;
    public Button verify;
    public Button resend;
    public TextView back;
    public TextView title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mukafaa_otp);
        title = findViewById(R.id.mukafaa_otp_title);
        otp = findViewById(R.id.mukafaa_otp_input);
        verify = findViewById(R.id.mukafaa_otp_verify);
        resend = findViewById(R.id.mukafaa_otp_resend);
        back = findViewById(R.id.mukafaa_otp_back);

        title.setText(AppCache.getInstance().translateOrDefault("enter_otp", "Enter the OTP sent to your mobile"));
        verify.setText(AppCache.getInstance().translateOrDefault("verify_caps", "VERIFY"));
        resend.setText(AppCache.getInstance().translateOrDefault("resend_otp_caps", "RESEND OTP"));
        back.setText(AppCache.getInstance().translateOrDefault("back", "Back"));
        back.setOnClickListener(new ClickHandler(this, 12));
        verify.setOnClickListener(v -> redeem());
        resend.setOnClickListener(v -> requestOtp());
        // The first OTP is sent without waiting for a tap.
        requestOtp();
    }

    /** Asks the backend to send the OTP to the number. */
    public void requestOtp() {
        JsonObject body = new JsonObject();
        body.addProperty("number", getIntent().getStringExtra("number"));
        body.addProperty("total", getIntent().getStringExtra("total"));
        ApiClient client = ApiClient.getInstance();
        // Success changes nothing on screen; only a failure is surfaced, as an alert with the
        // payment screen's error text.
        client.enqueue(client.service.requestMukafaaOtp(RequestScope.INSTANCE.getToken(), body), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
            }

            @Override
            public void onError(Object error) {
                showAlertDialog("", PaymentPresenterImpl.errorMessage(error));
            }
        });
    }

    /** Redeems with the typed OTP and returns the transaction to the payment screen. */
    public void redeem() {
        String code = otp.getText().toString().trim();
        // An empty or whitespace-only code is rejected locally, before any request.
        if (code.isEmpty()) {
            showAlertDialog("", AppCache.getInstance().translateOrDefault("otp_required", "Please enter the OTP."));
            return;
        }
        JsonObject body = new JsonObject();
        body.addProperty("number", getIntent().getStringExtra("number"));
        body.addProperty("otp", code);
        body.addProperty("total", getIntent().getStringExtra("total"));
        // Missing string extras go into the body as JSON null, because Gson's addProperty stores a
        // null string that way.
        body.addProperty("cart", getIntent().getStringExtra("cart"));
        // Read as a double; if the caller put it under another type, Bundle returns the default 0.
        body.addProperty("delivery_charge", getIntent().getDoubleExtra("delivery_charge", 0));
        showLoadingDialog();
        ApiClient client = ApiClient.getInstance();
        client.enqueue(client.service.redeemMukafaa(RequestScope.INSTANCE.getToken(), body), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // Dismissed first so the loader is gone whether the response leads to an alert or
                // to finishing.
                dismissDialogs();
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                // A response without data or without a transaction id counts as a failure even
                // though the call succeeded.
                if (data == null || data.optString("transaction_id", "").isEmpty()) {
                    showAlertDialog("", AppCache.getInstance().translate("an_error_occurred"));
                    return;
                }
                // A missing or non-numeric amount becomes 0.
                double amount = data.optDouble("amount", 0);
                AppCache.getInstance().setMukafaaTransactionAmount(amount);
                Intent intent = new Intent();
                intent.putExtra("transaction_id", data.optString("transaction_id"));
                // String.valueOf keeps the double form, so an amount of 25 is returned as "25.0".
                intent.putExtra("alrajhi_amount", String.valueOf(amount));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(Object error) {
                dismissDialogs();
                showAlertDialog("", PaymentPresenterImpl.errorMessage(error));
            }
        });
    }
}
