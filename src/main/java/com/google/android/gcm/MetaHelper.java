/*
 * Reads the RC_APPID entry from this app's manifest meta-data as a string, and reports the country
 * code of the default locale.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Locale;

public class MetaHelper {
    public static String getRCAppId(Context context) {
        try {
            // A missing key gives the string "null" through String.valueOf, not a null reference.
            return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get("RC_APPID"));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }
}
