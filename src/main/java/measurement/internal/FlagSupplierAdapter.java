package measurement.internal;

/** Supplies one given {@link FlagStore} (Suppliers.ofInstance's role). */
public final class FlagSupplierAdapter implements Supplier {
    public final FlagStore store;

    public FlagSupplierAdapter(FlagStore store) {
        this.store = store;
    }

    @Override
    public Object get() {
        return store;
    }
}
