package com.peldalio.sdk.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * The SDK's payment screen: shows the payment page of the id it was started with
 * ({@link PaymentResultContract}); each page the browser opens goes to
 * {@link PaymentViewModel#onPaymentStatusChanged}, and once the backend reports a settled status
 * the screen finishes with it.
 */
public final class PaymentActivity extends ComponentActivity {
    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String paymentId = getIntent().getStringExtra(PaymentResultContract.EXTRA_PAYMENT_ID);
        PaymentViewModel viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);

        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        progressBar = new ProgressBar(this);
        progressBar.setVisibility(View.GONE);
        root.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        viewModel.getLoadingState().observe(this, new ChangeDispatcher(this, 0));
        viewModel.getPaymentStatus().observe(this, new DispatchAdapter(this, 0));
        if (paymentId == null) {
            finish();
            return;
        }
        viewModel.setPaymentId(paymentId);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                viewModel.onPaymentStatusChanged(url);
            }
        });
        String baseUrl = PeldaLioEnvironmentKt.toSharedEnvironment(PeldaLio.INSTANCE.getEnvironment()).getBaseUrl();
        webView.loadUrl(baseUrl + "pay/" + paymentId);
    }

    /** Shows the progress bar while a status lookup runs. */
    static void onLoadingStateObserved(PaymentActivity activity, Boolean loading) {
        activity.progressBar.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE);
    }

    /** Finishes with a settled status; a pending one keeps the page open. */
    static void onPaymentStatusObserved(PaymentActivity activity, PaymentStatus status) {
        if (status == null || status == PaymentStatus.PENDING) {
            return;
        }
        activity.setResult(RESULT_OK, new Intent().putExtra(PaymentResultContract.EXTRA_PAYMENT_STATUS, status));
        activity.finish();
    }
}
