/*
 * Mirror of StoreModifierGroupMapper with the mode numbers swapped. test compares a String in mode
 * 0 and an Integer in mode 2. In any other mode it checks a ModifierItem's excluded locations
 * through StoreModifierGroupMapper in mode 3.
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

public final class StoreModifierMapper implements Predicate, Function {
    public final int mode;
    public final Store store;

    public StoreModifierMapper(Store store, int mode) {
        this.mode = mode;
        this.store = store;
    }

    @Override
    public final boolean test(final Object t) {
        switch (mode) {
            case 2:
                return ((Integer) t).toString().equals(store.getId());
            case 0:
                return ((String) t).equals(store.getId());
            default:
                {
                    // Mode 3 of StoreModifierGroupMapper falls to its Integer branch, so each
                    // excluded location must be an Integer here.
                    Observable locations = Observable.fromIterable(((ModifierItem) t).getAttributes().getExcludedLocations());
                    StoreModifierGroupMapper matcher = new StoreModifierGroupMapper(store, 3);
                    return (Boolean) locations.any(matcher).blockingGet();
                }
        }
    }

    @Override
    public final Object apply(Object t) {
        final ModifierGroup item = (ModifierGroup) t;
        if (store == null) return new ArrayList<>();
        // Group locations are stringified before StoreIdMatcher in mode 1 compares them as
        // Strings; a match returns the whole item list, otherwise items are kept only when their
        // own excluded locations include the store id.
        return ((Boolean) Observable.fromIterable(item.getExcludedLocations())
                .map((Function) String::valueOf)
                .any(new StoreIdMatcher(store, 1))
                .blockingGet()).booleanValue() ? item.getModifierItems() : (List) Observable.fromIterable(item.getModifierItems())
                .filter(new StoreModifierMapper(store, 3))
                .toList()
                .blockingGet();
    }
}
