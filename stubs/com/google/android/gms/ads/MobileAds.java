/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here), written from this
 * library's calls. No network: every load answers later on the main thread's Looper, to the
 * listener set by then; an ad unit id of the form ca-app-pub-<digits>/<digits> fills, any other
 * fails with AdRequest.ERROR_CODE_INVALID_REQUEST.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {

    private static Context context;
    private static String applicationId;

    public static void initialize(Context context) {
        initialize(context, null);
    }

    public static void initialize(Context context, String applicationId) {
        // Only stores these, while the real SDK starts up here.
        MobileAds.context = context;
        MobileAds.applicationId = applicationId;
    }

    static boolean fills(String adUnitId) {
        return adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
    }

    static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
