package panel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sothree.slidinguppanel.ScrollableViewHelper;

/**
 * Tells the sliding panel how far its list is scrolled, so the panel only slides down once the
 * list is back at its top (or, for a panel anchored at the bottom, at its end).
 */
public class PanelScrollHelper extends ScrollableViewHelper {
    @Override
    public int getScrollableViewScrollPosition(View scrollableView, boolean isSlidingUp) {
        if (scrollableView instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) scrollableView;
            int offset = list.computeVerticalScrollOffset();
            if (isSlidingUp) {
                return offset;
            }
            return list.computeVerticalScrollRange() - list.computeVerticalScrollExtent() - offset;
        }
        return super.getScrollableViewScrollPosition(scrollableView, isSlidingUp);
    }
}
