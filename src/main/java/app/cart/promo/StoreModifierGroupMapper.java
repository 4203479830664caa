/*
 * Filters a modifier group's items against one store, using a mode-switched test like its sibling
 * mapper but with the String and Integer cases arranged differently. apply returns all of the
 * group's items when the group's excluded locations, turned to strings, include the store's id.
 * Otherwise it returns only the items whose own excluded locations include that id.
 */
package app.cart.promo;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.Store;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

/**
 * The mode decides what test accepts. Mode 2 expects a ModifierItem and every other mode expects an
 * Integer; any other type throws ClassCastException.
 */
public final class StoreModifierGroupMapper implements Function, Predicate {

    public final int mode;
    public final Store store;

    public StoreModifierGroupMapper(Store store, int mode) {
        this.mode = mode;
        this.store = store;
    }

    @Override
    public final boolean test(final Object t) {
        switch (mode) {
            case 2:
                {
                    // Any item location equal to the store id makes test true; blockingGet runs
                    // the synchronous stream on the calling thread.
                    Observable locations = Observable.fromIterable(((ModifierItem) t).getAttributes().getExcludedLocations());
                    StoreIdMatcher matcher = new StoreIdMatcher(store, 0);
                    return (Boolean) locations.any(matcher).blockingGet();
                }
            case 1:
                return ((Integer) t).toString().equals(store.getId());
            default:
                return ((Integer) t).toString().equals(store.getId());
        }
    }

    @Override
    public final Object apply(Object t) {
        final ModifierGroup item = (ModifierGroup) t;
        // With no store, apply yields an empty list rather than any items.
        if (store == null) return new ArrayList<>();
        return ((Boolean) Observable.fromIterable(item.getExcludedLocations())
                .map((Function) String::valueOf)
                .any(new StoreModifierMapper(store, 0))
                .blockingGet()).booleanValue() ? item.getModifierItems() : (List) Observable.fromIterable(item.getModifierItems())
                .filter(new StoreModifierGroupMapper(store, 2))
                .toList()
                .blockingGet();
    }
}
