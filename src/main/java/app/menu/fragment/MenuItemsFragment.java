/*
 * Fragment that shows the menu items of one category, fetched from menuPresenter at categoryIndex.
 * onCreateView inflates the layout and collects its views into the binding holder. onViewCreated
 * then shows either the item list or an empty-state message. onResume restarts a refresh coroutine
 * for the adapter, and onDestroy cancels it and drops the presenter and callback. The presenter,
 * index and scrollCallback are public fields read in onViewCreated, so they must be set before the
 * view is created for a list to appear. Items whose excluded locations contain the active store
 * key count as hidden when choosing between list and empty state.
 */
package app.menu.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.cache.AppCache;
import app.decoration.ItemSpacingDecoration;
import app.extraction.ExtractorComponentsFactory;
import app.menu.CategoryMenuAdapter;
import slider.MenuCallback;

import com.ixravel.solosdk.api.models.objects.MenuCategory;
import com.ixravel.solosdk.api.models.objects.MenuItem;
import com.ixravel.util.scroll.NestedScrollableHost;
import com.vigor.android.R;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import menu.MenuPresenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MenuItemsFragment extends Fragment {

    @Nullable
    public CategoryMenuAdapter menuItemsAdapter;
    /**
     * Holds the views in constructor order. Below, second is the empty container, third the items
     * host, fifth the list, and sixth and seventh the empty-state texts.
     */
    @Nullable
    public ExtractorComponentsFactory binding;
    @Nullable
    public MenuCategory category;
    @Nullable
    public MenuCallback scrollCallback;
    /**
     * Position passed to the presenter to fetch this fragment's category, and to the adapter.
     */
    public int categoryIndex;
    @Nullable
    public MenuPresenter menuPresenter;
    /**
     * At most one refresh job is live, because it is cancelled before each relaunch and on
     * destroy.
     */
    @Nullable
    public Job presenterJob;

    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_menu_items, container, false);
        // id always names the view being looked up, so the exception below reports the first one
        // missing.
        int id = R.id.container_empty;
        ConstraintLayout noItemsContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (noItemsContainer != null) {
            id = R.id.container_items;
            NestedScrollableHost itemsContainer = (NestedScrollableHost) ViewBindings.findChildViewById(view, id);
            if (itemsContainer != null) {
                id = R.id.imgView;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView != null) {
                    id = R.id.menu_items_list;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.tv_no_available;
                        TextView noAvailableText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (noAvailableText != null) {
                            id = R.id.tv_please_try;
                            TextView pleaseTryText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (pleaseTryText != null) {
                                // Reached only when all six child views exist.
                                FrameLayout root = (FrameLayout) view;
                                this.binding = new ExtractorComponentsFactory(root, noItemsContainer, itemsContainer, imageView,
                                        recyclerView, noAvailableText, pleaseTryText);
                                return root;
                            }
                        }
                    }
                }
            }
        }

        // For example, a layout lacking tv_please_try fails with that view's full resource name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public void onDestroy() {
        Job job = this.presenterJob;
        if (job != null) {
            // Cancels with no cause. The presenter and callback are then cleared, so the fragment
            // keeps no reference to them after destruction.
            job.cancel((CancellationException) null);
        }
        this.menuPresenter = null;
        this.scrollCallback = null;
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
        // Cancelling first keeps repeated resumes from stacking refresh jobs.
        Job job = this.presenterJob;
        if (job != null) {
            job.cancel((CancellationException) null);
        }

        CategoryMenuAdapter adapter = this.menuItemsAdapter;
        // The adapter exists only after onViewCreated found visible items, so an empty category
        // launches nothing.
        if (adapter != null) {
            Lifecycle lifecycle = this.getLifecycle();
            Intrinsics.checkNotNullExpressionValue(lifecycle, "lifecycle");
            LifecycleCoroutineScope scope = LifecycleKt.getCoroutineScope(lifecycle);
            // The lifecycle's coroutine scope also cancels this job when the lifecycle is
            // destroyed, in addition to the explicit cancels here.
            this.presenterJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    new AdapterRefreshBlock(adapter, null));
        }
    }

    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        try {
            MenuPresenter menuPresenter = this.menuPresenter;
            if (menuPresenter != null) {
                // Shared with the scroll listener. It stays false until the list is first moved,
                // which limits the listener's reach-bottom report to lists never scrolled.
                BooleanRef scrolledFlag = new BooleanRef();
                MenuCategory category = menuPresenter.getMenuCategoryAt(this.categoryIndex);
                // An unknown index leaves all views untouched.
                if (category != null) {
                    this.category = category;
                    Collection<MenuItem> menuItems = category.getMenuItems();
                    boolean hasVisibleItems = false;

                    // Items count as visible only when the category has items and not every one is
                    // excluded for the active store. For example, 3 items with 1 excluded are
                    // shown, while 3 with 3 excluded show the empty state.
                    if (menuItems != null && !menuItems.isEmpty()) {
                        MenuCategory current = this.category;
                        List<MenuItem> items;
                        hasVisibleItems = current != null && (items = current.getMenuItems()) != null
                                && !this.allItemsExcluded(items);
                    }

                    ExtractorComponentsFactory binding;
                    // Exactly one of the items container and the empty container is shown.
                    if (!hasVisibleItems) {
                        binding = this.binding;
                        Intrinsics.checkNotNull(binding);
                        ((NestedScrollableHost) binding.third).setVisibility(View.GONE);
                        binding = this.binding;
                        Intrinsics.checkNotNull(binding);
                        ((ConstraintLayout) binding.second).setVisibility(View.VISIBLE);
                        binding = this.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.sixth).setText(
                                AppCache.getInstance().translateOrDefault("no_available_items", "No available items"));

                        binding = this.binding;
                        Intrinsics.checkNotNull(binding);
                        ((TextView) binding.seventh).setText(AppCache.getInstance()
                                .translateOrDefault("empty_items_change_branch", "Please try changing to a different branch."));
                    } else {
                        binding = this.binding;
                        Intrinsics.checkNotNull(binding);
                        ((NestedScrollableHost) binding.third).setVisibility(View.VISIBLE);
                        binding = this.binding;
                        Intrinsics.checkNotNull(binding);
                        ((ConstraintLayout) binding.second).setVisibility(View.GONE);
                        // A new adapter is built each time the view is created, replacing any
                        // earlier one.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
                        Context context = this.getContext();
                        int categoryIndex = this.categoryIndex;
                        MenuPresenter presenter = this.menuPresenter;
                        this.menuItemsAdapter = new CategoryMenuAdapter(context, categoryIndex, presenter);
                        binding = this.binding;
                        Intrinsics.checkNotNull(binding);
                        RecyclerView list = (RecyclerView) binding.fifth;
                        list.setLayoutManager(layoutManager);
                        list.setAdapter(this.menuItemsAdapter);
                        list.addItemDecoration(new ItemSpacingDecoration());
                        // The listener relays scrolling to scrollCallback and reads scrolledFlag.
                        list.addOnScrollListener(new MenuItemsScrollListener(scrolledFlag, this, layoutManager));

                        MenuCallback callback = this.scrollCallback;
                        if (callback != null) {
                            // Passes the new adapter to the callback, if one is set.
                            callback.onAdapterSet(this.menuItemsAdapter);
                        }
                        RecyclerView.Adapter adapter = this.menuItemsAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while filling the view is logged, which can leave the view partly set
            // up.
            e.printStackTrace();
        }
    }

    /**
     * Counts the items whose excluded locations contain the active store key, and returns true
     * when that count equals the list size. With no key, or an empty one, nothing is counted, so
     * only an empty list returns true. For example, with 4 items, a key present in all 4 lists
     * gives true and in 3 gives false.
     */
    public boolean allItemsExcluded(List<? extends MenuItem> items) {
        ArrayList notAllowedItems = new ArrayList();
        String orderId = AppCache.getActiveStoreKey();
        if (orderId != null) {
            String storeKey = AppCache.getActiveStoreKey();
            for(MenuItem item : items) {
                Intrinsics.checkNotNullExpressionValue(storeKey, "orderId");
                if ((storeKey.length() > 0) && item.getExcludedLocations().contains(storeKey)) {
                    notAllowedItems.add(item);
                }
            }
        }

        return items.size() == notAllowedItems.size();
    }
}
