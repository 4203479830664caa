package app.binding;

import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

/**
 * The views of the guest screen (layout fragment_guest), found by GuestFragment.
 */
public final class GuestFragmentBinding {
    public final ConstraintLayout root;
    public final MaterialButton back;
    public final EditText firstName;
    public final CardView firstNameContainer;
    public final TextView firstNameError;
    public final TextView firstNameLabel;
    public final CardView google;
    public final MaterialButton guest;
    public final TextView or;
    public final EditText phoneNumber;
    public final CardView phoneNumberContainer;
    public final TextView phoneNumberError;
    public final TextView phoneNumberLabel;
    public final AppCompatSpinner phoneNumberPrefix;
    public final TextView tvGoogle;
    public final TextView tvTitle;
    /** The same view as {@link #firstName}, under the name some callers read. */
    public final EditText nameInput;
    /** The same view as {@link #phoneNumber}, under the name some callers read. */
    public final EditText phoneInput;
    /** The same view as {@link #guest}, under the name some callers read. */
    public final MaterialButton submitButton;
    /** The same view as {@link #phoneNumber}, under the name some callers read. */
    public final EditText inputField;

    public GuestFragmentBinding(ConstraintLayout root, MaterialButton back, EditText firstName, CardView firstNameContainer, TextView firstNameError, TextView firstNameLabel, CardView google, MaterialButton guest, TextView or, EditText phoneNumber, CardView phoneNumberContainer, TextView phoneNumberError, TextView phoneNumberLabel, AppCompatSpinner phoneNumberPrefix, TextView tvGoogle, TextView tvTitle) {
        this.root = root;
        this.back = back;
        this.firstName = firstName;
        this.firstNameContainer = firstNameContainer;
        this.firstNameError = firstNameError;
        this.firstNameLabel = firstNameLabel;
        this.google = google;
        this.guest = guest;
        this.or = or;
        this.phoneNumber = phoneNumber;
        this.phoneNumberContainer = phoneNumberContainer;
        this.phoneNumberError = phoneNumberError;
        this.phoneNumberLabel = phoneNumberLabel;
        this.phoneNumberPrefix = phoneNumberPrefix;
        this.tvGoogle = tvGoogle;
        this.tvTitle = tvTitle;
        this.nameInput = firstName;
        this.phoneInput = phoneNumber;
        this.submitButton = guest;
        this.inputField = phoneNumber;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
