/*
 * Animation that turns a view about the Y axis from fromDegrees to toDegrees around a fixed pivot
 * while moving a Camera along the z axis, which gives a perspective flip. The framework calls
 * initialize, which creates the Camera, before applyTransformation computes each frame's matrix.
 */
package app.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class Rotate3dAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;
    public final float centerX;
    public final float centerY;
    public final float depth;
    public final boolean reverse;
    public Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = 400.0f; // distance the camera moves along the z axis over the animation
        this.reverse = reverse;
    }

    @Override
    public final void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
    }

    @Override
    public final void applyTransformation(float interpolatedTime, Transformation transformation) {
        // The angle is a linear blend by interpolated time: going from 0 to 90, time 0.5 gives 45.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        float centerX = this.centerX;
        float centerY = this.centerY;
        Camera camera = this.camera;
        Matrix matrix = transformation.getMatrix();
        // save and restore stop one frame's translate and rotateY from adding to the next frame's.
        camera.save();
        // In reverse the camera moves out from 0 to 400 over the run; otherwise it comes in from
        // 400 to 0.
        if (reverse) {
            camera.translate(0, 0, depth * interpolatedTime);
        } else {
            camera.translate(0, 0, depth * (1 - interpolatedTime)); //not reverse
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin first and back afterwards makes the rotation turn about
        // centerX, centerY instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }
}
