package app.cart.promo;

import com.ixravel.solosdk.api.models.objects.ModifierGroup;
import com.ixravel.solosdk.api.models.objects.ModifierItem;
import com.ixravel.solosdk.api.models.objects.Store;

import java.util.ArrayList;
import java.util.List;

/**
 * Mode 2 expects an Integer and mode 0 a String. Any other mode expects a ModifierItem, whose
 * excluded locations are checked with an Integer-comparing mode 3 StoreModifierGroupMapper.
 */
public final class StoreModifierMapper implements hk.d_2, hk.c_2 {
    public final int mode;
    public final Store store;

    public StoreModifierMapper(Store store, int mode) {
        this.mode = mode;
        this.store = store;
    }

    @Override
    public final boolean g(final Object t) {
        switch (mode) {
            case 2:
                return ((Integer) t).toString().equals(store.getId());
            case 0:
                return ((String) t).equals(store.getId());
            default:
                {
                    ek.i_2 locations = ek.i_2.g(((ModifierItem) t).getAttributes().getExcludedLocations());
                    StoreModifierGroupMapper matcher = new StoreModifierGroupMapper(store, 3);
                    return (Boolean) new ok.b_2<>(locations, matcher).q();
                }
        }
    }

    @Override
    public final Object apply(Object t) {
        final ModifierGroup item = (ModifierGroup) t;
        // With no store, the result is always an empty list.
        if (store == null) return new ArrayList<>();
        // This mirrors StoreModifierGroupMapper.apply, but the string ids are compared by a mode 1
        // StoreIdMatcher and the items pass through a mode 3 mapper.
        return ((Boolean) ek.i_2.g(item.getExcludedLocations())
                .h((hk.c_2) String::valueOf)
                .c(new StoreIdMatcher(store, 1))
                .q()).booleanValue() ? item.getModifiers() : (List) ek.i_2.g(item.getModifierItems())
                .d(new StoreModifierMapper(store, 3))
                .j()
                .q();
    }
}
