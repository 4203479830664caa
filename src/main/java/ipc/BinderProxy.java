package ipc;

import android.os.IBinder;
import android.os.IInterface;

/** The client side of a binder interface: the remote binder and the interface descriptor. */
public class BinderProxy implements IInterface {
    private final IBinder remote;
    private final String descriptor;
    /** Kept as given; no call of the interface reads it here. */
    private final int kind;

    public BinderProxy(IBinder remote, String descriptor, int kind) {
        this.remote = remote;
        this.descriptor = descriptor;
        this.kind = kind;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
