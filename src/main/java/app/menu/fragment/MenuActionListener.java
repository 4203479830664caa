package app.menu.fragment;

import android.net.Uri;
import android.os.Bundle;

import com.ixravel.newmenu.views.NewMenuFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Handles the action chosen in the popup dialog's fragment result.
 */
public final class MenuActionListener extends Lambda implements Function2 {
    public final NewMenuFragment fragment;

    public MenuActionListener(NewMenuFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Bundle bundle = (Bundle) p2;
        NewMenuFragment f = fragment;
        androidx.fragment.app.FragmentKt.clearFragmentResultListener(f, "PopupFragment");
        String actionType = bundle.getString("action_type");
        if (actionType != null) {
            switch (actionType) {
                case "category":
                    // category, item and product fall back to an empty id when action_value is
                    // absent; url reads it with no default and does nothing when it is absent.
                    f.openCategory(bundle.getString("action_value", ""));
                    break;
                case "item":
                case "product":
                    f.openItem(bundle.getString("action_value", ""));
                    break;
                case "url":
                    String urlValue = bundle.getString("action_value");
                    if (urlValue != null) {
                        Uri u = Uri.parse(urlValue);
                        f.openUri(u);
                    }
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
