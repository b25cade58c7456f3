// Stand-in for the ad service: keeps the registrations.
package com.nordetix.adlibrary;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AdConfigration {
    private static AdConfigration instance = new AdConfigration();
    final Map<String, AdInfo> ads = new HashMap<>();
    final Map<Integer, String[]> locations = new HashMap<>();

    public static AdConfigration getInstance() {
        return instance;
    }

    public void init(Context context) {
    }

    public void registeAd(AdInfo adInfo) {
        ads.put(adInfo.adId, adInfo);
    }

    public void registeLocation(int locationId, String[] adIds, int[] priorities, Object listener,
                                Map<Integer, Integer> layoutMap) {
        locations.put(locationId, adIds);
    }
}
