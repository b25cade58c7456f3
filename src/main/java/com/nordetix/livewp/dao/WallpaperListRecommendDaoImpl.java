/*
 * The same access, bound to the recommend table of wallpaper.db.
 */
package com.nordetix.livewp.dao;

import android.content.Context;

public class WallpaperListRecommendDaoImpl extends WallpaperDaoImpl {
    public WallpaperListRecommendDaoImpl(Context context) {
        super(context, "recommend");
    }
}
