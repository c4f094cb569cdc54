/*
 * Keeps two static pools of interstitial units, one per ad network, and shows one loaded unit when
 * asked. init builds both pools from arrays of ids. showRandomAd first picks a network by a
 * weighted draw among the networks that have a loaded unit. The show method for that network then
 * picks one unit in its pool, either the first loaded unit or a random one, depending on
 * rollChance. Flag bits set in init steer both choices, and init must run before any other call
 * because all state is static and starts empty.
 */
package ads.interstitial;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.Random;
import java.util.Vector;

import app.ads.AdManager;

public class InterstitialAdManager {
    /**
     * Each unit here is created with only an AdMob id, and each unit in the facebook pool has only
     * a placement id. Every init call replaces both vectors rather than clearing them.
     */
    private static Vector<InterstitialAdUnit> admobUnits = new Vector<>();
    private static Vector<InterstitialAdUnit> facebookUnits = new Vector<>();
    private static Context context;
    /**
     * Bit field: bits 1 and 2 raise the network weights in showRandomAd, and bit 4 is passed to
     * rollChance when picking a unit within a pool.
     */
    private static int flags = 0;

    /**
     * Both arrays must be non-null. Empty or null ids are skipped, but i stays the array position,
     * so with ids {"", "x"} the only unit gets index 1. Each unit starts loading as soon as it is
     * created.
     */
    public static void init(Context context, String[] admobIds, String[] facebookIds, int controlFlags){
        InterstitialAdManager.context = context;
        admobUnits = new Vector<>();
        facebookUnits = new Vector<>();

        setFlags(controlFlags);

        int i;

        for (i=0; i < admobIds.length; i++){
            String adId = admobIds[i];
            if (!TextUtils.isEmpty(adId)){
                InterstitialAdUnit unit = InterstitialAdUnit.create(InterstitialAdManager.context, adId, "", i);
                admobUnits.add(unit);
            }
        }

        for (i=0; i < facebookIds.length; i++){
            String adId = facebookIds[i];
            if (!TextUtils.isEmpty(adId)){
                InterstitialAdUnit unit = InterstitialAdUnit.create(InterstitialAdManager.context, "", adId, i);
                facebookUnits.add(unit);
            }
        }
    }

    /**
     * Reads each unit's cached loaded flag, which the SDK listeners set, and stops at the first
     * unit that is ready.
     */
    public static boolean hasAdmobAd(){
        boolean result = false;
        for (int i = 0; i < admobUnits.size(); i++){
            InterstitialAdUnit unit = admobUnits.get(i);
            if (unit != null && unit.isLoaded()){
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean hasFacebookAd(){
        boolean result = false;
        for (int i = 0; i < facebookUnits.size(); i++){
            InterstitialAdUnit unit = facebookUnits.get(i);
            if (unit != null && unit.isLoaded()){
                result = true;
                break;
            }
        }
        return result;
    }

    public static boolean hasAnyAd(){
        return (hasAdmobAd() || hasFacebookAd());
    }

    /**
     * Checks the SDK state through isAdLoaded rather than the cached flag, and asks only units
     * that have nothing loaded to fetch again.
     */
    public static void reloadAdmobAds(){
        for (int i = 0; i < admobUnits.size(); i++) {
            InterstitialAdUnit unit = admobUnits.get(i);
            if (unit != null && !unit.isAdLoaded()){
                unit.reloadAdmob();
            }
        }
    }

    public static void showAdmobAd(){
        Vector<InterstitialAdUnit> filtered = new Vector<>();
        for (int i = 0; i < admobUnits.size(); i++){
            InterstitialAdUnit unit = admobUnits.get(i);
            if (unit != null && unit.isLoaded()){
                filtered.add(unit);
            }
        }

        if (filtered.size() > 0){
            // rollChance decides, given whether bit 4 is set. A true result keeps the first loaded
            // unit, so earlier ids act as the main unit. A false result picks uniformly among all
            // loaded units, for example one in three each when three are loaded.
            boolean main = AdManager.rollChance((getFlags() & 4) == 4);
            InterstitialAdUnit unit = filtered.get(0);
            if (!main){
                unit = filtered.get(new Random().nextInt(filtered.size()));
            }
            unit.show();
            // Requests a replacement right after showing. The facebook path below makes no such
            // call and relies on the unit's dismiss listener instead.
            unit.reloadIfNotLoaded();
        }else{
            Log.d(AdManager.LOG_TAG, "No admob full ads or no fill.");
        }
    }

    public static void showFacebookAd(){
        Vector<InterstitialAdUnit> filtered = new Vector<>();
        for (int i = 0; i < facebookUnits.size(); i++){
            InterstitialAdUnit unit = facebookUnits.get(i);
            if (unit != null && unit.isLoaded()){
                filtered.add(unit);
            }
        }

        if (filtered.size() > 0){
            boolean main = AdManager.rollChance((getFlags() & 4) == 4);
            InterstitialAdUnit unit = filtered.get(0);
            if (!main){
                unit = filtered.get(new Random().nextInt(filtered.size()));
            }
            unit.show();
        }else{
            Log.d(AdManager.LOG_TAG, "No facebook full ads or no fill.");
        }
    }

    /**
     * With both networks loaded and no flags, the string holds 25 twos and 25 ones, an even split.
     * With flag 1 it holds 50 twos and 25 ones, so AdMob wins 50 of 75 draws, two thirds. If only
     * one network has a loaded unit, that network always wins, and if neither has one, nothing is
     * shown.
     */
    public static void showRandomAd(){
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
            // Each drawn character is a single digit, so parsing it gives back 2 or 1 for the
            // switch.
            int next = Integer.parseInt(String.valueOf(adTypes.charAt(index)));

            switch (next){
                case 2:
                    showAdmobAd();
                    break;
                case 1:
                    showFacebookAd();
                    break;
            }
        }
    }

    public static int getFlags() {
        return flags;
    }

    public static void setFlags(int flags) {
        InterstitialAdManager.flags = flags;
    }
}
