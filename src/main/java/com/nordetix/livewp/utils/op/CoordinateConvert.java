package com.nordetix.livewp.utils.op;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Window pixels to GL units: x spans -ratio..ratio, y 1..-1 from the top; window size from the
 * display metrics.
 */
public class CoordinateConvert {

    /**
     * System display metrics, so conversions use the screen size, not a view's.
     */
    private static DisplayMetrics dm() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Both axes scale by height so one pixel is equally long in x and y. On 1080x1920, x 0 gives
     * -0.5625 and x 1080 gives 0.5625.
     */
    public static float toGLX(float px) {
        return toGLWidth(px) - (float) dm().widthPixels / dm().heightPixels;
    }

    public static float toGLY(float px) {
        // Screen y grows downwards, GL y upwards: y 0 gives 1, y 1920 on a 1920-px-high screen
        // gives -1.
        return 1 - toGLHeight(px);
    }

    public static float toGLWidth(float px) {
        return px * 2 / dm().heightPixels;
    }

    public static float toGLHeight(float px) {
        return px * 2 / dm().heightPixels;
    }
}
