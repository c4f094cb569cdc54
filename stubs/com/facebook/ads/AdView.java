/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), written from
 * this library's calls. See AdError for how a load is answered.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {

    private final String placementId;
    private final AdSize adSize;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError.answerLater(() -> {
            AdError error = AdError.forPlacement(placementId);
            if (error != null) {
                if (listener != null) listener.onError(this, error);
                return;
            }
            removeAllViews();
            TextView text = new TextView(getContext());
            text.setText("Ad " + placementId);
            addView(text);
            setOnClickListener(view -> {
                if (listener != null) listener.onAdClicked(this);
            });
            if (listener != null) listener.onAdLoaded(this);
        });
    }
}
