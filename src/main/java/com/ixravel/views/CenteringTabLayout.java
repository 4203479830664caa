package com.ixravel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * A scrollable {@link TabLayout} that pads its tab strip so the first and last tabs can be scrolled
 * to the centre of the bar.
 */
public class CenteringTabLayout extends TabLayout {

    public CenteringTabLayout(Context context) {
        super(context);
    }

    public CenteringTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        View strip = getChildAt(0);
        if (!(strip instanceof ViewGroup) || ((ViewGroup) strip).getChildCount() == 0) {
            return;
        }
        ViewGroup tabs = (ViewGroup) strip;
        int start = (getWidth() - tabs.getChildAt(0).getWidth()) / 2;
        int end = (getWidth() - tabs.getChildAt(tabs.getChildCount() - 1).getWidth()) / 2;
        if (start > 0 && end > 0 && (strip.getPaddingStart() != start || strip.getPaddingEnd() != end)) {
            strip.setPaddingRelative(start, 0, end, 0);
        }
    }
}
