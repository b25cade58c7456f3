/*
 * Records home-screen wallpaper events by logging them under the tag EVENT, by id or by name; the
 * context is not used.
 */
package com.nordetix.livewp.utils;

import android.content.Context;
import android.util.Log;

public class EventUtil {
    public static class Home {
        public static void Home_Wallpaper(Context context, int id) {
            Log.i("EVENT", "Home_Wallpaper " + id);
        }

        public static void Home_Wallpaper(Context context, String name) {
            Log.i("EVENT", "Home_Wallpaper " + name);
        }
    }
}
