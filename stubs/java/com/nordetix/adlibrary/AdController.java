// Stand-in for the ad service: a requested ad loads at once, as a blank one.
package com.nordetix.adlibrary;

import java.util.HashSet;
import java.util.Set;

public class AdController {
    private static AdController instance = new AdController();
    private Set<Integer> loaded = new HashSet<>();

    public static AdController getInstance() {
        return instance;
    }

    public void requestAd(int locationId) {
        if (AdConfigration.getInstance().locations.containsKey(locationId)) {
            loaded.add(locationId);
        }
    }

    public boolean isLoaded(int locationId) throws NotRegistedException {
        if (!AdConfigration.getInstance().locations.containsKey(locationId)) {
            throw new NotRegistedException();
        }
        return loaded.contains(locationId);
    }

    public void useAd(int locationId) {
        loaded.remove(locationId);
    }
}
