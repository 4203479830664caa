/*
 * Shows the user's notifications as a paged, swipeable list and routes taps to deep links or
 * detail screens. A NotificationPresenter created in onCreate is the data source: the fragment
 * calls it to load, delete, mark read and fetch coupons, and it answers through the
 * NotificationsView callbacks below. Paging state lives in currentPage and isLoadingMore, shared
 * by the scroll listener, onNotificationsLoaded and onNotificationDeleted. The adapter and binding
 * are built in setupViews and onCreateView, so both must exist before a load result arrives. Each
 * navigation first checks that the action leads to a node of the current graph, so a tap made when
 * another screen is current does nothing.
 */
package com.ixravel.notification.views;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixravel.base.BaseFragment;
import binding.NotificationsBinding;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.ixravel.main.MainActivity;
import com.ixravel.solosdk.api.models.objects.Campaign;
import com.ixravel.solosdk.api.models.objects.notification.NotifData;
import com.ixravel.solosdk.api.models.objects.notification.NotifDeeplink;
import com.ixravel.solosdk.api.models.objects.notification.Notification;
import com.vigor.android.R;
import notifications.NotificationDataSource;
import contract.NotificationPresenter;
import contract.NotificationsView;
import app.cache.AppCache;
import app.cache.AppSettings;
import core.DeepLinkRouter;
import deeplink.CategoryDeepLink;
import deeplink.OrderDeepLink;
import androidx.navigation.NavAction;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import notification.NotificationAdapter;
import notification.SwipeHelper;
import app.listeners.ClickHandler;
import helpers.BadgeHelper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"FieldCanBeLocal", "WeakerAccess", "DefaultAnnotationParam"})
public final class NotificationsFragment extends BaseFragment implements NotificationsView {

    public static final int DEFAULT_VALUE = 0;

    // Created in onCreate and replaceable through setPresenter; the adapter keeps the instance
    // held when setupViews runs.
    @Nullable
    public NotificationDataSource presenter;

    @Nullable
    public NotificationAdapter adapter;

    @Nullable
    public SwipeHelper swipeHelper;

    // Page number to request next, starting at 1; reset to 1 after an empty result or a deletion.
    public int currentPage = 1;

    public NotificationsBinding binding;

    // Set when the scroll listener starts a page load and cleared when the page arrives, so
    // continued scrolling does not queue duplicate requests.
    public boolean isLoadingMore = false;

    public NotificationsFragment() {
        // Required empty public constructor
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With attachToRoot false the container only supplies layout params; the fragment
        // framework attaches the returned view.
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) root;

        // Every child view is required; the id of the first missing one is reported
        int missingId = R.id.layoutEmpty;
        LinearLayout layoutEmpty = ViewBindings.findChildViewById(root, R.id.layoutEmpty);
        if (layoutEmpty != null) {
            missingId = R.id.load_more_progressbar;
            ProgressBar loadMoreProgressbar = ViewBindings.findChildViewById(root, R.id.load_more_progressbar);
            if (loadMoreProgressbar != null) {
                missingId = R.id.rvNotif;
                RecyclerView rvNotif = ViewBindings.findChildViewById(root, R.id.rvNotif);
                if (rvNotif != null) {
                    missingId = R.id.tvNoNotif;
                    TextView tvNoNotif = ViewBindings.findChildViewById(root, R.id.tvNoNotif);
                    if (tvNoNotif != null) {
                        missingId = R.id.tvNoNotifDesc;
                        TextView tvNoNotifDesc = ViewBindings.findChildViewById(root, R.id.tvNoNotifDesc);
                        if (tvNoNotifDesc != null) {
                            // The root CoordinatorLayout is passed twice, as the binding root and
                            // as the coordinatorLayout used to anchor the deletion Snackbar.
                            binding = new NotificationsBinding(coordinatorLayout, coordinatorLayout, layoutEmpty,
                                    loadMoreProgressbar, rvNotif, tvNoNotif, tvNoNotifDesc);
                            return coordinatorLayout;
                        }
                    }
                }
            }
        }
        // getResourceName turns the failing numeric id into its readable resource name for the
        // exception message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupTranslations() {
        BadgeHelper.setTranslatedText("no_notifications", "No notifications", binding.tvNoNotif);
        BadgeHelper.setTranslatedText("you_have_no_notifications", "You have no notifications yet.",
                binding.tvNoNotifDesc);
    }

    @Override
    public void setupViews() {

        // Set Layout Manager
        LinearLayoutManager layoutManager =
                new androidx.recyclerview.widget.LinearLayoutManager(getContext(),
                        LinearLayoutManager.VERTICAL, false);
        // The same layoutManager is captured by the scroll listener to find the last visible row.
        binding.rvNotif.setLayoutManager(layoutManager);

        // Setting Adapter
        adapter = new NotificationAdapter(getContext(), presenter);
        binding.rvNotif.setAdapter(adapter);

        // Set Swipe Helper
        swipeHelper = new SwipeHelper(getActivity(), binding.rvNotif,
                AppCache.getInstance().getConceptKey());
        swipeHelper.clickEnabled = true;
        swipeHelper.clickableViewIds = new ArrayList<>(Arrays.asList(R.id.container));
        swipeHelper.clickEnabled = true;
        // A tap on a row's container either follows its deep link or opens the single-notification
        // screen.
        swipeHelper.clickListener = new SwipeHelper.Listener() {
            @Override
            public void onItemClick(int id, int position) {
                if (id == R.id.container) {

                    NotifDeeplink deepLink = presenter.getNotificationList().get(position).getNotifData().getDeeplink();

                    // A deep link needs a non-null type, because launchDeepLink switches on it;
                    // otherwise the tap falls through to the detail screen, which gets only the
                    // notification id.
                    if (deepLink != null && deepLink.getType() != null) {

                        launchDeepLink(deepLink.getType(), deepLink.getValue());

                        // Marking read runs right after launchDeepLink returns, even for coupon
                        // types whose navigation waits for an asynchronous fetch.
                        presenter.markAsRead(presenter.getNotificationList().get(position).getId());

                    } else {

                        NavController navController = NavHostFragment.findNavController(NotificationsFragment.this);
                        String notificationId = presenter.getNotificationList().get(position).getId();
                        {
                            // Guard: the current destination must own the action, the action must
                            // resolve to a non-zero destination id, and that id must be a node of
                            // the current graph before navigate is called.
                            NavDestination destination = navController.getCurrentDestination();
                            if (destination != null) {
                                NavAction my_anim = destination.getAction(R.id.action_notifications_to_notification);
                                if (my_anim != null) {
                                    Integer valueOf = my_anim.getDestinationId();
                                    int destinationId;
                                    // A missing destination id becomes 0, which the check below
                                    // rejects.
                                    if (valueOf != null) destinationId = valueOf;
                                    else destinationId = 0;

                                    // When the current destination is itself a graph it is
                                    // searched directly; otherwise its parent graph is.
                                    NavGraph navGraph = (destination instanceof NavGraph ? (NavGraph) destination : destination.getParent());
                                    if (destinationId != 0 && navGraph != null && navGraph.findNode(destinationId) != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("notification_id", notificationId);
                                        navController.navigate(
                                                R.id.action_notifications_to_notification, bundle, null);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        };
        // Taps on the clDelete view of a swiped row trigger deleteListener.
        swipeHelper.deletableViewIds = new ArrayList<>(Arrays.asList(R.id.clDelete));
        swipeHelper.swipeEnabled = true;
        int previousForegroundId = swipeHelper.foregroundId;
        // A foregroundId of 0 means none was set; any other differing id already set is rejected.
        if (previousForegroundId != 0 && R.id.foregroundRow != previousForegroundId) {
            throw new IllegalArgumentException("foregroundID does not match previously set ID");
        }
        swipeHelper.foregroundId = R.id.foregroundRow;
        swipeHelper.backgroundId = R.id.rowBG;
        // The loading dialog shown here is dismissed later by onNotificationsLoaded, after
        // onNotificationDeleted reloads page 1.
        swipeHelper.deleteListener = (id, position) -> {
            showLoadingDialog();
            presenter.deleteNotification(presenter.getNotificationList().get(position).getId());
        };
        // The hosting activity is told that swiping is on only if it implements SwipeCallback.
        Activity swipeActivity = swipeHelper.activity;
        if (swipeActivity instanceof SwipeHelper.SwipeCallback) {
            ((SwipeHelper.SwipeCallback) swipeActivity).onSwipeEnabled();
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        swipeHelper.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Registering swipeHelper as an item touch listener lets it see row touches for both
        // clicks and swipes.
        binding.rvNotif.addOnItemTouchListener(swipeHelper);

        binding.rvNotif.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads are blocked while one is pending and once currentPage has passed the
                // presenter's total page count.
                if (!isLoadingMore && currentPage <= presenter.getTotalPages()) {
                    // Triggers when the last row is visible; with 20 rows, a last visible position
                    // of 19 meets 19 >= 20 - 1.
                    if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                        isLoadingMore = true;
                        binding.loadMoreProgressbar.setVisibility(View.VISIBLE);
                        // currentPage is not advanced here; onNotificationsLoaded does that when
                        // the page arrives.
                        presenter.loadNotifications(currentPage);
                    }
                }
            }
        });
    }

    @Override
    public void setupFonts() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created here so that onViewCreated can use it immediately.
        presenter = new NotificationPresenter(this);
    }

    @Override
    public void setPresenter(Object presenter) {
        // Throws ClassCastException if the object is not a NotificationDataSource.
        this.presenter = (NotificationDataSource) presenter;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The loading dialog is dismissed in onNotificationsLoaded.
        showLoadingDialog();
        presenter.start();

        // Back from another screen after the last page, that page is loaded again.
        presenter.loadNotifications(Math.min(currentPage, presenter.getTotalPages()));

    }

    @Override
    public void onNotificationsLoaded(@NotNull LinkedList<Notification> notifications,
                                      int totalPages) {

        // Resetting loading more
        isLoadingMore = false;
        // currentPage advances up to totalPages + 1. With totalPages 3, pages 1, 2 and 3 move it
        // to 2, 3 and then 4, so the scroll check loads no page after the last one.
        if (currentPage <= totalPages)
            currentPage++;

        binding.loadMoreProgressbar.setVisibility(View.GONE);

        // An empty page restarts paging from page 1.
        if (notifications.isEmpty()) {
            currentPage = 1;
        }

        // The adapter reads the presenter's list; the notifications parameter here only decides
        // between the list and the empty layout.
        adapter.notifyDataSetChanged();
        dismissDialogs();

        if (notifications.size() > 0) {
            binding.layoutEmpty.setVisibility(View.GONE);
            binding.rvNotif.setVisibility(View.VISIBLE);

            // getActivity is null once the fragment is detached; the host is cast to MainActivity.
            if (getActivity() != null) {
                ((MainActivity) getActivity()).setFavoritesVisible(true);
                // The "Clear All" help text and its click handler are set only when there are
                // notifications to show.
                String clearAllText = AppCache.getInstance().translateOrDefault("clear_all",
                        "Clear All");
                ((MainActivity) getActivity()).setHelpText(clearAllText);
                ((MainActivity) getActivity()).setNotificationClickListener(new ClickHandler(this, 14));
            }

        } else {
            binding.layoutEmpty.setVisibility(View.VISIBLE);
            binding.rvNotif.setVisibility(View.GONE);

            if (getActivity() != null) {
                ((MainActivity) getActivity()).setFavoritesVisible(false);
            }
        }
    }

    @Override
    public void onNotificationData(@NotNull NotifData notifData) {
    }

    @Override
    public void onNotificationDeleted() {
        // translateOrDefault returns the English fallback when no translation is found for the
        // key.
        Snackbar.make(binding.coordinatorLayout,
                AppCache.getInstance().translateOrDefault("notification_deleted", "Notification Deleted"), Snackbar.LENGTH_SHORT).show();
        // After a deletion the list is reloaded from the first page, which refreshes the adapter
        // and closes the dialog opened by deleteListener.
        currentPage = 1;
        presenter.loadNotifications(currentPage);
    }

    @Override
    public void onNoData() {
    }

    private void launchDeepLink(String deepLinkType, String deepLinkValue) {

        // Several aliases share one branch: promotions, promo and digital-coupon fetch a coupon;
        // category and categories route a CategoryDeepLink; three cart spellings open the cart.
        // Unmatched types do nothing.
        switch (deepLinkType) {

            case "category":
                DeepLinkRouter.INSTANCE.route(NavHostFragment.findNavController(this), new CategoryDeepLink(deepLinkValue));
                break;

            case "promotions":
                // The coupon arrives through openDigitalCoupon, which dismisses this dialog before
                // navigating.
                showLoadingDialog();
                presenter.getDigitalCoupon(deepLinkValue);
                break;

            case "order":
                DeepLinkRouter.INSTANCE.route(NavHostFragment.findNavController(this), new OrderDeepLink(deepLinkValue));
                break;

            case "promo":
                showLoadingDialog();
                presenter.getDigitalCoupon(deepLinkValue);
                break;

            case "home":
                // "home" simply pops this screen off the back stack.
                NavHostFragment.findNavController(this).popBackStack();
                break;

            case "digital-coupon":
                showLoadingDialog();
                presenter.getDigitalCoupon(deepLinkValue);
                break;

            case "item": {
                NavController navController = NavHostFragment.findNavController(this);
                NavDestination destination = navController.getCurrentDestination();
                if (destination != null) {
                    NavAction my_anim = destination.getAction(R.id.action_notifications_to_menu_item);
                    if (my_anim != null) {
                        Integer valueOf = my_anim.getDestinationId();
                        int destinationId;
                        if (valueOf != null) destinationId = valueOf;
                        else destinationId = 0;

                        NavGraph navGraph = (destination instanceof NavGraph ? (NavGraph) destination : destination.getParent());
                        if (destinationId != 0 && navGraph != null && navGraph.findNode(destinationId) != null) {
                            Bundle bundle = new Bundle();
                            // Opened from a notification, the item screen gets no category id and
                            // a cart position of -1.
                            bundle.putString("menu_category_id", "");
                            bundle.putString("menu_item_id", deepLinkValue);
                            bundle.putInt("cart_menu_item_position", -1);
                            navController.navigate(R.id.action_notifications_to_menu_item, bundle, null);
                        }
                    }
                }
                break;
            }
            case "categories":
                DeepLinkRouter.INSTANCE.route(NavHostFragment.findNavController(this), new CategoryDeepLink(deepLinkValue));
                break;

            case "shoppingcart":
                goToCart(false);
                break;
            case "shopping-cart":
                goToCart(false);
                break;
            case "cart":
                goToCart(false);
                break;


        }
    }

    @Override
    public void openDigitalCoupon(@NotNull Campaign digitalCoupon) {
        dismissDialogs();

        NavController navController = NavHostFragment.findNavController(this);
        // The Campaign is passed to the coupon screen as a Gson JSON string argument.
        String digitalCouponStr = new Gson().toJson(digitalCoupon);

        // Navigate only when the action's destination is part of the current graph
        {
            NavDestination destination = navController.getCurrentDestination();
            if (destination != null) {
                NavAction my_anim = destination.getAction(R.id.action_notifications_to_digital_coupon);
                if (my_anim != null) {
                    Integer valueOf = my_anim.getDestinationId();
                    int destinationId;
                    if (valueOf != null) destinationId = valueOf;
                    else destinationId = 0;

                    NavGraph navGraph = (destination instanceof NavGraph ? (NavGraph) destination : destination.getParent());
                    if (destinationId != 0 && navGraph != null && navGraph.findNode(destinationId) != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("digital_coupon", digitalCouponStr);
                        navController.navigate(
                                R.id.action_notifications_to_digital_coupon, bundle, null);
                    }
                }
            }
        }
    }

    // Every cart deep link passes false, so the cart screen opens without a preselected branch.
    private void goToCart(boolean isBranchPreselected) {
        NavController navController = NavHostFragment.findNavController(NotificationsFragment.this);

        {
            NavDestination destination = navController.getCurrentDestination();
            if (destination != null) {
                NavAction my_anim = destination.getAction(R.id.action_notifications_to_cart);
                if (my_anim != null) {
                    Integer valueOf = my_anim.getDestinationId();
                    int destinationId;
                    if (valueOf != null) destinationId = valueOf;
                    else destinationId = 0;

                    NavGraph navGraph = (destination instanceof NavGraph ? (NavGraph) destination : destination.getParent());
                    if (destinationId != 0 && navGraph != null && navGraph.findNode(destinationId) != null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isBranchPreselected", isBranchPreselected);
                        navController.navigate(R.id.action_notifications_to_cart, bundle, null);
                    }
                }
            }
        }
    }

}
