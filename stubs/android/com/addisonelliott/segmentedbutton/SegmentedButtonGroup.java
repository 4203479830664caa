// Stand-in for the SegmentedButton library (com.addisonelliott.segmentedbutton), which is not
// served on Maven Central. Only the members the app uses.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of {@link SegmentedButton} children with one selected at a time; the position is the
 * child's index. Tapping a child selects it. There is no animation.
 */
public class SegmentedButtonGroup extends LinearLayout {
    /** Told the new position whenever the selected child changes. */
    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private int position;
    private OnPositionChangedListener onPositionChangedListener;

    public SegmentedButtonGroup(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(final View child) {
        super.onViewAdded(child);
        child.setSelected(indexOfChild(child) == position);
        child.setOnClickListener(v -> setPosition(indexOfChild(v), true));
    }

    /**
     * Selects the child at position; the listener is told only when the position changes.
     * animate is ignored.
     */
    public void setPosition(final int position, final boolean animate) {
        final boolean changed = position != this.position;
        this.position = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
        if (changed && onPositionChangedListener != null) {
            onPositionChangedListener.onPositionChanged(position);
        }
    }

    public void setOnPositionChangedListener(final OnPositionChangedListener listener) {
        this.onPositionChangedListener = listener;
    }
}
