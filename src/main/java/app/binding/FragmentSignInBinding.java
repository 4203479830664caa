/*
 * Holds the sign-in page's views as final fields, set once by the constructor, and getRoot returns
 * the ScrollView root. Four more fields are second names for views already held, so reading or
 * changing a view through either name acts on the same object.
 */
package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import app.extraction.LanguageBinding;
import com.google.android.material.button.MaterialButton;

/**
 * The views of the sign-in page (layout fragment_sign_in), found by SignInFragment.
 */
public final class FragmentSignInBinding {
    public final ScrollView root;
    public final TextView forgotPassword;
    public final CardView google;
    public final MaterialButton guest;
    public final ImageView ivHidePassword;
    /**
     * language is a nested binding rather than a view, so its own views are reached through its
     * fields, and it must already be built when it is passed in.
     */
    public final LanguageBinding language;
    public final LinearLayout linearLayout2;
    public final TextView or;
    public final EditText password;
    public final CardView passwordContainer;
    /**
     * Each input has its own container card, label and error text. passwordError and passwordLabel
     * are both TextViews, so only the constructor's argument order tells them apart.
     */
    public final TextView passwordError;
    public final TextView passwordLabel;
    public final EditText phoneNumber;
    public final CardView phoneNumberContainer;
    public final TextView phoneNumberError;
    public final TextView phoneNumberLabel;
    public final AppCompatSpinner phoneNumberPrefix;
    public final MaterialButton signIn;
    public final TextView tvGoogle;
    public final EditText username;
    public final CardView usernameContainer;
    public final TextView usernameError;
    public final TextView usernameLabel;
    /** The same view as {@link #ivHidePassword}, under the name some callers read. */
    public final ImageView passwordToggle;
    /** The same view as {@link #username}, under the name some callers read. */
    public final EditText email;
    /** The same view as {@link #signIn}, under the name some callers read. */
    public final MaterialButton submitButton;
    /** The same view as {@link #password}, under the name some callers read. */
    public final EditText inputField;

    /**
     * Arguments are positional and stored without checks. Long runs share one type (CardView,
     * TextView, EditText), so a swapped pair such as phoneNumberError and phoneNumberLabel still
     * compiles and binds the wrong view.
     */
    public FragmentSignInBinding(ScrollView root, TextView forgotPassword, CardView google, MaterialButton guest, ImageView ivHidePassword, LanguageBinding language, LinearLayout linearLayout2, TextView or, EditText password, CardView passwordContainer, TextView passwordError, TextView passwordLabel, EditText phoneNumber, CardView phoneNumberContainer, TextView phoneNumberError, TextView phoneNumberLabel, AppCompatSpinner phoneNumberPrefix, MaterialButton signIn, TextView tvGoogle, EditText username, CardView usernameContainer, TextView usernameError, TextView usernameLabel) {
        this.root = root;
        this.forgotPassword = forgotPassword;
        this.google = google;
        this.guest = guest;
        this.ivHidePassword = ivHidePassword;
        this.language = language;
        this.linearLayout2 = linearLayout2;
        this.or = or;
        this.password = password;
        this.passwordContainer = passwordContainer;
        this.passwordError = passwordError;
        this.passwordLabel = passwordLabel;
        this.phoneNumber = phoneNumber;
        this.phoneNumberContainer = phoneNumberContainer;
        this.phoneNumberError = phoneNumberError;
        this.phoneNumberLabel = phoneNumberLabel;
        this.phoneNumberPrefix = phoneNumberPrefix;
        this.signIn = signIn;
        this.tvGoogle = tvGoogle;
        this.username = username;
        this.usernameContainer = usernameContainer;
        this.usernameError = usernameError;
        this.usernameLabel = usernameLabel;
        // The aliases are set from the parameters rather than the fields, but both hold the same
        // reference, so passwordToggle == ivHidePassword and inputField == password.
        this.passwordToggle = ivHidePassword;
        // email points at username, not at phoneNumber, so a caller reading email gets the text of
        // the username box.
        this.email = username;
        this.submitButton = signIn;
        this.inputField = password;
    }

    public ScrollView getRoot() {
        return root;
    }
}
