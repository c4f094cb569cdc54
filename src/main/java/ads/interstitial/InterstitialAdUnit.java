/*
 * Wraps one interstitial ad, and the id that is set, AdMob ad unit id or Facebook placement id,
 * decides which SDK object load creates. The SDK listeners keep a plain loaded flag in step: it is
 * set on load and cleared on close, after which a new request goes out, so the unit refills itself
 * after each display. create is the entry point and sets the ids before calling load. isLoaded
 * reports the cached flag, while isAdLoaded, show and the reload methods ask the SDK object
 * itself, checking AdMob first.
 */
package ads.interstitial;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import app.ads.AdManager;

public class InterstitialAdUnit {
    private Context context;

    private InterstitialAd admobAd;
    private com.facebook.ads.InterstitialAd facebookAd;

    /**
     * Written only by listener callbacks and reloadAdmob, and read by the manager to decide which
     * units count as ready.
     */
    private boolean loaded;

    private String adUnitId;
    private String placementId;

    public InterstitialAdUnit(Context context) {
        this.context = context;
        this.loaded = false;
    }

    /**
     * Both branches run if both ids are set. With one id, only that network's object is created
     * and the other stays null.
     */
    public void load(){
        if (!TextUtils.isEmpty(getAdUnitId())){
            admobAd = new InterstitialAd(context);
            admobAd.setAdUnitId(getAdUnitId());

            admobAd.loadAd(AdManager.createAdRequest());
            admobAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // A closed ad is normally used up, so this usually sets the flag to false
                    // before reloadAdmob asks for a fresh one.
                    loaded = admobAd.isLoaded();
                    reloadAdmob();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    loaded = true;
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });

        }

        if (!TextUtils.isEmpty(getPlacementId())) {
            facebookAd = new com.facebook.ads.InterstitialAd(context, getPlacementId());
            facebookAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {}

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Clears the flag first, then requests a new ad only if the SDK holds none,
                    // and onAdLoaded sets the flag to true again.
                    loaded = false;
                    if (facebookAd != null){
                        if (!facebookAd.isAdLoaded()){
                            facebookAd.loadAd();
                        }
                    }
                }

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    loaded = true;
                    Log.d(AdManager.LOG_TAG, "facebook full loaded");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
            facebookAd.loadAd();
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * When an AdMob object exists, its answer wins and the Facebook object is never asked.
     */
    public boolean isAdLoaded(){
        if (admobAd != null){
            return admobAd.isLoaded();
        }
        if (facebookAd != null) {
            return facebookAd.isAdLoaded();
        }
        return false;
    }

    /**
     * Expects admobAd to exist; the callers shown here reach this method only for units created
     * with an AdMob id. Clearing the flag keeps the manager from picking this unit until
     * onAdLoaded fires.
     */
    public void reloadAdmob(){
        if (!admobAd.isLoaded()){
            loaded = false;
            admobAd.loadAd(AdManager.createAdRequest());
        }
    }

    public void reloadIfNotLoaded(){
        if (this.admobAd != null && !admobAd.isLoaded()){
            reloadAdmob();
        }
    }

    /**
     * When an AdMob object exists, an ad that is not yet loaded triggers a reload instead of a
     * display, and the method returns without trying Facebook.
     */
    public void show(){
        if (this.admobAd != null){
            if (admobAd.isLoaded()){
                admobAd.show();
            }else{
                this.reloadAdmob();
            }
            return;
        }

        if (this.facebookAd != null){
            if (facebookAd.isAdLoaded()){
                facebookAd.show();
            }
        }
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setFlags(int index){

    }

    /**
     * The ids are set before load because load reads them to decide which SDK objects to build.
     */
    public static InterstitialAdUnit create(Context context, String admobId, String facebookId, int index){
        InterstitialAdUnit unit = new InterstitialAdUnit(context);
        unit.setAdUnitId(admobId);
        unit.setPlacementId(facebookId);
        unit.setFlags(index);
        unit.load();
        return unit;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
    public String getPlacementId() {
        return placementId;
    }
}
