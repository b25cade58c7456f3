/*
 * Holds the single ad location ID and the three full-screen unit IDs that ADManager registers; the
 * private constructor blocks instantiation.
 */
package com.nordetix.adlibrary.adManage;

public class ADConstants {
    /** 加载广告的位置ID **/
    public static final int AD_LOCATION_01 = 1;

    /** 广告加载的单位ID **/
    public static final String ADMOB_FULL_SCREEN_01 = "ca-app-pub-xxxxxx";
    public static final String ADMOB_FULL_SCREEN_02 = "ca-app-pub-xxxxxx";
    public static final String ADMOB_FULL_SCREEN_03 = "ca-app-pub-xxxxxx";

    private ADConstants() {}
}
