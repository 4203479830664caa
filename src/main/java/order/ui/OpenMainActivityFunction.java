/*
 * A one-argument function that casts its argument to MainActivity, calls startChatPresenter on it
 * and returns Unit.
 */
package order.ui;

import com.ixravel.main.MainActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class OpenMainActivityFunction extends Lambda implements Function1 {
    public OpenMainActivityFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // An argument that is not a MainActivity fails the cast with a ClassCastException.
        Intrinsics.checkNotNullParameter(obj, "it");
        ((MainActivity) obj).startChatPresenter();
        return Unit.INSTANCE;
    }
}
