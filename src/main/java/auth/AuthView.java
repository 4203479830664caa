package auth;

import com.ixravel.base.BasePromoPresenter;

/**
 * The sign-in screens as their presenter sees them: the auth host (AuthFragment), its sign-in page
 * (SignInFragment) and the guest screen (GuestFragment). Each screen overrides what it shows; the
 * rest does nothing, or passes the call on to the member that screen does show.
 */
public interface AuthView extends BasePromoPresenter<AuthPresenter> {

    /** The customer must confirm a code before the sign-in with these credentials completes. */
    default void signInWithCredentials(String customerId, String email, String password) {
        showCodeDialog(customerId, email, password);
    }

    /** As signInWithCredentials, for a customer known by phone number; guest for a guest sign-in. */
    default void signInWithCustomerDetails(boolean guest, String customerId, String email,
                                           String password, String phoneNumber) {
        startGuestSignIn(guest, customerId, email, password, phoneNumber);
    }

    /** The guest screen's form of signInWithCredentials. */
    default void showCodeDialog(String customerId, String email, String password) {
    }

    /** The guest screen's form of signInWithCustomerDetails. */
    default void startGuestSignIn(boolean guest, String customerId, String email, String password,
                                  String phoneNumber) {
    }

    /** The code was confirmed and the customer is signed in. */
    default void onVerificationComplete() {
        onSignedIn();
    }

    /** The guest screen's form of onVerificationComplete. */
    default void onSignedIn() {
    }

    /** An error about the identifier (e-mail or user name) the customer typed. */
    default void forwardErrorToPage(String message) {
        showUsernameError(message);
    }

    /** An error about the password the customer typed. */
    default void forwardErrorToRegister(String message) {
        showPasswordError(message);
    }

    /** An error about the phone number the customer typed. */
    default void forwardErrorToView(String message) {
        showPhoneNumberError(message);
    }

    /** A sign-in the server refused. */
    default void forwardLoginError(String message) {
        onError(message);
    }

    /** A notice that doesn't stop the sign-in. */
    default void forwardRegisterWarning(String message) {
        onWarning(message);
    }

    default void showUsernameError(String error) {
    }

    default void showPasswordError(String error) {
    }

    default void showPhoneNumberError(String error) {
    }

    /** The guest screen's name error. */
    default void setFirstNameError(String error) {
    }

    /** The guest screen's phone error. */
    default void setPhoneNumberError(String error) {
    }

    default void showLoading() {
    }

    /** Closes the loading dialog. */
    void dismissDialogs();

    default void onError(String error) {
    }

    default void showError(String error) {
        onError(error);
    }

    default void onWarning(String warning) {
    }

    default void onValidationError(String error) {
    }

    default void onInfo(String info) {
    }

    default void onLoginNotice(String notice) {
    }

    default void onSuccess(String message) {
    }

    default void showSuccess(String message) {
        onSuccess(message);
    }

    /** The reset link was sent; message says so. */
    default void onPasswordResetSuccess(String message) {
        showSuccess(message);
    }

    /** The reset link could not be sent. */
    default void onForgotPasswordError(String error) {
        onError(error);
    }

    /** The signed-in customer changed (null: signed out). */
    default void onSessionChanged(String customerId) {
    }

    /** Logs the analytics "sign_in" event for the customer. */
    default void logSignInEvent(String customerId) {
    }
}
