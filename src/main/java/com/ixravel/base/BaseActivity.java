package com.ixravel.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's activities extend this. It holds the loading dialog, the alert dialogs, the entry
 * animations and the analytics logging that the screens and their fragments share.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The one loading dialog of this activity, built on first use and reused after. */
    private Dialog progressDialog;

    /** The optional text under the spinner of the loading dialog. */
    private TextView progressMessage;

    /**
     * Shows the loading dialog, a spinner that can't be cancelled. It stays up until
     * dismissDialogs is called; showing it again while it is up changes nothing.
     */
    public void showLoadingDialog() {
        showProgressDialog(null);
    }

    /**
     * Shows the loading dialog with message under the spinner; a null or empty message shows
     * the spinner alone, as showLoadingDialog does.
     */
    public void showProgressDialog(String message) {
        if (progressDialog == null) {
            int padding = Math.round(24 * getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(this));
            progressMessage = new TextView(this);
            progressMessage.setGravity(Gravity.CENTER);
            layout.addView(progressMessage);
            progressDialog = new Dialog(this);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(layout);
            progressDialog.setCancelable(false);
        }
        progressMessage.setText(message);
        progressMessage.setVisibility(message == null || message.isEmpty() ? View.GONE : View.VISIBLE);
        progressDialog.show();
    }

    /**
     * Closes the loading dialog if it is up. Alert dialogs stay, since the user closes those.
     */
    public void dismissDialogs() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows title and message with one OK button that only closes the dialog. An empty title
     * shows no title bar.
     */
    public void showAlertDialog(String title, String message) {
        showAlertDialog(title, message, getString(android.R.string.ok), null);
    }

    /**
     * Shows title and message with one button labelled positiveText; a click runs
     * positiveListener (null only closes the dialog).
     */
    public void showAlertDialog(String title, String message, String positiveText,
                                DialogInterface.OnClickListener positiveListener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .show();
    }

    /**
     * Asks a yes/no question: title and message with a positive and a negative button, each
     * running its own listener when clicked.
     */
    public void showPromptAlertDialog(String title, String message,
                                      String positiveText, DialogInterface.OnClickListener positiveListener,
                                      String negativeText, DialogInterface.OnClickListener negativeListener) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .show();
    }

    /**
     * Plays technique on view for duration milliseconds; the sign-in screens stagger their fields
     * by giving each a longer duration. Every caller passes View.GONE as visibility, and the
     * view's visibility is left as it is.
     */
    public void animateSpringView(Techniques technique, long duration, View view, int visibility) {
        YoYo.with(technique).duration(duration).playOn(view);
    }

    /**
     * Logs eventName to Firebase Analytics with each attribute as a text parameter and, when
     * metricName is not empty, metricValue as a number parameter under metricName.
     */
    public void logEventAttributesMetric(String eventName, HashMap<String, String> attributes,
                                         String metricName, double metricValue) {
        Bundle params = new Bundle();
        if (attributes != null) {
            for (Map.Entry<String, String> attribute : attributes.entrySet()) {
                params.putString(attribute.getKey(), attribute.getValue());
            }
        }
        if (metricName != null && !metricName.isEmpty()) {
            params.putDouble(metricName, metricValue);
        }
        FirebaseAnalytics.getInstance(this).logEvent(eventName, params);
    }

    /**
     * Hides the soft keyboard from the activity's window.
     */
    public static void hideKeyboard(BaseActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Closes the loading dialog, then shows message as a short toast.
     */
    public static void showMessage(BaseActivity activity, String message) {
        activity.dismissDialogs();
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
