/*
 * Builds RectF values from a size and offset in window pixels; the context is read only for
 * centering.
 */
package com.nordetix.livewp.utils.op;

import android.content.Context;
import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * Rectangles in window pixels.
 */
public class RectUtil {

    public static RectF getPositionRect(Context context, float width, float height, float toleft, float totop) {
        return new RectF(toleft, totop, toleft + width, totop + height);
    }

    public static RectF getCenterRect(Context context, float width, float height) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Centered: on a 1080x1920 screen, a 200x100 rect gives left 440 and top 910.
        return getPositionRect(context, width, height, (dm.widthPixels - width) / 2, (dm.heightPixels - height) / 2);
    }

    /**
     * Same as getPositionRect, with left and top as the corner.
     */
    public static RectF getAnywhereRect(Context context, float width, float height, float left, float top) {
        return getPositionRect(context, width, height, left, top);
    }
}
