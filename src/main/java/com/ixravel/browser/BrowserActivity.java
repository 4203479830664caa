/*
 * Loads the page named by the "url" extra inside the app, with the "title" extra shown above it;
 * without a url the page stays empty.
 */
package com.ixravel.browser;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.ixravel.base.BaseActivity;
import com.vigor.android.R;

/**
 * Shows a web page in the app. Extras: "title" (shown above the page) and "url".
 */
public class BrowserActivity extends BaseActivity {
    public TextView title;
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        title = findViewById(R.id.browser_title);
        webView = findViewById(R.id.browser_web_view);
        // A missing title extra gives null, which leaves the text empty.
        title.setText(getIntent().getStringExtra("title"));
        // A plain WebViewClient keeps clicked links loading in this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
