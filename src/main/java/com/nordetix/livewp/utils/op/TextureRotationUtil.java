package com.nordetix.livewp.utils.op;

import android.graphics.RectF;

public class TextureRotationUtil {

    // Corners of r (bottom = r.bottom) as bottom-left, bottom-right, top-left, top-right,
    // turned by orientation 0, 90, 180 or 270.
    public static float[] getImageCoordinateRotation(int orientation, RectF r) {
        // Corners counter-clockwise from bottom-left: BL, BR, TR, TL.
        float[] ring = {r.left, r.bottom, r.right, r.bottom, r.right, r.top, r.left, r.top};
        // Picks ring entries so the output order is BL, BR, TL, TR.
        int[] order = {0, 1, 3, 2};
        float[] out = new float[8];
        for (int i = 0; i < 4; i++) {
            // Each 90 degrees shifts by one ring corner; 90 puts BR first. Orientation must be a
            // non-negative multiple of 90; 360 wraps to 0, and a negative value gives a negative
            // index and throws.
            int j = (order[i] + orientation / 90) % 4;
            out[2 * i] = ring[2 * j];
            out[2 * i + 1] = ring[2 * j + 1];
        }
        return out;
    }
}
