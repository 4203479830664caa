package app.binding;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

/**
 * The views of the feedback screen (layout activity_feedback), found by FeedbackActivity.
 */
public final class FeedbackActivityBinding {
    public final ConstraintLayout root;
    public final TextView addImageLabel;
    public final AppBarLayout appBarLayout;
    public final EditText comment;
    public final TextView commentError;
    public final TextView commentLabel;
    public final ImageButton deleteButton;
    public final EditText fullName;
    public final TextView fullNameError;
    public final TextView fullNameLabel;
    public final ImageView image;
    public final LinearLayout imageEmptyContainer;
    public final CardView imageContainer;
    public final TextView message;
    public final EditText phone;
    public final TextView phoneError;
    public final TextView phoneLabel;
    public final MaterialButton submit;
    public final MaterialButton uploadImage;
    public final EditText username;
    public final CardView usernameContainer;
    public final TextView usernameError;
    public final TextView usernameLabel;
    /** The same view as {@link #fullName}, under the name some callers read. */
    public final EditText nameInput;
    /** The same view as {@link #username}, under the name some callers read. */
    public final EditText emailInput;
    /** The same view as {@link #phone}, under the name some callers read. */
    public final EditText phoneInput;
    /** The same view as {@link #comment}, under the name some callers read. */
    public final EditText messageInput;
    /** The same view as {@link #submit}, under the name some callers read. */
    public final MaterialButton submitButton;
    /** The same view as {@link #comment}, under the name some callers read. */
    public final EditText inputField;

    public FeedbackActivityBinding(ConstraintLayout root, TextView addImageLabel, AppBarLayout appBarLayout, EditText comment, TextView commentError, TextView commentLabel, ImageButton deleteButton, EditText fullName, TextView fullNameError, TextView fullNameLabel, ImageView image, LinearLayout imageEmptyContainer, CardView imageContainer, TextView message, EditText phone, TextView phoneError, TextView phoneLabel, MaterialButton submit, MaterialButton uploadImage, EditText username, CardView usernameContainer, TextView usernameError, TextView usernameLabel) {
        this.root = root;
        this.addImageLabel = addImageLabel;
        this.appBarLayout = appBarLayout;
        this.comment = comment;
        this.commentError = commentError;
        this.commentLabel = commentLabel;
        this.deleteButton = deleteButton;
        this.fullName = fullName;
        this.fullNameError = fullNameError;
        this.fullNameLabel = fullNameLabel;
        this.image = image;
        this.imageEmptyContainer = imageEmptyContainer;
        this.imageContainer = imageContainer;
        this.message = message;
        this.phone = phone;
        this.phoneError = phoneError;
        this.phoneLabel = phoneLabel;
        this.submit = submit;
        this.uploadImage = uploadImage;
        this.username = username;
        this.usernameContainer = usernameContainer;
        this.usernameError = usernameError;
        this.usernameLabel = usernameLabel;
        this.nameInput = fullName;
        this.emailInput = username;
        this.phoneInput = phone;
        this.messageInput = comment;
        this.submitButton = submit;
        this.inputField = comment;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
