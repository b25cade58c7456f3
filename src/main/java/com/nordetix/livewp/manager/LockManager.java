/*
 * Decides whether a wallpaper is unlocked, and stores unlock flags and a score value in shared
 * preferences through SharePrefUtil. getLockState treats the wallpapers at positions 0 and 1 of
 * the WallpaperInfoManager list as always unlocked. Any other name counts as unlocked if either
 * its own boolean key or its "/com_nordetix_wallpaper_config_main.cfg"-suffixed key is true.
 * setLockState writes only the plain key.
 */
package com.nordetix.livewp.manager;

import android.content.Context;

import com.nordetix.livewp.Constant;
import com.nordetix.livewp.utils.SharePrefUtil;

public class LockManager {

    /**
     * 判断壁纸是否已解锁（前两个壁纸默认解锁）
     *
     * @param context
     * @param wpName  wallparperName
     * @return 已解锁返回true
     */
    public static boolean getLockState(Context context, String wpName) {

        boolean state = false;
        // The suffixed key is read before the branch, so it is looked up even for the first two
        // wallpapers, where its value is ignored.
        boolean isUnlock_oldVersion = SharePrefUtil.getBoolean(context, wpName+"/com_nordetix_wallpaper_config_main.cfg");
        if(WallpaperInfoManager.getInstance().getWallpaperDetail(0).getWpName().equals(wpName) || WallpaperInfoManager.getInstance().getWallpaperDetail(1).getWpName().equals(wpName)) {
            state = true;
        } else {
            state = SharePrefUtil.getBoolean(context, wpName) || isUnlock_oldVersion;
        }
        return state;
    }

    /**
     * 设置壁纸解锁状态
     *
     * @param context
     * @param wpName  wallpaperName
     * @param state   是否已解锁
     */
    public static void setLockState(Context context, String wpName, boolean state) {
        SharePrefUtil.setBoolean(context, wpName, state);
    }

    /**
     * 分值更新
     * @param context
     * @param scoreValue
     */
    public static void  setScoreValue(Context context,int scoreValue){
        SharePrefUtil.setInt(context, Constant.SCOREVALUE, scoreValue);
    }
    /**
     * 获取所有分值
     * @param context
     *
     * @return 分值
     */
    public static int getScoreValue(Context context){
        return SharePrefUtil.getScoreInt(context, Constant.SCOREVALUE);
    }
}
