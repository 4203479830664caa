/*
 * Shows a meal's nutrition facts as a plain alert with a translated title. The facts field is read
 * only when the dialog is built, so it must be set before showing it.
 */
package com.ixravel.subscription.subhome.views;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import app.cache.AppCache;

/**
 * A meal's nutrition facts; its close button dismisses it (ClickHandler 19).
 */
public class NutritionFactsDialogFragment extends DialogFragment {
    public String facts;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // No buttons are added; the built alert is returned for the fragment to show and dismiss.
        return new AlertDialog.Builder(requireContext())
                .setTitle(AppCache.getInstance().translateOrDefault("nutrition_facts", "Nutrition facts"))
                .setMessage(facts)
                .create();
    }
}
