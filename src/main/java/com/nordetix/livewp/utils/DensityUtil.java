/*
 * Converts dp to pixels and reads the window width from the display metrics.
 */
package com.nordetix.livewp.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 gives 5 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
