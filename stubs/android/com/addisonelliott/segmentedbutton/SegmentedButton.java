// Stand-in for the SegmentedButton library (com.addisonelliott.segmentedbutton), which is not
// served on Maven Central. Only the members the app uses.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One segment of a {@link SegmentedButtonGroup}: a text view that shows as selected when its
 * group's position points at it.
 */
public class SegmentedButton extends AppCompatTextView {
    public SegmentedButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
