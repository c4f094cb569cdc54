/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here), written from
 * this library's calls. No network: every load answers later on the main thread's Looper, to the
 * listener set by then, handing it the ad itself; a placement id of the form <digits>_<digits>
 * fills, any other fails with an AdError that names the id.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {

    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The error a load of this placement id answers with, or null where it fills. */
    static AdError forPlacement(String placementId) {
        if (placementId != null && placementId.matches("\\d+_\\d+")) return null;
        return new AdError("No fill for placement id " + placementId);
    }

    static void answerLater(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
