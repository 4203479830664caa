/*
 * Detail screen for one digital coupon: it reads the coupon passed through navigation arguments,
 * hands it to a DigitalCouponPresenterImpl, then fills the image, name and description from the
 * presenter's copy. onCreate builds the presenter and the shared-element transition, and
 * onCreateView builds the view binding; onViewCreated needs both, so that order must hold. The
 * card's transition name is set to the campaign id so the move transition can pair it with a
 * shared element of the same name from the previous screen. Errors are shown in a dialog through
 * CouponErrorListener, and openCart moves to the cart screen.
 */
package com.ixravel.digitalcoupons.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.vigor.android.R;

import databinding.DigitalCouponBinding;

import kotlin.text.StringsKt;

import androidx.navigation.NavArgsLazy;
import androidx.navigation.NavController;

import java.util.ArrayList;
import java.util.Locale;

import app.cache.AppCache;

import lf.DigitalCouponPresenter;
import lf.DigitalCouponPresenterImpl;
import lf.DigitalCouponView;

import mf.CampaignImageTransition;
import mf.CouponArgs;
import mf.CouponErrorListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.ixravel.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.ui.clicks.ClickRouter;

import android.transition.TransitionInflater;

public final class DigitalCouponFragment extends BaseFragment implements DigitalCouponView {
    // Navigation arguments, read lazily from the fragment's arguments bundle
    @NotNull
    public final NavArgsLazy<CouponArgs> viewModel = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(CouponArgs.class), () -> {
        // Runs when viewModel's value is read, which happens in onViewCreated; a fragment opened
        // without an arguments bundle fails there with IllegalStateException.
        Bundle arguments = getArguments();
        if (arguments == null) {
            throw new IllegalStateException(new StringBuilder("Fragment ").append(this).append(" has null arguments").toString());
        }
        return arguments;
    });

    public DigitalCouponBinding binding;

    public DigitalCouponPresenter presenter;

    public static final int DEFAULT_INT = 0;
    public static final int FLAGS = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The move transition animates the shared card from its old bounds into this layout; any
        // failure is logged and the screen opens without it.
        try {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                TransitionInflater transition = TransitionInflater.from(activity);
                setSharedElementEnterTransition(transition.inflateTransition(android.R.transition.move));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created here, before onViewCreated calls start on it; setPresenter can replace it later.
        presenter = new DigitalCouponPresenterImpl(this);
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_digital_coupon, container, false);
        // id holds the view looked up last, so when a lookup returns null the exception below
        // names that missing view; for example, with no description view the message names the
        // resource of R.id.description.
        int id = R.id.avail;
        MaterialButton avail = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (avail != null) {
            id = R.id.card;
            MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(view, id);
            if (card != null) {
                id = R.id.description;
                TextView description = (TextView) ViewBindings.findChildViewById(view, id);
                if (description != null) {
                    id = R.id.description_card;
                    MaterialCardView descriptionCard = (MaterialCardView) ViewBindings.findChildViewById(view, id);
                    if (descriptionCard != null) {
                        id = R.id.image;
                        ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (image != null) {
                            id = R.id.name;
                            TextView name = (TextView) ViewBindings.findChildViewById(view, id);
                            if (name != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                binding = new DigitalCouponBinding(root, avail, card, description, descriptionCard, image, name);
                                Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                                return root;
                            }
                        }
                    }
                }
            }
        }

        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The campaign from the arguments is given to the presenter and then read back through
        // getDigitalCoupon, so every field shown below comes from the presenter's copy.
        presenter.start();
        presenter.setSelectedCampaign(viewModel.getValue().digitalCoupon);
        Campaign digitalCoupon = presenter.getDigitalCoupon();
        Intrinsics.checkNotNullExpressionValue(digitalCoupon, "digitalCouponsPresenter.digitalCoupon");
        // Must match the shared element name used when navigating here, or the enter transition
        // finds no card to animate.
        binding.card.setTransitionName(digitalCoupon.getId());

        try {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                String imageUri = digitalCoupon.getAttributes().getImageUri();
                // Skips loading when the URI is null, the text null in any letter case, or empty;
                // the image view then keeps whatever the layout gives it.
                if (imageUri != null && !StringsKt.equals(imageUri, "null", true) && !(imageUri.length() == DEFAULT_INT)) {
                    Locale locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                    String lowerCaseUri = imageUri.toLowerCase(locale);
                    Intrinsics.checkNotNullExpressionValue(lowerCaseUri, "this as java.lang.String).toLowerCase(locale)");
                    // Testing the lowercased copy makes this check case-insensitive, so a URI
                    // ending in Default-Image.PNG is skipped too.
                    if (!StringsKt.contains(lowerCaseUri, "default-image.png", false)) {
                        // Glide may use its memory cache and caches both original and transformed
                        // data on disk; CampaignImageTransition is registered as the listener for
                        // the load result.
                        RequestBuilder requestBuilder = ((RequestBuilder) ((RequestBuilder) Glide.with(activity)
                                .load(imageUri)
                                .skipMemoryCache(false))
                                .diskCacheStrategy(DiskCacheStrategy.ALL))
                                .listener(new CampaignImageTransition());
                        requestBuilder.into(binding.image);
                    }
                }

                binding.name.setText(digitalCoupon.getAttributes().getName());
                String description = digitalCoupon.getAttributes().getDescription();
                // The description card is shown only for real text; null, empty or the word null
                // hides it with GONE so it takes no space.
                if (description != null && !StringsKt.equals(description, "null", true) && !(description.length() == DEFAULT_INT)) {
                    binding.description.setText(description);
                    binding.descriptionCard.setVisibility(View.VISIBLE);
                } else {
                    binding.descriptionCard.setVisibility(View.GONE);
                }
            }
        } catch (Exception e3) {
            // Any failure in this block is logged, leaving the remaining views as they were.
            e3.printStackTrace();
        }
    }

    @Override
    public void setupViews() {
        binding.avail.setOnClickListener(new ClickRouter(this,  13));
    }

    @Override
    public void setupFonts() {
    }

    @Override
    public void setupTranslations() {
        // Falls back to the English label when the translation cache has no avail_now_caps entry.
        binding.avail.setText(AppCache.getInstance().translateOrDefault("avail_now_caps", "AVAIL NOW"));
    }

    @Override
    public void showDigitalCoupons(@NotNull ArrayList<Campaign> digitalCoupons) {
        // This detail screen shows a single coupon, so a list result from the presenter is
        // accepted and ignored.
        Intrinsics.checkNotNullParameter(digitalCoupons, "digitalCoupons");
    }

    @Override
    public void showError(@NotNull String error, boolean shouldFinish) {
        Intrinsics.checkNotNullParameter(error, "error");

        try {
            // A host that is not a BaseActivity throws ClassCastException here, which is logged,
            // and no dialog appears.
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                // shouldFinish and the activity are passed to CouponErrorListener, which handles
                // the OK button.
                activity.showAlertDialog("", error, AppCache.getInstance().translate("ok"), new CouponErrorListener(shouldFinish, activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openCart() {
        NavController navController = NavHostFragment.findNavController(this);
        Bundle args = new Bundle();
        // The cart is told no branch is preselected.
        args.putBoolean("isBranchPreselected", false);
        navController.navigate(R.id.action_digital_coupon_to_cart, args, null);
    }

    @Override
    public void setPresenter(@NotNull DigitalCouponPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        // Replaces the presenter made in onCreate; later calls go to the new one.
        this.presenter = presenter;
    }
}
