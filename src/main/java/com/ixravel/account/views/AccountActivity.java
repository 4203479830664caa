/*
 * Shows the signed-in customer's name, first from the locally held customer and then from a server
 * refresh, and wires the back, profile and delete buttons. onCreate builds the views in code and
 * sets them as content, and only then looks the buttons up by id, so button must set each id
 * before setContentView runs. Deleting goes through DeleteAccountDialog, whose listener is this
 * activity. deleteAccount shows the loading dialog and calls the server. On success it wipes the
 * stored session keys and restarts from SplashActivity in a fresh task; on failure it shows an
 * alert.
 */
package com.ixravel.account.views;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.RequestScope;
import app.cache.AppCache;
import app.cache.FeatureFlags;
import app.listeners.ClickHandler;
import app.listeners2.DeleteAccountDialog;
import app.listeners2.ViewClickListener;
import auth.AuthService;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Customer;
import com.ixravel.splash.SplashActivity;
import com.vigor.android.R;

/**
 * The account screen (plainest form), opened from the main drawer: the signed-in customer's
 * name as the server has it, the profile editor (ViewClickListener 0), deleting the account
 * (DeleteAccountDialog) and back (ClickHandler 1).
 */
public class AccountActivity extends BaseActivity implements DeleteAccountDialog.DeleteAccountListener {
    public final AccountPresenter presenter = new AccountPresenter();
    /**
     * Assigned in onCreate; it stays null when onCreate finishes early because there is no
     * customer.
     */
    public TextView name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Customer customer = FeatureFlags.instance.getCustomer();
        // With no signed-in customer the screen closes before any view is built, so showName and
        // the server refresh never run.
        if (customer == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(button(R.id.back, "back", "Back"));
        TextView title = new TextView(this);
        title.setText(AppCache.getInstance().translateOrDefault("account", "Account"));
        root.addView(title);
        name = new TextView(this);
        name.setId(R.id.name);
        root.addView(name);
        root.addView(button(R.id.edit_profile, "edit_profile", "Edit profile"));
        root.addView(button(R.id.delete_account, "delete_account", "Delete account"));
        setContentView(root);
        // These lookups find the buttons only because setContentView ran just above; called
        // earlier they would return null.
        findViewById(R.id.back).setOnClickListener(new ClickHandler(this, 1));
        findViewById(R.id.edit_profile).setOnClickListener(new ViewClickListener(this, 0));
        findViewById(R.id.delete_account).setOnClickListener(v -> {
            DeleteAccountDialog dialog = new DeleteAccountDialog();
            dialog.listener = this;
            dialog.show(getSupportFragmentManager(), "DeleteAccountDialog");
        });
        // Shows the locally held name at once, so the field isn't blank while the refresh below is
        // in flight.
        showName(customer);
        ApiClient.getInstance().enqueue(service().fetchCustomer(RequestScope.INSTANCE.getToken(), customer.getId()), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The customer sits under "data" in the response; without it nothing is stored and
                // the cached name stays. Errors are likewise ignored, which leaves the cached name
                // showing.
                JSONObject data = ((JSONObject) result).optJSONObject("data");
                if (data != null) {
                    // Stores the fresh customer JSON under the same "Customer" preference key that
                    // deleteAccount removes, then reads the customer back through FeatureFlags so
                    // the name comes from the same getter used at start.
                    AppCache.getInstance().preferences.edit().putString("Customer", data.toString()).apply();
                    showName(FeatureFlags.instance.getCustomer());
                }
            }

            @Override
            public void onError(Object error) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the profile editor is opened with the loading dialog up (ViewClickListener 0)
        dismissDialogs();
    }

    private void showName(Customer customer) {
        // Joins first and last name with a space and trims the ends, so a first name "Ana" with an
        // empty last name shows "Ana", not "Ana ".
        name.setText((customer.getAttributes().getFirstName() + " " + customer.getAttributes().getLastName()).trim());
    }

    /**
     * Creates a button with the given id and a label translated by key, falling back to the given
     * text when no translation exists.
     */
    private Button button(int id, String key, String fallback) {
        Button button = new Button(this);
        button.setId(id);
        button.setText(AppCache.getInstance().translateOrDefault(key, fallback));
        return button;
    }

    private AuthService service() {
        return ApiClient.getInstance().create(AuthService.class);
    }

    /** Deletes the account on the server, then signs out and starts the app again. */
    @Override
    public void deleteAccount() {
        showLoadingDialog();
        String id = FeatureFlags.instance.getCustomer().getId();
        ApiClient.getInstance().enqueue(service().deleteAccount(RequestScope.INSTANCE.getToken(), id), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                // The loading dialog is closed before the new task starts, since finish follows
                // right after.
                dismissDialogs();
                // Removes the token, customer, loyalty and card entries so the next start sees no
                // signed-in session.
                AppCache.getInstance().preferences.edit().remove("Token").remove("Customer").remove("Loyalty")
                        .remove("CustomerCards").apply();
                // NEW_TASK with CLEAR_TASK drops every activity in the current task, so back can't
                // return to signed-in screens after the deletion.
                startActivity(new Intent(AccountActivity.this, SplashActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
            }

            @Override
            public void onError(Object error) {
                dismissDialogs();
                // An empty title gives the alert no title bar, and the account stays as it was.
                showAlertDialog("", AppCache.getInstance().translateOrDefault("sorry_error", "Sorry, something went wrong"));
            }
        });
    }

    @Override
    public void cancelAction() {
    }
}
