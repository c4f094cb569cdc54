/*
 * Manages native ads from two networks inside one full-screen FrameLayout laid over the activity's
 * content. init builds the container and one loader per id, and wraps the caller's listener so
 * events report 2 for AdMob and 1 for Facebook. showRandomAd makes the container visible and draws
 * a network by weighted string. The show method for that network then picks a loader, applies the
 * stored layout template and renders the ad. hideContainer empties and hides the container and
 * asks every loader to fetch again. All state is static, so init must run first, and each call to
 * it replaces the previous setup.
 */
package ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;
import java.util.Vector;

import app.ads.AdManager;

public class NativeAdManager {
    private static Vector<NativeAdLoader> admobUnits = new Vector<>();
    private static Vector<NativeAdLoader> facebookUnits = new Vector<>();
    private static Context context;
    /**
     * Created by init and handed to every loader. Loaders render into it and hideContainer clears
     * it.
     */
    private static FrameLayout container;
    /**
     * Read when a loader callback fires, not captured when the loader is created, so a later init
     * also redirects events from loaders built earlier.
     */
    private static AdEventListener listener;

    private static int flags;
    /**
     * init resets this to an empty string, so setPlacementId must be called after init for its
     * value to reach parseLayout.
     */
    private static String layoutTemplate;

    public static int getFlags() {
        return flags;
    }

    /**
     * AdMob readiness is judged by hasUnifiedAd, and Facebook readiness below by isNativeAdLoaded.
     */
    public static boolean hasAdmobAd(){
        boolean ready = false;
        for (int i = 0; i < admobUnits.size(); i++){
            NativeAdLoader unit = admobUnits.get(i);
            if (unit.hasUnifiedAd()){
                ready = true;
                break;
            }
        }
        return ready;
    }

    public static boolean hasFacebookAd(){
        boolean ready = false;
        for (int i=0; i < facebookUnits.size(); i++){
            NativeAdLoader unit = facebookUnits.get(i);
            if (unit.isNativeAdLoaded()){
                ready = true;
                break;
            }
        }
        return ready;
    }

    public static boolean hasAnyAd(){
        return (hasAdmobAd() || hasFacebookAd());
    }

    /**
     * Hides and empties the container, then starts loading on every loader in both pools, whether
     * or not it currently holds an ad.
     */
    public static void hideContainer(){
        container.setVisibility(View.GONE);
        container.removeAllViews();
        reloadAll();
    }

    public static void reloadAll(){
        int i;
        for (i = 0; i < admobUnits.size(); i++){
            NativeAdLoader unit = admobUnits.get(i);
            if (unit != null){
                unit.loadAds();
            }
        }

        for (i = 0; i < facebookUnits.size(); i++){
            NativeAdLoader unit = facebookUnits.get(i);
            if (unit != null){
                unit.loadAds();
            }
        }
    }

    public static void showAdmobAd(){
        Vector<NativeAdLoader> filtered = new Vector<>();
        for (int i=0; i < admobUnits.size(); i++){
            NativeAdLoader unit = admobUnits.get(i);
            if (unit != null && unit.hasUnifiedAd()){
                filtered.add(unit);
            }
        }

        if (filtered.size() > 0){
            // rollChance, given whether flag bit 4 is set, decides between the first ready loader
            // and a uniformly random one.
            boolean main = AdManager.rollChance((getFlags() & 4) == 4);
            NativeAdLoader unit = filtered.get(0);
            if (!main){
                unit = filtered.get(new Random().nextInt(filtered.size()));
            }
            // parseLayout runs before each render, so the template stored at display time is the
            // one used.
            unit.parseLayout(layoutTemplate);
            unit.renderUnifiedAd();
        }else {
            Log.d(AdManager.LOG_TAG, "No admob Native ads or no fill.");
        }
    }
    public static void showFacebookAd(){
        Vector<NativeAdLoader> filtered = new Vector<>();

        for (int i = 0; i < facebookUnits.size(); i++){
            NativeAdLoader unit = facebookUnits.get(i);
            if (unit != null && unit.isNativeAdLoaded()){
                filtered.add(unit);
            }
        }

        if (filtered.size() > 0){
            boolean main = AdManager.rollChance((getFlags() & 4) == 4);
            NativeAdLoader unit = filtered.get(0);
            if (!main){
                unit = filtered.get(new Random().nextInt(filtered.size()));
            }
            unit.parseLayout(layoutTemplate);
            unit.renderNativeAd();
        }else{
            Log.d(AdManager.LOG_TAG,"No admob Native ads or no fill.");
        }

    }

    /**
     * Uses the same weighting as the interstitial manager. With only Facebook ready, the string
     * holds 25 or 50 ones and Facebook always wins. With both ready and flag 2 set, Facebook gets
     * 50 of 75 slots.
     */
    public static void showRandomAd(){
        container.setVisibility(View.VISIBLE);
        // flag 1 doubles the admob weight, flag 2 doubles the facebook weight
        boolean admobPreferred = (getFlags() & 1) == 1;
        boolean facebookPreferred = (getFlags() & 2) == 2;

        int admobRate = 25;
        int facebookRate = 25;

        if (admobPreferred){
            admobRate = 50;
        }

        if (facebookPreferred){
            facebookRate = 50;
        }

        StringBuilder adTypes = new StringBuilder();

        // '2' marks an admob slot, '1' a facebook slot
        if (hasAdmobAd()) {
            for (int i = 0; i < admobRate; i++) {
                adTypes.append(2);
            }
        }

        if (hasFacebookAd()) {
            for (int i = 0; i < facebookRate; i++) {
                adTypes.append(1);
            }
        }

        if (adTypes.length() > 0){
            int index = new Random().nextInt(adTypes.length());
            int next = Integer.parseInt(String.valueOf(adTypes.charAt(index)));

            switch(next){
                case 2:
                    showAdmobAd();
                    break;
                case 1:
                    showFacebookAd();
                    break;
            }
        }
    }

    /**
     * The context must be an Activity because it is cast to add the container. The container is
     * added before the loaders are created because each loader is handed it. Both id arrays must
     * be non-null.
     */
    public static void init(Context context, String[] admobIds, String[] facebookIds, int controlFlags,  AdEventListener adListener){
        NativeAdManager.context = context;
        admobUnits = new Vector<>();
        facebookUnits = new Vector<>();

        listener = adListener;

        layoutTemplate = "";

        setFlags(controlFlags);

        container = new FrameLayout(NativeAdManager.context);
        ((Activity) NativeAdManager.context).addContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        int i;

        for (i=0; i < admobIds.length; i++){
            String adId = admobIds[i];
            if (!TextUtils.isEmpty(adId)){
                // The wrapper ignores the network value the loader passes and always reports 2,
                // the same code showRandomAd uses for AdMob.
                NativeAdLoader loader = NativeAdLoader.create(NativeAdManager.context, container, adId, "", new AdEventListener() {
                    @Override
                    public void onAdFailed(String message) {
                        if (listener != null){
                            listener.onAdFailed(message);
                        }
                    }

                    @Override
                    public void onAdClicked(int network) {
                        if (listener != null){
                            listener.onAdClicked(2);
                        }
                    }

                    @Override
                    public void onAdLoaded(int network) {
                        if (listener != null){
                            listener.onAdLoaded(2);
                        }
                    }
                });
                admobUnits.add(loader);
            }
        }

        for (i=0; i < facebookIds.length; i++){
            String adId = facebookIds[i];
            // No empty-id check is made here, so facebookUnits gets one loader per array element,
            // and its wrapper always reports 1.
            NativeAdLoader loader = NativeAdLoader.create(NativeAdManager.context, container, "", adId, new AdEventListener() {
                @Override
                public void onAdFailed(String message) {

                    if (listener != null){
                        listener.onAdFailed(message);
                    }
                }

                @Override
                public void onAdClicked(int network) {
                    if (listener != null){
                        listener.onAdClicked(1);
                    }
                }

                @Override
                public void onAdLoaded(int network) {
                    if (listener != null){
                        listener.onAdLoaded(1);
                    }
                }
            });
            facebookUnits.add(loader);
        }
    }

    /**
     * Stores the layout template string that showAdmobAd and showFacebookAd pass to parseLayout on
     * the chosen loader.
     */
    public static void setPlacementId(String template){
        NativeAdManager.layoutTemplate = template;
    }

    public static void setFlags(int flags) {
        NativeAdManager.flags = flags;
    }
}
