package app.math;

/** Small arithmetic helpers of the colour maths. */
public final class MathOps {
    private MathOps() {
    }

    /** scale · (base − factor · value); e.g. the CAM16 degree of adaptation f · (1 − exp(…) / 3.6). */
    public static float mix(float value, float factor, float base, float scale) {
        return scale * (base - factor * value);
    }
}
