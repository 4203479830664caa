/*
 * Predicate that checks whether a location id equals the store's id; mode 0 expects an Integer and
 * compares its decimal text, and every other mode expects a String.
 */
package app.cart.promo;

import com.ixravel.solosdk.api.models.objects.Store;

import io.reactivex.functions.Predicate;

public final class StoreIdMatcher implements Predicate {

    public final Store store;
    public final int mode;

    public StoreIdMatcher(Store store, int mode) {
        this.mode = mode;
        this.store = store;
    }

    @Override
    public final boolean test(final Object t) {
        switch (mode) {
            case 0:
                return ((Integer) t).toString().equals(store.getId());
            default:
                return ((String) t).equals(store.getId());
        }
    }
}
