/*
 * Serves as a test listener for both the banner and the native managers: each callback appends one
 * line to seen. The banner and native forms of a load, click or error give the same text, so tests
 * compare either one against the same list.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ads.nativead.AdEventListener;
import app.ads.banner.BannerListener;

/** Records what the library tells an app, one line an event. */
public class Events implements BannerListener, AdEventListener {

    /**
     * Holds the lines in the order the callbacks arrived; tests clear it between steps.
     */
    public final List<String> seen = new ArrayList<>();

    /** The overlay that a manager's init added last to the activity. */
    public static ViewGroup overlay(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Returns the last child of the content view, so it must be read right after the manager's
        // init, before anything else is added.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    @Override
    public void onError2(String message) {
        seen.add("error " + message);
    }

    @Override
    public void onClicked(int source) {
        seen.add("clicked " + source);
    }

    @Override
    public void onLoaded(int source) {
        seen.add("loaded " + source);
    }

    @Override
    public void onViewReady(com.facebook.ads.AdView adView) {
        seen.add("view ready");
    }

    @Override
    public void onAdLoaded(int network) {
        seen.add("loaded " + network);
    }

    @Override
    public void onAdFailed(String error) {
        seen.add("error " + error);
    }

    @Override
    public void onAdClicked(int network) {
        seen.add("clicked " + network);
    }
}
