package bindings;

import android.view.View;
import android.widget.EditText;

/** The views of the curbside car form that its submit (ClickRouter 12) reads. */
public final class CurbsideFragmentBinding {
    public final View root;
    public final EditText plateNumberInput;
    public final EditText phoneInput;

    public CurbsideFragmentBinding(View root, EditText plateNumberInput, EditText phoneInput) {
        this.root = root;
        this.plateNumberInput = plateNumberInput;
        this.phoneInput = phoneInput;
    }
}
