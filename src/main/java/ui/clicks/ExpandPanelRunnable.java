package ui.clicks;

import com.ixravel.subscription.premade.views.PreMadeStep1Activity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * A runnable that the shrinker merged; kind picks what it runs on target. 22 is the one it is
 * built with here: posted by a delivery meal time's tap once the addresses start loading, it
 * slides the meal-plan step's address panel up.
 */
public final class ExpandPanelRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ExpandPanelRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 22:
                ((PreMadeStep1Activity) target).slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                break;
        }
    }
}
