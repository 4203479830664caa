/*
 * Sets the MainActivity's order type text to the translated order_caps title, with its "(x)"
 * placeholder replaced by the order's display id.
 */
package order.ui;

import com.ixravel.main.MainActivity;

import app.cache.StringUtils;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import app.cache.AppCache;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowOrderTitleFunction extends Lambda implements Function1 {

    /**
     * The id is read from this shared reference each time invoke runs, so a value assigned after
     * construction is the one that appears in the title.
     */
    public final Ref.ObjectRef displayId;

    public ShowOrderTitleFunction(Ref.ObjectRef order) {
        super(1);
        displayId = order;
    }

    @Override
    public final Object invoke(Object obj) {
        // With the fallback text, an id of 42 gives "ORDER 42" after the id passes through
        // localizeDigits. The final false makes the placeholder match case-sensitive.
        Intrinsics.checkNotNullParameter(obj, "it");
        ((MainActivity) obj).setOrderTypeText(StringsKt.replace(
                AppCache.getInstance().translateOrDefault("order_caps", "ORDER (x)"),
                "(x)",
                StringUtils.localizeDigits((String) this.displayId.element), false));
        return Unit.INSTANCE;
    }
}
