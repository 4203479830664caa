/*
 * Holds one fixed set of precomputed viewing-condition values for color math, built once in the
 * static initializer from CamMath's white point, luminance and transform matrix. The initializer
 * derives a blend weight d, per-channel factors, fL and its fourth root, and a weighted response
 * of the white point. It then passes them to the constructor, which stores them as final fields.
 * Consumers read DEFAULT instead of recomputing these values.
 */
package app.utils;

import app.color.CamMath;
import app.math.MathOps;

public final class CamViewingConditions {
    public static final CamViewingConditions DEFAULT;

    static {
        float[] whitePoint = CamMath.WHITE_POINT;
        float adaptingLuminance = (float) (CamMath.getLuminance() * 63.66197723675813 / 100.0);
        float[][] matrix = CamMath.TRANSFORM_MATRIX;

        // White point transformed by the matrix, one row per channel
        float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];
        // Both sides are constants, so c is always 0.69.
        float c = 1.0F >= 0.9 ? 0.69F : 0.655F;

        float d = MathOps.mix((float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F), 0.2777778F, 1.0F, 1.0F);
        // d is clamped into [0, 1] before it is used as a blend weight.
        if (d > 1.0F) {
            d = 1.0F;
        } else if (d < 0.0F) {
            d = 0.0F;
        }

        // Per-channel factor blended with 1 by d
        float[] rgbD = new float[]{
                d * (100.0F / rW) + 1.0F - d,
                d * (100.0F / gW) + 1.0F - d,
                d * (100.0F / bW) + 1.0F - d};

        // If adaptingLuminance were 0, k would be 1, k4 1 and k4F 0, leaving fL at 0. A larger
        // luminance drives k toward 0 and fL toward the cube-root term.
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        float fL = 0.1F * k4F * k4F * (float) Math.cbrt(adaptingLuminance * 5.0) + k4 * adaptingLuminance;
        float n = CamMath.getLuminance() / whitePoint[1];
        float z = 1.48F + (float) Math.sqrt(n);
        float nbb = 0.725F / (float) Math.pow(n, 0.2D);


        float[] rgbAFactors = new float[]{
                (float) Math.pow(fL * rgbD[0] * rW / 100.0D, 0.42D),
                (float) Math.pow(fL * rgbD[1] * gW / 100.0D, 0.42D),
                (float) Math.pow(fL * rgbD[2] * bW / 100.0D, 0.42D)};

        // Each response is 400·f/(f+27.13), which stays below 400 for any non-negative f.
        float[] rgbA = new float[]{
                400.0F * rgbAFactors[0] / (rgbAFactors[0] + 27.13F),
                400.0F * rgbAFactors[1] / (rgbAFactors[1] + 27.13F),
                400.0F * rgbAFactors[2] / (rgbAFactors[2] + 27.13F)};
        float aw = nbb * (2.0F * rgbA[0] + rgbA[1] + 0.05F * rgbA[2]);
        // nbb is passed for both nbb and ncb, c fills surround, and nc is fixed at 1.
        DEFAULT = new CamViewingConditions(n, aw, nbb, nbb, c, 1.0F, rgbD, fL, (float) Math.pow(fL, 0.25D), z);
    }

    public final float aw;
    public final float n;
    public final float nbb;
    public final float ncb;
    public final float surround;
    public final float nc;
    public final float z;

    public final float fl;
    public final float fLRoot;
    public final float[] rgbD;

    public CamViewingConditions(float n, float aw, float nbb, float ncb, float surround, float nc, float[] rgbD, float fl, float fLRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.surround = surround;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.fLRoot = fLRoot;
        this.z = z;
    }
}
