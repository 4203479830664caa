/*
 * Deferred work for NewMenuFragment, where kind picks the job: kind 0 rebuilds the category pager
 * and any other kind shows the text-only header. The rebuild first detaches the pager's adapter.
 * Then, if the fragment still has an activity, it hands the current presenter to the fragment's
 * pagerAdapter, reattaches that adapter, and replaces the TabLayoutMediator that links tabs to
 * pages.
 */
package app.menu.fragment;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.binding.NewMenuBinding;
import app.menu.CategoryTabsAdapter;

import com.google.android.material.tabs.TabLayoutMediator;
import com.ixravel.newmenu.views.NewMenuFragment;
import com.ixravel.views.CenteringTabLayout;

import kotlin.jvm.internal.Intrinsics;

import menu.MenuPresenter;

public final class MenuDeferredTask implements Runnable {
    public final int kind;
    public final NewMenuFragment fragment;

    public MenuDeferredTask(NewMenuFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                NewMenuFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                try {
                    NewMenuBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }

                    // Detaching first means the later setAdapter binds the adapter anew instead of
                    // keeping the pages it already shows.
                    binding.viewPager.setAdapter(null);
                } catch (Exception e) {
                    // If even printing the failure throws, the rebuild is abandoned.
                    try {
                        e.printStackTrace();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                }

                try {
                    // Skipped when the fragment is no longer attached to an activity.
                    if (fragment.getActivity() != null) {
                        CategoryTabsAdapter pagerAdapter = fragment.pagerAdapter;
                        // A null pagerAdapter throws here and is logged by the catch below, which
                        // leaves the pager without an adapter.
                        Intrinsics.checkNotNull(pagerAdapter);

                        MenuPresenter presenter = fragment.menuPresenter;
                        if (presenter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("menuPresenter");
                        }

                        // Set before setAdapter so that pages created during attachment see the
                        // current presenter.
                        pagerAdapter.presenter = presenter;
                        NewMenuBinding binding = fragment.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        binding.viewPager.setAdapter(fragment.pagerAdapter);
                        NewMenuBinding tabsBinding = fragment.binding;
                        if (tabsBinding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                        }

                        CenteringTabLayout tabLayout = tabsBinding.tabLayout;
                        ViewPager2 viewPager = tabsBinding.viewPager;
                        CategoryTabsAdapter tabsAdapter = fragment.pagerAdapter;
                        // Each tab shows the adapter's tab view for its category.
                        TabLayoutMediator.TabConfigurationStrategy strategy = (tab, position) -> tab.setCustomView(
                                (View) tabsAdapter.createTabView(position, position == tabsAdapter.currentTab).rootView);
                        // Detaching the old mediator before attaching a new one keeps a single
                        // mediator driving the tabs. Calling attach rebuilds the tabs from the
                        // newly set adapter.
                        if (fragment.tabMediator != null) {
                            fragment.tabMediator.detach();
                        }
                        fragment.tabMediator = new TabLayoutMediator(tabLayout, viewPager, strategy);
                        fragment.tabMediator.attach();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                NewMenuFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // All kinds other than 0 end here.
                fragment.showTextOnlyHeader();
                return;
            }
        }
    }
}
