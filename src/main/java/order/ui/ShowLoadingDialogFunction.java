package order.ui;

import com.ixravel.base.BaseActivity;

import il.x_2;

/**
 * Any argument that is not a BaseActivity fails the cast with ClassCastException.
 */
public final class ShowLoadingDialogFunction extends vl.n_2 implements ul.l_2 {
    public ShowLoadingDialogFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        vl.l_2.h(obj, "it");
        ((BaseActivity) obj).showLoadingDialog();
        return x_2.a;
    }
}
