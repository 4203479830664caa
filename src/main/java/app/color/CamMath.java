package app.color;

/**
 * Constants of the CAM16 colour appearance model (androidx.core's package-private CamUtils):
 * the D65 white point, the XYZ to CAM16 RGB matrix and the default background luminance.
 */
public final class CamMath {
    /** The D65 white point in XYZ. */
    public static final float[] WHITE_POINT = {95.047f, 100.0f, 108.883f};

    /** Turns XYZ into CAM16's cone responses, one row per channel. */
    public static final float[][] TRANSFORM_MATRIX = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    private CamMath() {
    }

    /** The relative luminance Y (0–100) of a mid-grey background, L* = 50: about 18.42. */
    public static float getLuminance() {
        return (float) Math.pow((50.0 + 16.0) / 116.0, 3) * 100.0f;
    }
}
