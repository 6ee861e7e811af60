/** Stand-in for SecVerify's view-location recorder. The stand-in draws no auth page, so it records no locations (empty map). */
package com.mob.secverify;

import java.util.HashMap;
import java.util.List;

public class UiLocationHelper {
    private static final UiLocationHelper INSTANCE = new UiLocationHelper();
    private final HashMap<String, List<Integer>> viewLocations = new HashMap<>();

    public static UiLocationHelper getInstance() {
        return INSTANCE;
    }

    public HashMap<String, List<Integer>> getViewLocations() {
        return new HashMap<>(viewLocations);
    }
}
