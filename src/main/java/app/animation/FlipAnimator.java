/*
 * Runs a 300 ms flip of a view around the vertical axis and reports when it starts and ends.
 * startFlip builds a Rotate3dAnimation, which computes each frame, and first cancels any animation
 * already on the view. The pivot is set to the middle of the default display. The callback is
 * optional, and the view keeps the last frame once the flip ends.
 */
package app.animation;

import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;

public final class FlipAnimator {
    
    public static void startFlip(final float fromDegrees, float toDegrees, boolean reverse, View targetView, WindowManager w, FlipCallback callback) {
        float centerX;
        float centerY;

        Display defaultDisplay = w.getDefaultDisplay();

        // The pivot comes from the display size, not the view's size: a 1080 by 1920 display gives
        // a pivot of 540, 960.
        centerX =  (float)defaultDisplay.getWidth() / 2.0f;
        centerY = (float)defaultDisplay.getHeight() / 2.0f;
        Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, reverse);
        rotation.reset();
        rotation.setDuration(300);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());

        // With a null callback no listener is attached.
        if (callback != null) {
            rotation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    callback.onFlipStart();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    callback.onFlipEnd();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        targetView.clearAnimation();
        targetView.startAnimation(rotation);
    }

    public interface FlipCallback {
        void onFlipEnd();
        void onFlipStart();
    }
    

}
