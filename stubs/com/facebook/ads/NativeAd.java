/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), written from
 * this library's calls. See AdError for how a load is answered.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** Puts the ad's media and icon (plain colours) in place; a click on a clickable view reports onAdClicked. */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
        mediaView.setBackground(new ColorDrawable(0xFF000000 | placementId.hashCode()));
        iconView.setImageDrawable(new ColorDrawable(0xFF000000 | ~placementId.hashCode()));
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked(this);
            });
            registeredViews.add(clickable);
        }
    }
}
