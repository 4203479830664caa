/*
 * A click listener that ignores every click; the three shared instances differ only in their
 * stored action code, which onClick never reads.
 */
package app.mainmenu;

import android.view.View;

public final class PlaceholderClickListener implements View.OnClickListener {
    /**
     * Shared instances let callers attach a no-op handler without creating a new one each time.
     */
    public static final PlaceholderClickListener mainInstance = new PlaceholderClickListener(0);
    public static final PlaceholderClickListener menuInstance = new PlaceholderClickListener(1);
    public static final PlaceholderClickListener homeInstance = new PlaceholderClickListener(2);
    public final int action;

    public PlaceholderClickListener(int action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        // Consumes the click without any action, whatever the instance
    }
}
