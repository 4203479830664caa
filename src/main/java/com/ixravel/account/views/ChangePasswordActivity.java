/*
 * Shows a translated "Change password" title as the screen's only content.
 */
package com.ixravel.account.views;

import android.os.Bundle;
import android.widget.TextView;
import app.cache.AppCache;
import com.ixravel.base.BaseActivity;

/**
 * The change-password screen; its back button closes it (ClickHandler 2).
 */
public class ChangePasswordActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(AppCache.getInstance().translateOrDefault("change_password", "Change password"));
        // The title TextView itself is the whole content view, with no layout around it.
        setContentView(title);
    }
}
