/*
 * A one-argument function that casts its argument to BaseActivity, calls showLoadingDialog on it
 * and returns Unit.
 */
package order.ui;

import com.ixravel.base.BaseActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class ShowLoadingDialogFunction extends Lambda implements Function1 {
    public ShowLoadingDialogFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // A null argument fails this check, and a non-BaseActivity argument fails the cast that
        // follows.
        Intrinsics.checkNotNullParameter(obj, "it");
        ((BaseActivity) obj).showLoadingDialog();
        return Unit.INSTANCE;
    }
}
