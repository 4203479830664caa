/*
 * Shows a popup stored in the app cache as a dialog with an optional image, label and action
 * button, themed with the app's main colour. The popup is taken from the cache when the fragment
 * is built. onCreateView inflates and binds the layout, and onViewCreated fills it, or dismisses
 * at once when nothing is stored. Closing the dialog, except while state is being saved, clears
 * the stored popup and pops the navigation back stack. The binding exists from onCreateView until
 * onDestroy, and getBinding throws outside that span.
 */
package com.ixravel.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.vigor.android.R;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.extraction.ExtractorComponentsFactory;

import app.cache.AppCache;

import app.ui.clicks.ClickRouter;

import com.ixravel.base.BaseDialogFragment;

import popup.Popup;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public final class PopupFragment extends BaseDialogFragment {

    public static final int DEFAULT_STATE = 0;

    /** Null when no popup is stored, e.g. when the fragment is recreated after it was dismissed. */
    @Nullable
    public final Popup popupData;

    /**
     * The popup is read once, at construction. With nothing stored the fragment closes itself
     * once its view is made (onViewCreated).
     */
    public PopupFragment() {
        super();
        Popup popup = AppCache.getInstance().getPopupToShow();
        this.popupData = popup;
    }

    @Nullable
    public ExtractorComponentsFactory binding;

    /**
     * Throws an Error instead of returning null, so any use before onCreateView or after onDestroy
     * fails right at the call.
     */
    public ExtractorComponentsFactory getBinding() {
        ExtractorComponentsFactory binding = this.binding;
        if (binding == null) throw new Error("binding should not be null");
        return binding;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        String colorMain = AppCache.getInstance().getColorMain();
        Intrinsics.checkNotNullExpressionValue(colorMain, "getInstance().colorMain");
        // The theme is the style named T_ plus the main colour without its '#': a main colour of
        // #1A73E8 gives T_1A73E8, resolved by name at run time.
        String color = StringsKt.replace(colorMain, "#", "", false);
        final int resId = requireContext().getResources()
                .getIdentifier("T_".concat(color), "style", requireContext().getPackageName());
        LayoutInflater themedLayoutInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), resId));


        View view = themedLayoutInflater.inflate(R.layout.fragment_dialog_popup, container, false);
        // i holds the id being checked, so the exception below names the first required view not
        // found; for example, with the button present but no card, i is R.id.card.
        int i = R.id.btn_action;
        MaterialButton btnAction = ViewBindings.findChildViewById(view, R.id.btn_action);
        if (btnAction != null) {
            i = R.id.card;
            FrameLayout card = ViewBindings.findChildViewById(view, R.id.card);
            if (card != null) {
                // The inflated root itself is the ConstraintLayout, passed as both the first and
                // the fourth argument.
                ConstraintLayout root = (ConstraintLayout) view;
                i = R.id.content;
                ConstraintLayout content = ViewBindings.findChildViewById(view, R.id.content);
                if (content != null) {
                    i = R.id.image;
                    ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(view, R.id.image);
                    if (shapeableImageView != null) {
                        i = R.id.tv_label;
                        TextView textView = ViewBindings.findChildViewById(view, R.id.tv_label);
                        if (textView != null) {
                            this.binding = new ExtractorComponentsFactory((ConstraintLayout) root
                                    , btnAction
                                    , card
                                    , root
                                    , content
                                    , shapeableImageView
                                    , textView

                            );
                            Dialog dialog = getDialog();
                            if (dialog != null) {
                                Window window = dialog.getWindow();
                                if (window != null) {
                                    // The dialog window gets a transparent background and lays out
                                    // behind the status bar, which is made transparent too.
                                    window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                                    window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
                                }
                            }
                            // The root view is returned; getBinding().first is read back as that
                            // layout.
                            return (ConstraintLayout) this.getBinding().first;
                        }
                    }
                }
            }
        }
        // Reached only when one of the required child views is missing.
        String missingIdName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // With nothing stored the dialog closes at once, and onDismiss then clears the cache and
        // pops the back stack unless state is saved.
        if (this.popupData == null) {
            dismiss();
            return;
        }
        // the button is only shown when text, link and deep link are all set
        boolean actionIsNullOrBlank = (this.popupData.buttonText == null || StringsKt.isBlank(this.popupData.buttonText))
                || (this.popupData.link == null || StringsKt.isBlank(this.popupData.link)) || (this.popupData.deepLink == null || StringsKt.isBlank(this.popupData.deepLink));
        ((MaterialButton) this.getBinding().second).setVisibility(actionIsNullOrBlank ? View.GONE : View.VISIBLE);
        // Only a null or empty label hides the text; a blank label, unlike the button fields, is
        // still shown.
        boolean labelValueIsNullOrBlank = this.popupData.labelText == null || this.popupData.labelText.length() == 0;
        ((TextView) this.getBinding().seventh).setVisibility(labelValueIsNullOrBlank ? View.GONE : View.VISIBLE);
        ((TextView) this.getBinding().seventh).setText(this.popupData.labelText);
        ((MaterialButton) this.getBinding().second).setText(this.popupData.buttonText);

        String imgURL = popupData.imageUrl;

        // The image is loaded only with a URL and an attached context; Glide caches it on disk in
        // all forms and fades it in.
        if (imgURL != null) {
            Context ctx = this.getContext();
            if (ctx != null) {
                Glide.with(ctx)
                        .load(imgURL).skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).transition(DrawableTransitionOptions.withCrossFade())
                        .into((ShapeableImageView) this.getBinding().sixth);
            }
        }

        ((MaterialButton) this.getBinding().second).setOnClickListener(new ClickRouter(this, 20));
    }

    @Override
    public void onDestroy() {
        // Cleared so the fragment holds no views after it is destroyed; getBinding throws from
        // here on.
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Full width and content height, with the background made transparent again; the
                // soft keyboard pans the window instead of resizing it.
                int width = ViewGroup.LayoutParams.MATCH_PARENT;
                int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                window.setLayout(width, height);
                window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            }
        }
    }

    @Override
    public void onDismiss(@NotNull DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        // Closed by a rotation or restore (after the state is saved): the popup shows again.
        if (isStateSaved()) {
            return;
        }
        // Clear the stored popup
        try {
            // A JSONException here is only logged; the back stack is still popped.
            AppCache.getInstance().savePopup(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every other dismissal also pops the back stack.
        NavHostFragment.findNavController(this).popBackStack();
    }
}
