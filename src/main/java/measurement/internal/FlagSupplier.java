/*
 * Singleton supplier of FlagValues built over a FlagStore through an adapter wrapped by
 * Suppliers.wrap.
 */
package measurement.internal;

import util.Suppliers;

public final class FlagSupplier implements Supplier {
    public static final FlagSupplier INSTANCE = new FlagSupplier();
    public final Supplier delegate;

    public FlagSupplier() {
        FlagStore store = new FlagStore();
        FlagSupplierAdapter adapter = new FlagSupplierAdapter(store);
        this.delegate = Suppliers.wrap(adapter);
    }

    public static void load() {
        // Fetches the current FlagValues from the shared instance and calls read on them.
        INSTANCE.get().read();
    }

    @Override
    public final FlagValues get() {
        return (FlagValues) this.delegate.get();
    }
}
