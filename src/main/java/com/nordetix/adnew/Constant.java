/*
 * Collects shared ad settings: placement and publisher IDs for several ad networks, numeric codes
 * that name where in the app an ad is requested, timeouts, coin rewards and runtime switches.
 * Codes 0–2 pick the home, back or share group, back-navigation codes run 100–124 and share-action
 * codes run 200–208, and each value is distinct. The public static booleans at the end are not
 * final, so any class can flip them while the app runs.
 */
package com.nordetix.adnew;

public class Constant {

    /**
     * ADSPACEID and SMAATO_PUBLISHERID are numeric IDs held as long, unlike the string keys of the
     * other networks.
     */
    public static final long ADSPACEID = 130163899;
    public static final String HEYZAP_PUBLISHERID = "YOUR_HEYZAP_PUBLISHER_ID";
    public static final long SMAATO_PUBLISHERID = 1100024414;

    /**
     * 展示次数
     */
    public static final int MAX_COUNTER = 5;
    /**
     * AD_TIMEOUT has the same value, 5000, as ADMOBNOFLOOR_AUTO_TIMEOUT1 further down.
     */
    public static final long AD_TIMEOUT = 5000;

    public static final String FACEBOOK_KEY_HOME_INTERSTITIAL = "YOUR_FACEBOOK_PLACEMENT_ID";
    public static final String FACEBOOK_KEY_EDIT_INTERSTITIAL = "YOUR_FACEBOOK_PLACEMENT_ID";

    public static final String FACEBOOK_KEY_BACK_INTERSTITIAL = "YOUR_FACEBOOK_PLACEMENT_ID";

    public static final String ADMOB_KEY_HIGH_INTERSTITIAL = "ca-app-pub-xxxxxx";
    public static final String ADMOB_KEY_LOW_INTERSTITIAL = "ca-app-pub-xxxxxx";

    public static final String ADMOB_KEY_MID_INTERSTITIAL = "ca-app-pub-xxxxxx";

    public static final String ADMOB_KEY_SUPER_HIGH_INTERSTITIAL = "ca-app-pub-xxxxxx";

    public static final String ADMOB_KEY_VERY_HIGH_INTERSTITIAL = "ca-app-pub-xxxxxx";

    public static final String ADMOB_KEY_BACK_INTERSTITIAL = "ca-app-pub-xxxxxx";

    public static final String ADMOB_KEY_HOME_INTERSTITIAL = "";
    public static final String ADMOB_KEY_SHARE_INTERSTITIAL = "";

    /**
     * The group values 0–2 do not overlap the back codes (100–124) or the share codes (200–208),
     * so one int can carry either a group or a specific spot; for example, 107 can only be
     * BACKAD_EDIT_BACK.
     */
    public static final int HOMEAD = 0;
    public static final int BACKAD = 1;
    public static final int SHAREAD = 2;

    public static final int BACKAD_EDIT_TO_HOME = 100;                    //编辑页点击左上角返回其中一条广告
    /**
     * Although 101 and 102 carry the same comment, they are separate codes and must not be merged.
     */
    public static final int BACKAD_SHARE_TO_EDIT = 101;                   //分享页点击左上角返回其中一条广告
    public static final int BACKAD_SHARE_TO_HOME = 102;                   //分享页点击左上角返回其中一条广告
    /**
     * BACKAD_PREVIEWBACK (103) and BACKAD_PREVIEW_BACK (108) differ only by an underscore, but
     * they are separate codes.
     */
    public static final int BACKAD_PREVIEWBACK = 103;
    public static final int BACKAD_CATEGORY_BACK = 104;
    public static final int BACKAD_TEMPLATE_BACK = 105;
    public static final int BACKAD_PHOTO_BACK = 106;
    public static final int BACKAD_EDIT_BACK = 107;
    public static final int BACKAD_PREVIEW_BACK = 108;
    public static final int BACKAD_SELECT_CATEGORY_BACK = 109;
    public static final int BACKAD_SELECTED_CATEGORY_BACK = 110;
    public static final int BACKAD_PHOTO_EDITOR_BACK = 111;

    /**
     * select gallery back to edit choose photo page
     */
    public static final int BACKAD_SELECT_GALLERY_BACK = 112;

    /**
     * back to edit font store page
     */
    public static final int BACKAD_FONT_STORE_BACK = 113;

    /**
     * back to edit font detail page
     */
    public static final int BACKAD_FONT_PREVIEW_BACK = 114;

    /**
     * select download font button
     */
    public static final int BACKAD_FONT_DOWNLOAD = 115;

    /**
     * back to edit font page
     */
    public static final int BACKAD_FONT_BACK = 116;


    /**
     * crop page
     */
    public static final int BACKAD_CROP_BACK = 117;

    /**
     * choose album page
     */
    public static final int BACKAD_CHOOSE_ALBUM_BACK = 118;

    /**
     * BESTME page
     */
    public static final int BACKAD_BESTME_BACK = 119;
    /**
     * select template page
     */
    public static final int BACKAD_SELECT_TEMPLAGE_BACK = 120;

    /**
     * material store page
     */
    public static final int BACKAD_MATERIAL_STORE_BACK = 121;

    /**
     * preview material
     */
    public static final int BACKAD_MATERIAL_PREVIEW_BACK = 122;

    /**
     * filter store page
     */
    public static final int BACKAD_FILTER_STORE_BACK = 123;

    /**
     * preview filter
     */
    public static final int BACKAD_FILTER_PREVIEW_BACK = 124;


    /**
     * 分享编辑页点击分享显示其中一条广告
     */
    public static final int SHAREAD_EDIT_TO_SHARE = 200;

    public static final int SHAREAD_SAVE = 201;

    public static final int SHAREAD_UNLOCK = 202;

    public static final int SHAREAD_TEMPLATE_DOWNLOAD = 203;
    public static final int SHAREAD_EDIT_SAVE = 204;

    /**
     * CLICK_HEYZAP_GETMORE and CLICK_HEYZAP_UNCLOCK use 5 and 6, which lie outside the 200 series
     * even though they sit among the share codes, so a range check on 200–208 excludes them.
     */
    public static final int CLICK_HEYZAP_GETMORE = 5;
    public static final int CLICK_HEYZAP_UNCLOCK = 6;
    public static final int SHAREAD_ENTER_CATEGORY = 205;

    public static final int SHAREAD_TEMPLATE_MATERIAL_DOWNLOAD = 206;

    public static final int SHAREAD_FILTER_DOWNLOAD = 207;

    public static final int SHAREAD_TEMPLATE_FONT_DOWNLOAD = 208;


    /**
     * rewarded video settings
     */
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT = 5500;
    /**
     * This is 500 less than ADMOBNOFLOOR_AUTO_TIMEOUT; the two are separate literals, and neither
     * is derived from the other.
     */
    public static final long ADMOBNOFLOOR_AUTO_TIMEOUT1 = 5000;
    /**
     * COINS_TYPE_REWARDED_VIDEO and COINS_TYPE_FULLSRCEEN are 1 and 2, so 0 matches neither type.
     */
    public static final int COINS_TYPE_REWARDED_VIDEO = 1;
    public static final int COINS_TYPE_FULLSRCEEN = 2;
    /**
     * REWARDED_COINS is twice AD_COINS: 50 against 25.
     */
    public static final int REWARDED_COINS = 50;
    public static final int AD_COINS = 25;
    public static final int VIDEO_SESSION_COUNT = 999;

    /**
     * facebook native ad key
     */
    public static final String HOME_FACEBOOK_NATIVEAD_KEY = "";
    public static final String SHARE_FACEBOOK_NATIVEAD_KEY = "";
    public static final String QUIT_FACEBOOK_NATIVEAD_KEY = "";

    /**
     * admob native ad key
     */
    public static final String HOME_ADMOB_NATIVEAD_KEY = "";
    public static final String SHARE_ADMOB_NATIVEAD_KEY = "";

    /**
     * switches for showing each type of full screen ad
     */
    public static boolean homeHeyzapFullScreenShow = true;
    /**
     * Three switches start true, and the facebookOther and smaatoOther switches start false; as
     * plain static fields, they go back to these values only when the process restarts.
     */
    public static boolean homeFullScreenShow = true;
    public static boolean facebookHomeFullScreenShow = true;
    public static boolean facebookOtherFullScreenShow = false;
    public static boolean smaatoOtherFullScreenShow = false;

}
