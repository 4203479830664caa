/*
 * Fragment result callback for the "order_type" key on the menu fragment. It unregisters itself
 * first, so it handles one result per registration. It refreshes the menu only when a store is
 * active, and a branch change also resets the saved tab position and schedules a deferred task.
 */
package app.menu.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.cache.AppCache;
import com.ixravel.newmenu.views.NewMenuFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Reloads the menu state after the fragment result from a branch selection.
 */
public final class BranchChangeListener extends Lambda implements Function2 {
    public final NewMenuFragment fragment;

    public BranchChangeListener(NewMenuFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Bundle bundle = (Bundle) p2;
        NewMenuFragment f = fragment;
        androidx.fragment.app.FragmentKt.clearFragmentResultListener(f, "order_type");
        if (AppCache.getActiveStoreKey() != null) {
            f.sliderLoaded = true;
            f.initialCategoryId = "";
            // An absent key reads as false, so a result without it is handled as a branch change.
            boolean isSameBranch = bundle.getBoolean("is_same_branch", false);
            if (!isSameBranch) {
                f.lastCategoryPosition = -1;
                new Handler(Looper.getMainLooper()).postDelayed(new MenuDeferredTask(f, 1), 50);
            }
            f.loadMenuCategories();
        }
        return Unit.INSTANCE;
    }
}
