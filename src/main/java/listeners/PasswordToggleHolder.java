package listeners;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.vigor.android.R;

/**
 * A password field with its show/hide icon. ClickRouter 2 flips the field's masking and then
 * calls refresh, which makes the icon match.
 */
public class PasswordToggleHolder {
    public EditText passwordField;
    public ImageView toggleIcon;

    public PasswordToggleHolder(EditText passwordField, ImageView toggleIcon) {
        this.passwordField = passwordField;
        this.toggleIcon = toggleIcon;
    }

    /** ic_eye_hidden while the password is masked, ic_eye while it is readable. */
    public void refresh() {
        if (toggleIcon == null || passwordField == null) return;
        boolean masked = passwordField.getTransformationMethod() instanceof PasswordTransformationMethod;
        toggleIcon.setImageDrawable(ContextCompat.getDrawable(toggleIcon.getContext(),
                masked ? R.drawable.ic_eye_hidden : R.drawable.ic_eye));
    }
}
