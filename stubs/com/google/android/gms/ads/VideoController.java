/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here), written from this
 * library's calls. See MobileAds for how a load is answered.
 */
package com.google.android.gms.ads;

/** The stand-in's ads carry no video. */
public class VideoController {

    private VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {

        public void onVideoEnd() {
        }
    }
}
