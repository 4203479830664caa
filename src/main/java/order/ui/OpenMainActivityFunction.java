package order.ui;

import com.ixravel.main.MainActivity;

import il.x_2;

/**
 * Any argument that is not a MainActivity fails the cast with ClassCastException.
 */
public final class OpenMainActivityFunction extends vl.n_2 implements ul.l_2 {
    public OpenMainActivityFunction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        vl.l_2.h(obj, "it");
        ((MainActivity) obj).startChatPresenter();
        return x_2.a;
    }
}
