// Stand-in for the nguyenhoanglam ImagePicker library (com.nguyenhoanglam:imagepicker), which is not
// served on Maven Central. Only the members the app uses.
package com.nguyenhoanglam.imagepicker.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** The picker's message bar with one action button. */
public class SnackBarView extends FrameLayout {
    public SnackBarView(Context context) {
        super(context);
    }

    /** The action button's click (reached through the app's merged click class): hides the bar, then runs the action. */
    public static void onActionClick(SnackBarView bar, View.OnClickListener action, View view) {
        bar.setVisibility(View.GONE);
        if (action != null) {
            action.onClick(view);
        }
    }
}
