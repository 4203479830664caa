/*
 * Hides a view with GONE, so it also gives up its layout space, or shows it with VISIBLE.
 */
package app.view.ext;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class ViewVisibilityKt {

    public static final void hide(@NotNull View view) {
        view.setVisibility(View.GONE);
    }

    public static final void show(@NotNull View view) {
        view.setVisibility(View.VISIBLE);
    }
}
