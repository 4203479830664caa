package util;

import measurement.internal.Supplier;

/** Supplier helpers (Guava's Suppliers role). */
public final class Suppliers {
    private Suppliers() {
    }

    /** A supplier that asks delegate once, on the first get(), and then keeps the value. */
    public static Supplier wrap(Supplier delegate) {
        return new Supplier() {
            private volatile boolean initialized;
            private Object value;

            @Override
            public Object get() {
                if (!initialized) {
                    synchronized (this) {
                        if (!initialized) {
                            value = delegate.get();
                            initialized = true;
                        }
                    }
                }
                return value;
            }
        };
    }
}
