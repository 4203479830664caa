// Stand-in for the Tap goSell SDK (company.tap.gosellapi), which is not served on Maven Central.
// Only the members the app uses; it never charges anything.
package company.tap.gosellapi.open.controllers;

import android.app.Activity;
import android.content.DialogInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import company.tap.gosellapi.GoSellSDK;
import company.tap.gosellapi.internal.api.models.Charge;
import company.tap.gosellapi.open.delegate.SessionDelegate;
import company.tap.gosellapi.open.enums.TransactionMode;
import company.tap.gosellapi.open.models.Customer;
import company.tap.gosellapi.open.models.Reference;
import company.tap.gosellapi.open.models.TapCurrency;

/**
 * One payment session. start() checks what was set and reports to the delegates the way the SDK
 * does: a session without a customer or transaction mode fails to start; otherwise it starts and
 * ends with paymentFailed(charge), since this stand-in has no card screen and charges nothing.
 * Only a test may make the next session succeed, through {@link #setNextPaymentSucceeds}.
 */
public class SDKSession {
    private static boolean nextPaymentSucceeds;
    private static int chargeCount;

    private final List<SessionDelegate> delegates = new ArrayList<>();
    private boolean dataSourceReady;
    private TapCurrency currency;
    private Customer customer;
    private BigDecimal amount;
    private Reference reference;
    private boolean userAllowedToSaveCard;
    private boolean requires3DSecure;
    private TransactionMode transactionMode;
    private String postURL;

    /** For tests only: the next started session reports paymentSucceed instead of paymentFailed. */
    public static void setNextPaymentSucceeds(boolean succeeds) {
        nextPaymentSucceeds = succeeds;
    }

    /**
     * The SDK's alert button that closes the alert; reached through the app's merged dialog
     * listener under its minified name.
     */
    public static void a(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void addSessionDelegate(SessionDelegate delegate) {
        if (!delegates.contains(delegate)) {
            delegates.add(delegate);
        }
    }

    public void instantiatePaymentDataSource() {
        dataSourceReady = true;
    }

    public void setTransactionCurrency(TapCurrency currency) {
        this.currency = currency;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setPaymentReference(Reference reference) {
        this.reference = reference;
    }

    public void isUserAllowedToSaveCard(boolean allowed) {
        userAllowedToSaveCard = allowed;
    }

    public void isRequires3DSecure(boolean requires) {
        requires3DSecure = requires;
    }

    public void setTransactionMode(TransactionMode transactionMode) {
        this.transactionMode = transactionMode;
    }

    public void setPostURL(String postURL) {
        this.postURL = postURL;
    }

    /** Runs the session and reports its outcome to every delegate. */
    public void start(Activity activity) {
        for (SessionDelegate delegate : new ArrayList<>(delegates)) {
            delegate.sessionIsStarting();
        }
        for (SessionDelegate delegate : new ArrayList<>(delegates)) {
            if (!dataSourceReady || GoSellSDK.secretKey == null || currency == null || amount == null) {
                delegate.sessionFailedToStart();
            } else if (transactionMode == null) {
                delegate.invalidTransactionMode();
            } else if (customer == null) {
                delegate.invalidCustomerID();
            } else {
                delegate.sessionHasStarted();
                Charge charge = new Charge("chg_" + (++chargeCount)
                        + (reference != null ? "_" + reference.getOrder() : ""));
                if (nextPaymentSucceeds) {
                    delegate.paymentSucceed(charge);
                } else {
                    delegate.paymentFailed(charge);
                }
            }
        }
        nextPaymentSucceeds = false;
    }
}
