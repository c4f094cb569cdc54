/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here), written from this
 * library's calls. See MobileAds for how a load is answered.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {

    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
    private final AdListener listener;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        unifiedListener = builder.unifiedListener;
        listener = builder.listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answerLater(() -> {
            if (!MobileAds.fills(adUnitId)) {
                // Every unfilled unit reports ERROR_CODE_INVALID_REQUEST here, whereas the Google
                // Mobile Ads SDK reports a code matching the cause, such as no fill.
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            if (unifiedListener != null) unifiedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(adUnitId, listener));
            if (listener != null) listener.onAdLoaded();
        });
    }

    public static class Builder {

        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedListener) {
            this.unifiedListener = unifiedListener;
            return this;
        }

        /**
         * The options are ignored in this stub, unlike the Google Mobile Ads SDK, which applies
         * them to the native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
