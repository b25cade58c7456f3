// Stand-in for the ad service: one registered ad unit.
package com.nordetix.adlibrary;

public class AdInfo {
    final String adId;

    public AdInfo(String adId, int adType, int a, int b, int c) {
        this.adId = adId;
    }
}
