/*
 * Screen listing available digital coupons in a two-column grid with pull-to-refresh and an empty
 * state. A DigitalCouponPresenterImpl loads the campaigns and calls back showDigitalCoupons or
 * showError. showDigitalCoupons does not pass the list to the adapter; it only calls
 * notifyDataSetChanged on the adapter, which was built with the same presenter. Tapping a coupon
 * opens the detail screen with the campaign as JSON and a shared card transition, and applying one
 * either prompts to replace an existing code or applies it at once. onCreate must run before
 * setupViews and onViewCreated, which use the presenter.
 */
package com.ixravel.digitalcoupons.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import databinding.DigitalCouponsBinding;

import app.cache.AppCache;
import app.cache.CartNavigator;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.ixravel.base.BaseActivity;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.vigor.android.R;

import app.components.ComponentSelectListener;

import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import androidx.navigation.fragment.FragmentKt;
import androidx.navigation.fragment.FragmentNavigator;

import lf.DigitalCouponAdapter;
import lf.DigitalCouponPresenter;
import lf.DigitalCouponPresenterImpl;
import lf.DigitalCouponView;

import mf.ApplyDiscountListener;
import mf.CouponErrorListener;
import mf.NavigateToCartAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.ixravel.base.BaseFragment;

import kotlin.jvm.internal.Intrinsics;

import app.listeners2.DialogActionListener;

public final class DigitalCouponsFragment extends BaseFragment implements DigitalCouponView {
    public DigitalCouponsBinding binding;

    public DigitalCouponPresenter presenter;

    /**
     * Null until setupViews finds a BaseActivity host; stays null if that fails.
     */
    @Nullable
    public DigitalCouponAdapter adapter;

    public static final int DEFAULT_INT = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new DigitalCouponPresenterImpl(this);
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_digital_coupons, container, false);
        int id = R.id.empty;
        LinearLayout empty = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (empty != null) {
            id = R.id.empty_subtitle;
            AppCompatTextView emptySubtitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (emptySubtitle != null) {
                id = R.id.empty_title;
                AppCompatTextView emptyTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (emptyTitle != null) {
                    id = R.id.recycler_view;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.swipe_refresh_layout;
                        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                        if (swipeRefresh != null) {
                            ConstraintLayout root = (ConstraintLayout) view;
                            binding = new DigitalCouponsBinding(root, empty, emptySubtitle, emptyTitle, recyclerView, swipeRefresh);
                            Intrinsics.checkNotNullExpressionValue(root, "binding.root");
                            return root;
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
        // The spinner is turned on before loading so it shows on first open; showDigitalCoupons
        // turns it off.
        binding.swipeRefreshLayout.setRefreshing(true);
        presenter.start();
        presenter.loadCampaigns();
    }

    @Override
    public void setupViews() {
        binding.swipeRefreshLayout.setOnRefreshListener(new ComponentSelectListener(this,  19));
        try {
            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null) {
                // Built inside the try, so a host that is not a BaseActivity throws
                // ClassCastException, which is logged, leaving adapter null and the grid without
                // an adapter.
                adapter = new DigitalCouponAdapter(presenter, new DigitalCouponAdapter.OnCouponClickListener() {
                    @Override
                    public void onCouponClicked(@NotNull Campaign campaign, @NotNull MaterialCardView card) {
                        Intrinsics.checkNotNullParameter(campaign, "campaign");
                        Intrinsics.checkNotNullParameter(card, "card");
                        // The card is mapped to its own transition name so the detail screen,
                        // which sets the campaign id as its card's name, can animate it as a
                        // shared element.
                        Map<View, String> extras = new LinkedHashMap<>();
                        String transitionName = card.getTransitionName();
                        Intrinsics.checkNotNullExpressionValue(transitionName, "card.transitionName");
                        extras.put(card, transitionName);
                        FragmentNavigator.Extras extrasBuilder = new FragmentNavigator.Extras(extras);
                        NavController navController = FragmentKt.findNavController(DigitalCouponsFragment.this);
                        // The campaign crosses the navigation as JSON under digital_coupon, the
                        // argument the detail screen reads through CouponArgs.
                        String campaignJson = (new Gson()).toJson(campaign);
                        Intrinsics.checkNotNullExpressionValue(campaignJson, "Gson().toJson(campaign)");
                        NavDestination currentDestination = navController.getCurrentDestination();

                        // Navigate only when the action's destination can be found in the current graph
                        if (currentDestination != null) {
                            // Looking up the action on the current destination first means a tap
                            // arriving after navigation has already left this screen, such as a
                            // quick double tap, is dropped instead of reaching navigate with an
                            // action the current destination lacks.
                            NavAction action = currentDestination.getAction(R.id.action_digital_coupons_to_coupon);
                            if (action != null) {
                                // A destination id of 0 is treated as no target.
                                int destination = (Integer) action.getDestinationId() != null ? action.getDestinationId() : 0;
                                // The target is searched in the graph that holds the current
                                // destination, or in the current destination itself when it is a
                                // graph.
                                NavGraph graph = currentDestination instanceof NavGraph ? (NavGraph) currentDestination : currentDestination.getParent();
                                if (destination != 0 && graph != null && graph.findNode(destination) != null) {
                                    Bundle args = new Bundle();
                                    args.putString("digital_coupon", campaignJson);
                                    navController.navigate(R.id.action_digital_coupons_to_coupon, args, null, extrasBuilder);
                                }
                            }
                        }
                    }

                    @Override
                    public void onCouponApplyRequested(@NotNull Campaign campaign) {
                        Intrinsics.checkNotNullParameter(campaign, "campaign");
                        // A coupon code in AppCache means a discount is already applied, so the
                        // user is asked first; ApplyDiscountListener receives the activity, this
                        // fragment and the campaign for the yes answer.
                        if (AppCache.getInstance().getCouponCode() != null) {
                            activity.showPromptAlertDialog("", AppCache.getInstance().translateOrDefault("one_discount_only_message", "You can only apply one discount at a time. Currently applied discount will be removed"), AppCache.getInstance().translate("yes_caps"), new ApplyDiscountListener(activity, DigitalCouponsFragment.this, campaign), AppCache.getInstance().translate("no_caps"), DialogActionListener.COUPON_ACTION);
                        } else {
                            // No code is applied: the loading dialog shows, the campaign is handed
                            // to the presenter as JSON, and applyCoupon runs.
                            activity.showLoadingDialog();
                            presenter.setSelectedCampaign((new Gson()).toJson(campaign));
                            presenter.applyCoupon();
                        }
                    }
                });
                binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                binding.recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setupFonts() {
    }

    @Override
    public void setupTranslations() {
        // English fallbacks apply when the translation cache lacks these keys.
        binding.emptyTitle.setText(AppCache.getInstance().translateOrDefault("no_promo_is_available", "No promo is available"));
        binding.emptySubtitle.setText(AppCache.getInstance().translateOrDefault("no_promo_available_message", "Sorry, there is no promo available right now, try checking next time."));
    }

    @Override
    public void showDigitalCoupons(@NotNull ArrayList<Campaign> digitalCoupons) {
        Intrinsics.checkNotNullParameter(digitalCoupons, "digitalCoupons");
        // Stops the spinner started in onViewCreated or by a pull-to-refresh.
        binding.swipeRefreshLayout.setRefreshing(false);
        // Only the size of digitalCoupons is used here; the adapter redraws from its own data, and
        // the redraw is skipped when setupViews left it null.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // An empty result shows the empty title and subtitle instead of the grid.
        if (digitalCoupons.size() > 0) {
            binding.emptyView.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(@NotNull String error, boolean shouldFinish) {
        Intrinsics.checkNotNullParameter(error, "error");

        try {
            // A host that is not a BaseActivity throws ClassCastException here, which is logged,
            // so no dialog appears.
            BaseActivity activty = (BaseActivity) getActivity();
            if (activty != null) {
                activty.showAlertDialog("", error, AppCache.getInstance().translate("ok"), new CouponErrorListener(shouldFinish, activty));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openCart() {
        // Goes through CartNavigator with a NavigateToCartAction built from false, rather than
        // calling navigate directly.
        CartNavigator.INSTANCE.navigate(FragmentKt.findNavController(this), new NavigateToCartAction(false));
    }

    @Override
    public void setPresenter(@NotNull DigitalCouponPresenter presenter) {
        Intrinsics.checkNotNullParameter(presenter, "presenter");
        // Replaces the presenter from onCreate; an adapter already built keeps the presenter it
        // was given.
        this.presenter = presenter;
    }
}
