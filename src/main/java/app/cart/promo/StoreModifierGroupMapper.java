package app.cart.promo;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * The mode decides what g accepts. Mode 2 expects a ModifierItem and every other mode expects an
 * Integer; any other type throws ClassCastException.
 */
public final class StoreModifierGroupMapper implements hk.c_2, hk.d_2 {

    public final int mode;
    public final Store store;

    public StoreModifierGroupMapper(Store store, int mode) {
        this.mode = mode;
        this.store = store;
    }

    @Override
    public final boolean g(final Object t) {
        switch (mode) {
            case 2:
                {
                    ek.i_2 locations = ek.i_2.g(((ModifierItem) t).getAttributes().getExcludedLocations());
                    StoreIdMatcher matcher = new StoreIdMatcher(store, 0);
                    return (Boolean) new ok.b_2<>(locations, matcher).q();
                }
            case 1:
                // The Integer is compared in decimal form, so 42 matches the store id "42".
                return ((Integer) t).toString().equals(store.getId());
            default:
                return ((Integer) t).toString().equals(store.getId());
        }
    }

    @Override
    public final Object apply(Object t) {
        final ModifierGroup item = (ModifierGroup) t;
        // With no store, the result is always an empty list.
        if (store == null) return new ArrayList<>();
        // Excluded locations are converted with String.valueOf and compared against the store id
        // as strings. A true result returns getModifiers; otherwise the modifier items pass
        // through a mode 2 mapper.
        return ((Boolean) ek.i_2.g(item.getExcludedLocations())
                .h((hk.c_2) String::valueOf)
                .c(new StoreModifierMapper(store, 0))
                .q()).booleanValue() ? item.getModifiers() : (List) ek.i_2.g(item.getModifierItems())
                .d(new StoreModifierGroupMapper(store, 2))
                .j()
                .q();
    }
}
