package order.ui;

import com.ixravel.main.MainActivity;

import app.cache.StringUtils;
import vl.z_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Sets MainActivity's order type text from the "order_caps" text, the "(x)" token and the
 * localized display id.
 */
public final class ShowOrderTitleFunction extends Lambda implements Function1 {

    public final z_2 displayId;

    public ShowOrderTitleFunction(z_2 order) {
        super(1);
        displayId = order;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter(obj, "it");
        ((MainActivity) obj).setOrderTypeText(dm.l_2.q(
                android.support.v4.media.a_2.g("order_caps", "ORDER (x)", "getInstance().getTransla\u2026.ORDER_CAPS, \"ORDER (x)\")"),
                "(x)",
                StringUtils.localize((String) this.displayId.q)));
        return Unit.INSTANCE;
    }
}
