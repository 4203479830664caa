// Stand-in for SlantedTextView (com.haozhang.lib:slantedtextview), which is not served on Maven
// Central. Only the members the app uses: a corner label with a text and a corner mode.
package com.haozhang.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A corner label: shows its text; the mode names the corner (0 left, 1 right).
 */
public class SlantedTextView extends TextView {
    public static final int MODE_LEFT = 0;
    public static final int MODE_RIGHT = 1;

    private int mode = MODE_LEFT;

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlantedTextView setText(String text) {
        super.setText(text);
        return this;
    }

    public SlantedTextView setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public int getMode() {
        return mode;
    }
}
