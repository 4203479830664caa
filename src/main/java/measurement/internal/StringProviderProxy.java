/*
 * Binder proxy that sends string provider calls through the given IBinder under a fixed interface
 * descriptor.
 */
package measurement.internal;

import android.os.IBinder;
import ipc.BinderProxy;

public final class StringProviderProxy extends BinderProxy implements StringProvider {
    public StringProviderProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IStringProvider", 2);
    }
}
