package order.ui;

import com.ixravel.main.MainActivity;

import app.cache.StringUtils;
import il.x_2;
import vl.z_2;

/**
 * Sets MainActivity's order type text from the "order_caps" text, the "(x)" token and the
 * localized display id.
 */
public final class ShowOrderTitleFunction extends vl.n_2 implements ul.l_2 {

    public final z_2 displayId;

    public ShowOrderTitleFunction(z_2 order) {
        super(1);
        displayId = order;
    }

    @Override
    public final Object invoke(Object obj) {
        vl.l_2.h(obj, "it");
        ((MainActivity) obj).setOrderTypeText(dm.l_2.q(
                android.support.v4.media.a_2.g("order_caps", "ORDER (x)", "getInstance().getTransla\u2026.ORDER_CAPS, \"ORDER (x)\")"),
                "(x)",
                StringUtils.localize((String) this.displayId.q)));
        return x_2.a;
    }
}
