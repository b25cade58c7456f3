/*
 * Registers three full-screen ad units under one location with AdConfigration. On showAD it starts
 * ADActivity if AdController reports that location loaded, or otherwise asks AdController to load
 * an ad. The single eager instance keeps an isInit flag, so showAD does nothing until init has
 * run.
 */
package com.nordetix.adlibrary.adManage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.nordetix.adlibrary.AdConfigration;
import com.nordetix.adlibrary.AdController;
import com.nordetix.adlibrary.AdInfo;
import com.nordetix.adlibrary.NotRegistedException;
import com.nordetix.adlibrary.R;

import java.util.HashMap;
import java.util.Map;

public class ADManager {
    private static ADManager adManager = new ADManager();
    private boolean isInit;

    private ADManager() {
    }

    public static ADManager getInstance() {
        return adManager;
    }

    public void init(Context context) {
        AdConfigration configration = AdConfigration.getInstance();
        configration.init(context);

        configration.registeAd(new AdInfo(ADConstants.ADMOB_FULL_SCREEN_01, 3,1,0,2));
        configration.registeAd(new AdInfo(ADConstants.ADMOB_FULL_SCREEN_02, 3,1,0,2));
        configration.registeAd(new AdInfo(ADConstants.ADMOB_FULL_SCREEN_03, 3,1,0,2));
        // 每种广告类型对应的展示布局
        Map<Integer, Integer> storeOpenLayoutMap = new HashMap<>();
        // Key 3 matches the first int passed to every AdInfo above, so all three units get this
        // layout.
        storeOpenLayoutMap.put(3, R.layout.layout_admob_full_screen);
        // The int array holds one 0 per unit ID, in the same order as the IDs.
        configration.registeLocation(ADConstants.AD_LOCATION_01, new String[]{ADConstants.ADMOB_FULL_SCREEN_01, ADConstants.ADMOB_FULL_SCREEN_02,ADConstants.ADMOB_FULL_SCREEN_03}, new int[]{0, 0,0},null,storeOpenLayoutMap);
        // Set only after every registration call above returns, so showAD stays a no-op if one of
        // them throws.
        isInit = true;
    }

    /**
     * 展示广告
     *
     * @param activity
     */
    public void showAD(Activity activity) {
        if(activity==null||!isInit){
            return;
        }
        Log.e("ADManager", "showAD");
        if (isLoadedAD(ADConstants.AD_LOCATION_01)) {
            activity.startActivity(new Intent(activity, ADActivity.class));
        } else {
            // 广告未准备好时去请求一个
            AdController.getInstance().requestAd(ADConstants.AD_LOCATION_01);
        }
    }

    /**
     * 广告是否已准备好
     *
     * @param locationId
     * @return
     */
    public boolean isLoadedAD(int locationId) {
        boolean isLoaded = false;
        try {
            // Catching NotRegistedException means an unregistered location yields false instead of
            // an error.
            isLoaded = AdController.getInstance().isLoaded(locationId);
        } catch (NotRegistedException e) {
            Log.e("Ad", "location have not registed");
        }
        return isLoaded;
    }

}
