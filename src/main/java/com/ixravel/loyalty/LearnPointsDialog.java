/*
 * Builds a dialog listing the loyalty tier names as bullets, one per line, with a check mark after
 * the tier named by currentTier. The title and button texts come from AppCache translations, with
 * English defaults. Both fields are read only when the dialog is created, so they must be set
 * before it shows.
 */
package com.ixravel.loyalty;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import app.cache.AppCache;
import com.ixravel.solosdk.api.models.objects.Tier;
import java.util.ArrayList;
import java.util.List;

/**
 * Explains how points are earned: lists the loyalty tiers and marks the customer's current one.
 */
public class LearnPointsDialog extends DialogFragment {

    /** The name of the customer's tier. */
    public String currentTier;

    /**
     * If this list is empty, the dialog's message is empty.
     */
    public List<Tier> tiers = new ArrayList<>();

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        StringBuilder text = new StringBuilder();
        for (Tier tier : tiers) {
            String name = tier.getName();
            // For tiers Silver and Gold with currentTier "Gold", this gives "• Silver\n• Gold
            // ✓\n". A null name never gets the mark.
            text.append(name != null && name.equals(currentTier) ? "• " + name + " ✓" : "• " + name).append('\n');
        }
        // The trim drops the newline after the last tier.
        return new AlertDialog.Builder(requireContext())
                .setTitle(AppCache.getInstance().translateOrDefault("learn_points", "Learn about points"))
                .setMessage(text.toString().trim())
                .setPositiveButton(AppCache.getInstance().translateOrDefault("ok", "OK"), null)
                .create();
    }
}
