package com.nordetix.livewp.utils;

import android.content.Context;

public class WindowScaleUtil {

    // Config sizes are px on a 720-px-wide screen.
    public static float getScale(Context context) {
        // Example: a 1080-px-wide screen gives 1.5.
        return context.getResources().getDisplayMetrics().widthPixels / 720f;
    }
}
