/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here), written from this
 * library's calls. See MobileAds for how a load is answered.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub does not check that an ad size and unit ID were set, unlike the Google Mobile Ads
     * SDK, which throws IllegalStateException.
     */
    public void loadAd(AdRequest request) {
        final String unitId = adUnitId;
        MobileAds.answerLater(() -> {
            if (!MobileAds.fills(unitId)) {
                if (listener != null) listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Ad " + unitId);
            addView(text);
            setOnClickListener(view -> {
                if (listener != null) {
                    listener.onAdClicked();
                    listener.onAdLeftApplication();
                }
            });
            if (listener != null) listener.onAdLoaded();
        });
    }
}
