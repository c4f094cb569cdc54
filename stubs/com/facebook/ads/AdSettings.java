/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), written from
 * this library's calls. See AdError for how a load is answered.
 */
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings {

    private static final List<String> testDevices = new ArrayList<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
