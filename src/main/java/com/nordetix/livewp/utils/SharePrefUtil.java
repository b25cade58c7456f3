/*
 * Stores app flags and counters in the private preferences file livewp. It provides typed getters
 * and setters, plus helpers that fix the key names for the retry count, per-wallpaper download
 * state and the new-data request flag.
 */
package com.nordetix.livewp.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePrefUtil {
    private static SharedPreferences sp(Context context) {
        // Every call opens the same file by name, so values written through any method are visible
        // to all of them.
        return context.getSharedPreferences("livewp", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background; the new value is visible to later reads at once.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void setInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * A key that was never set reads as 0, just as getBoolean reads false.
     */
    public static int getScoreInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public static int getRetryCount(Context context) {
        return getScoreInt(context, "retry_count");
    }

    public static void setRetryCount(Context context, int count) {
        setInt(context, "retry_count", count);
    }

    /**
     * The key is download_ plus the name. DownLoadService passes the zip's base name, e.g.
     * download_Fireworks2017a.
     */
    public static boolean getDownloadState(Context context, String name) {
        return getBoolean(context, "download_" + name);
    }

    public static void setDownloadState(Context context, String name, boolean state) {
        setBoolean(context, "download_" + name, state);
    }

    public static boolean isNewDataReq(Context context) {
        return getBoolean(context, "new_data_req");
    }

    public static void setNewDataReq(Context context, boolean value) {
        setBoolean(context, "new_data_req", value);
    }
}
