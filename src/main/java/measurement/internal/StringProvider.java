package measurement.internal;

import android.os.IInterface;

/** The measurement service's IStringProvider binder interface; its calls are not used here. */
public interface StringProvider extends IInterface {
}
