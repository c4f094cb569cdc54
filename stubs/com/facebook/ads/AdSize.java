/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), written from
 * this library's calls. See AdError for how a load is answered.
 */
package com.facebook.ads;

public class AdSize {

    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize RECTANGLE_HEIGHT_250 = new AdSize();

    private AdSize() {
    }
}
