package com.ixravel.account.views;

import android.os.Bundle;
import android.widget.TextView;
import app.cache.AppCache;
import com.ixravel.base.BaseActivity;

/**
 * The account screen; its edit button opens EditProfileActivity (ViewClickListener 0), its back
 * button closes it (ClickHandler 1).
 */
public class AccountActivity extends BaseActivity {
    public final AccountPresenter presenter = new AccountPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(AppCache.getInstance().translateOrDefault("account", "Account"));
        setContentView(title);
    }
}
