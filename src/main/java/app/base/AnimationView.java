package app.base;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;

/** A screen that plays entry animations on its views. */
public interface AnimationView {
    /** Plays technique on view for duration milliseconds; visible is the visibility it ends with. */
    void animateSpringView(Techniques technique, long duration, View view, int visible);
}
