/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), written from
 * this library's calls. See AdError for how a load is answered.
 */
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void loadAd() {
        AdError.answerLater(() -> {
            AdError error = AdError.forPlacement(placementId);
            loaded = error == null;
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, error);
        });
    }

    /** Shows a plain full-screen dialog naming the ad; dismissing it dismisses the ad. */
    public void show() {
        if (!loaded) return;
        loaded = false;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView text = new TextView(context);
        text.setText("Interstitial ad " + placementId);
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onInterstitialDismissed(this);
        });
        dialog.show();
        if (listener != null) listener.onInterstitialDisplayed(this);
    }
}
