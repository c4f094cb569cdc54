/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), written from
 * this library's calls. See AdError for how a load is answered.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    /**
     * The ad and expandable arguments are ignored.
     */
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
