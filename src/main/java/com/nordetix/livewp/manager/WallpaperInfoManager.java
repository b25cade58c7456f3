/*
 * Holds the fixed catalogue of wallpapers as an eagerly created singleton. The constructor fills a
 * list with a name, a preview drawable id and a share link for each of the fourteen entries, in a
 * set order. Callers read entries by position or take the whole list. LockManager treats positions
 * 0 and 1 as always unlocked, so the order in initData decides which two wallpapers are free.
 */
package com.nordetix.livewp.manager;

import com.nordetix.lib.firework.R;

import java.util.ArrayList;

public class WallpaperInfoManager {

    /**
     * Keep the wallpaper detail info , we can get the wpName and wpShareUrL & wpPreviewPhoto By this class
     */
    public static WallpaperInfoManager wallpaperInfoManager = new WallpaperInfoManager();
    private ArrayList<WallpaperDetail> wpList = null;

    private WallpaperInfoManager() {
        wpList = new ArrayList<>();
        initData();
    }

    public static WallpaperInfoManager getInstance() {
        return wallpaperInfoManager;
    }

    private void initData() {

        // Additions run in list order, so moving an entry changes its index and may change its
        // lock state.
        wpList.add(new WallpaperDetail("FireworksWP20160527g", R.drawable.fw7_preview, "http://bit.ly/25mdlDm"));
        wpList.add(new WallpaperDetail("FireworksWP20160527h", R.drawable.fw8_preview, "http://bit.ly/1P3o4P3"));
        wpList.add(new WallpaperDetail("FireworksWP20160527i", R.drawable.fw9_preview, "http://bit.ly/1TN06HY"));
        wpList.add(new WallpaperDetail("FireworksWP20160527d", R.drawable.fw4_preview, "http://bit.ly/1XWaI9m"));
        wpList.add(new WallpaperDetail("FireworksWP20160527n", R.drawable.fw13_preview, "http://bit.ly/27VgE71"));
        wpList.add(new WallpaperDetail("FireworksWP20160527e", R.drawable.fw5_preview, "http://bit.ly/1Z5K0ti"));
        wpList.add(new WallpaperDetail("FireworksWP20160527m", R.drawable.fw12_preview, "http://bit.ly/1X0bALd"));
        wpList.add(new WallpaperDetail("FireworksWP20160527a", R.drawable.fw1_preview, "http://bit.ly/1VlxHdc"));
        wpList.add(new WallpaperDetail("FireworksWP20160527c", R.drawable.fw3_preview, "http://bit.ly/1TJ1MRy"));
        wpList.add(new WallpaperDetail("FireworksWP20160527j", R.drawable.fw10_preview, "http://bit.ly/1WQrEOP"));
        wpList.add(new WallpaperDetail("FireworksWP20160527k", R.drawable.fw11_preview, "http://bit.ly/1WQrya1"));
        wpList.add(new WallpaperDetail("FireworksWP20160527f", R.drawable.fw6_preview, "http://bit.ly/1TH0bPp"));
        wpList.add(new WallpaperDetail("FireworksWP20160527b", R.drawable.fw2_preview, "http://bit.ly/1Wpv1fN"));
        wpList.add(new WallpaperDetail("FireworksWP20160527p", R.drawable.fw14_preview, "http://bit.ly/20Kfa9Z"));
    }

    /**
     * The index must be 0 to 13; any other value makes ArrayList.get throw
     * IndexOutOfBoundsException.
     */
    public WallpaperDetail getWallpaperDetail(int index) {
        return wpList.get(index);
    }

    /**
     * Returns the backing list itself, so changes made by a caller affect every later lookup.
     */
    public ArrayList<WallpaperDetail> getWpList() {
        return wpList;
    }

    public static class WallpaperDetail {
        /**
         * Wallpaper Name
         */
        public String wpName;

        /**
         * Wallpaper Share Url
         */
        public String wpShareUri;

        /**
         * Wallpaper preview photo resource id
         */
        public int wpPreviewPhotoID;

        /**
         * The argument order (name, preview id, share link) differs from the order the fields are
         * declared in.
         */
        public WallpaperDetail(String wpName, int wpPreviewPhotoID, String wpShareUri) {
            this.wpName = wpName;
            this.wpPreviewPhotoID = wpPreviewPhotoID;
            this.wpShareUri = wpShareUri;
        }

        public String getWpName() {
            return wpName;
        }

        public String getWpShareUri() {
            return wpShareUri;
        }

        public int getWpPreviewPhotoID() {
            return wpPreviewPhotoID;
        }
    }
}
