/*
 * Loads one standard banner into a caller's container by trying AdMob unit ids and Facebook
 * placement ids in order until one fills. All state is static and shared, so start resets it, and
 * each call replaces the previous run's container, listener and id lists. loadNext picks the first
 * network from the flags. Each network's failure callback advances its own index, then hands over
 * to the other network, and finally reports onError2. The first success sets loaded, which makes
 * later failure callbacks return without acting.
 */
package app.ads.banner;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.Vector;

import app.ads.AdManager;

public class BannerFallbackLoader {

    /**
     * Set by the first banner that fills; pending failure callbacks check it so they don't start
     * further loads or report errors after a banner is shown.
     */
    private static boolean loaded;
    private static BannerListener currentListener;
    private static int facebookIndex, admobIndex;
    private static ViewGroup container;

    private static Vector<String> facebookIds = new Vector<>();
    private static Vector<String> admobIds = new Vector<>();

    /**
     * Bit 1 asks for AdMob first, bit 2 for Facebook first.
     */
    private static int flags;

    private static void loadNext() {

        boolean admobFirst = (flags & 1) == 1;
        boolean fbFirst = (flags & 2) == 2;
        // AdMob goes first unless only the Facebook bit is set: flags 0, 1 or 3 start with AdMob,
        // and flags 2 starts with Facebook.
        boolean startWithAdmob = admobFirst || !fbFirst;

        if (startWithAdmob) {
            if (admobIds != null && admobIds.size() > 0) {
                // The argument tells the AdMob chain whether Facebook ids exist to fall back to
                // once the AdMob units fail.
                loadAdmob((facebookIds != null && facebookIds.size() > 0));
                return;
            }
        }
        // without admob ids, facebook is tried instead
        if (facebookIds != null && facebookIds.size() > 0) {
            loadFacebook(admobIds != null && admobIds.size() > 0);
        }
    }

    private static void loadAdmob(final boolean hasNextSource) {
        if (admobIndex >= admobIds.size()) {
            return;
        }

        String unit = admobIds.get(admobIndex);

        final AdView admobView = new AdView(container.getContext());
        admobView.setAdSize(AdManager.getAdSize());
        admobView.setAdUnitId(unit);
        admobView.loadAd(AdManager.createAdRequest());

        admobView.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int code) {
                String message = AdManager.getErrorMessage(code);
                if (loaded) {
                    return;
                }
                // More AdMob units remain, so advance and retry: with three ids, a failure at
                // index 0 tries index 1, then 2.
                if (admobIndex < admobIds.size() - 1) {
                    admobIndex++;
                    loadAdmob((facebookIds != null && facebookIds.size() > 0));
                }
                else if (hasNextSource) {
                    // The last AdMob unit has failed and Facebook ids exist, so control moves to
                    // Facebook.
                    loadFacebook(false);
                }
                else {
                    if (currentListener != null) {
                        currentListener.onError2(message);
                    }
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                if (currentListener != null) {
                    // In this class every listener callback marks AdMob with source 2 and Facebook
                    // with source 1.
                    currentListener.onClicked(2);
                }
            }

            @Override
            public void onAdLoaded() {
                loaded = true;
                container.removeAllViews();
                // An Android view can have only one parent, so any parent it already has is
                // emptied before it is added to the container.
                ViewGroup parentView = (ViewGroup) admobView.getParent();
                if (parentView != null) {
                    parentView.removeAllViews();
                }
                container.addView(admobView);
                if (currentListener != null) {
                    currentListener.onLoaded(2);
                }
            }
        });

    }

    private static void loadFacebook(final boolean hasNextSource) {
        // When AdManager reports true, Facebook loading is skipped: AdMob is tried if
        // hasNextSource is set, otherwise an error is reported.
        if (AdManager.shouldUseFacebook(container.getContext())) {
            if (hasNextSource) {
                loadAdmob(false);
            }
            else {
                if (currentListener != null) {
                    currentListener.onError2("Facebook app not installed");
                }
            }
            return;
        }

        if (facebookIndex >= facebookIds.size()) {
            return;
        }

        String unit = facebookIds.get(facebookIndex);

        final com.facebook.ads.AdView adView = new com.facebook.ads.AdView(container.getContext(),
                        unit,
                        AdSize.BANNER_HEIGHT_50);

        // The listener receives the Facebook view before it loads, while it is not yet in the
        // container.
        if (currentListener != null) {
            currentListener.onViewReady(adView);
        }

        adView.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (loaded) {
                    return;
                }
                if (facebookIndex < facebookIds.size() - 1) {
                    facebookIndex++;
                    // The argument is recomputed from whether AdMob ids exist, so the next
                    // Facebook unit can still fall back to AdMob.
                    loadFacebook((admobIds != null && admobIds.size() > 0));
                }
                else if (hasNextSource) {
                    loadAdmob(false);
                }
                else {
                    if (currentListener != null) {
                        currentListener.onError2(adError.getErrorMessage());
                    }
                }

            }

            @Override
            public void onAdLoaded(Ad ad) {
                loaded = true;
                container.removeAllViews();
                ViewGroup parentView = (ViewGroup) adView.getParent();
                if (parentView != null) {
                    parentView.removeAllViews();
                }
                container.addView(adView);
                if (currentListener != null) {
                    currentListener.onLoaded(1);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (currentListener != null) {
                    currentListener.onClicked(1);
                }
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });

        adView.loadAd();
    }

    public static void start(ViewGroup container,
                             String[] admobIds,
                             String[] facebookIds,
                             int flags,
                             BannerListener listener) {

        // Each call resets the shared run state so that an index or loaded flag left over from a
        // previous run can't carry into this one.
        BannerFallbackLoader.flags = flags;
        BannerFallbackLoader.admobIndex = 0;
        BannerFallbackLoader.facebookIndex = 0;
        BannerFallbackLoader.loaded = false;

        try {
            BannerFallbackLoader.facebookIds = new Vector<>();
            BannerFallbackLoader.admobIds = new Vector<>();
            for (int i = 0; i < admobIds.length; i++) {
                // Null and empty ids are dropped, so a list holding one real id plus an empty
                // string and a null yields a single unit.
                if (!TextUtils.isEmpty(admobIds[i])) {
                    BannerFallbackLoader.admobIds.add(admobIds[i]);
                }
            }
            for (int i = 0; i < facebookIds.length; i++) {
                if (!TextUtils.isEmpty(facebookIds[i])) {
                    BannerFallbackLoader.facebookIds.add(facebookIds[i]);
                }
            }

            // Listener and container are stored before the null check; with a null container the
            // error is reported and no load starts.
            BannerFallbackLoader.currentListener = listener;
            BannerFallbackLoader.container = container;

            if (container == null) {
                listener.onError2("BannerContainer can not null");
                return;
            }

            loadNext();
        }
        catch (Exception e) {
            if (listener != null) {
                listener.onError2("");
            }
        }
    }
}
