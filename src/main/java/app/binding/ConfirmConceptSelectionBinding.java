package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The root of the store-switch confirmation (layout dialog_confirm_concept_selection);
 * ConfirmConceptSelectionDialog finds its message and buttons by id.
 */
public final class ConfirmConceptSelectionBinding {
    public final ConstraintLayout root;

    public ConfirmConceptSelectionBinding(ConstraintLayout root) {
        this.root = root;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
