package auth;

import com.ixravel.base.BasePresenter;

/**
 * Signs the customer in (credentials, guest phone number, SMS code, Facebook, Google) for an
 * {@link AuthView}.
 */
public interface AuthPresenter extends BasePresenter {

    /**
     * How the last sign-in was made ("email", "mobile", "guest", "facebook", "google"); empty
     * before any. The screens log it as the analytics sign-up method.
     */
    String getRegistrationMethod();

    /**
     * Signs in with identifier (an e-mail, or a phone number with its dial code) and password;
     * countryIndex is the chosen country for a phone number, -1 for an e-mail.
     */
    void onSignUpRequested(String identifier, String password, int countryIndex);

    /** Signs in as a guest with a name and a phone number (dial code included). */
    void submitGuest(String name, String phoneNumber, int countryIndex);

    /** Confirms the SMS code sent for phoneNumber. */
    void verifyCode(String code, String phoneNumber);

    /** Signs in with the e-mail of a Facebook profile and its access token. */
    void loginWithFacebook(String email, String accessToken);

    /** Signs in with a Google account's id token. */
    void loginWithGoogle(String idToken, String email);

    /** Sends a password-reset link to email. */
    void forgotPassword(String email);

    /** The language changed: the view's texts are set again. */
    void onLanguageChanged();
}
